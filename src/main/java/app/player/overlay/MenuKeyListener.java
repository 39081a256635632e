/*
 * Passes every key event on its view to PlayerMenu.onKey and returns that method's answer on
 * whether the key was consumed.
 */
package app.player.overlay;

import android.view.KeyEvent;
import android.view.View;

public final class MenuKeyListener implements View.OnKeyListener {
    private final PlayerMenu menu;

    public MenuKeyListener(PlayerMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return menu.onKey(view, keyCode, event);
    }
}
