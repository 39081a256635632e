// Stand-in for the IndicatorSeekBar library's frame around a seek bar (outside code, served only as an AAR).
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Keeps no indicator shown, unlike the library's layout.
 */
public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context) {
        super(context);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
