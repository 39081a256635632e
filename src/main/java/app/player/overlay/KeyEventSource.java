/*
 * Holds a key listener type that also gets the adapter position of the row that received the key.
 */
package app.player.overlay;

import android.view.KeyEvent;
import android.view.View;

public interface KeyEventSource {
    interface OnKeyListener {
        boolean onKey(View view, int keyCode, KeyEvent event, int position);
    }
}
