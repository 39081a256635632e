/*
 * Adapts the ProgressListener callback to SeekOverlay: each onSeek value goes to handleSeek, which
 * moves the seek bar and seeks playback to that point.
 */
package app.player.overlay;

public final class ProgressForwarder implements ProgressListener {

    private final SeekOverlay controller;

    public ProgressForwarder(SeekOverlay controller) {
        this.controller = controller;
    }

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x5b7d2));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x5a26ac8c));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x733fbe7));
                    break;
                default:
                    sb.append((char) (~charArray[i]));
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public final void onSeek(int value) {
        // The value is in seconds. handleSeek multiplies it by 1000 for the players, or in
        // time-shift mode treats it as epoch seconds and rebuilds the stream address from it.
        controller.handleSeek(value);
    }
}
