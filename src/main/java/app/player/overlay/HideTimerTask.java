/*
 * Runnable that dismisses the given PlayerMenu when it runs.
 */
package app.player.overlay;

public final class HideTimerTask implements Runnable {
    private final PlayerMenu menu;

    public HideTimerTask(PlayerMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        menu.dismiss();
    }
}
