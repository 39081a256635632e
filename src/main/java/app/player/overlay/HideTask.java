/*
 * Closes the seek overlay when run. SeekOverlay.scheduleHide posts one instance with a ten-second
 * delay and removes and reposts it on each call, so the overlay hides only after ten seconds
 * without such a call.
 */
package app.player.overlay;

public final class HideTask implements Runnable {

    private final SeekOverlay overlay;

    public HideTask(SeekOverlay overlay) {
        this.overlay = overlay;
    }

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x35433));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x581f0235));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x1f49241d));
                    break;
                default:
                    sb.append((char) (~charArray[i]));
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public final void run() {
        // Runs on the thread of the Handler created in the SeekOverlay constructor, so the popup
        // is dismissed on that thread.
        overlay.hideOverlay();
    }
}
