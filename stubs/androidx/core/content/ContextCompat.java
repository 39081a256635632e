// Stand-in for AndroidX Core's colour/drawable lookup (outside code, not served as a jar): only what this project calls.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    /** The colour with this resource id. */
    public static int getColor(Context context, int id) {
        // No API-level check, unlike AndroidX, which falls back on older Android.
        return context.getColor(id);
    }

    /** The drawable with this resource id. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
