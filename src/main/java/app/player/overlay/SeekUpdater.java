/*
 * Runnable that makes SeekOverlay refresh its progress each time it runs.
 */
package app.player.overlay;

public final class SeekUpdater implements Runnable {
    private final SeekOverlay overlay;

    public SeekUpdater(SeekOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.refreshProgress();
    }
}
