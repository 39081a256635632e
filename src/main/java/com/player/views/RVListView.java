/*
 * A RecyclerView for remote-control lists: a centre or Enter key released on a focused row becomes
 * an item click carrying that row's child index. scrollToItem shifts the view so that a child's
 * bottom lines up with the view's bottom.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.overlay.OnItemClickListener;

public class RVListView extends RecyclerView {
    public OnItemClickListener onItemClickListener;

    public RVListView(Context context) {
        super(context);
    }

    public RVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The position is an index among the children laid out now, so an index with no attached child
     * does nothing. Example: a child bottom of 700 in a view 500 high gives an offset of 200, and
     * a child bottom of 300 gives 0 instead of -200.
     */
    public void scrollToItem(int position) {
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(0, Math.max(0, child.getBottom() - getHeight()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    // OK on a focused row picks it
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View row = getFocusedChild();
        int keyCode = event.getKeyCode();
        // Only the key-up is acted on, so one press gives one click. The key-down and every other
        // key fall through to the normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP && row != null && onItemClickListener != null
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            onItemClickListener.onItemClick(indexOfChild(row));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface PairClickListener {
        void onViewPair(View first, View second);
    }
}
