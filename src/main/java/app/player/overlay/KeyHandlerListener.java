/*
 * Passes every key event on its view to SeekOverlay.handleKey. The return value tells Android
 * whether the key was consumed.
 */
package app.player.overlay;

import android.view.KeyEvent;
import android.view.View;

public final class KeyHandlerListener implements View.OnKeyListener {
    private final SeekOverlay overlay;

    public KeyHandlerListener(SeekOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return overlay.handleKey(view, keyCode, event);
    }
}
