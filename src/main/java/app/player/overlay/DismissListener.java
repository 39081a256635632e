/*
 * Each time the menu's popup window is dismissed, however it closed, this calls PlayerMenu.reset.
 */
package app.player.overlay;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
    private final PlayerMenu menu;

    public DismissListener(PlayerMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onDismiss() {
        menu.reset();
    }
}
