/*
 * Passes clicks on the view it is attached to into the SeekOverlay given at construction, which
 * switches between pause and play. SeekOverlay attaches it to its play button.
 */
package app.player.overlay;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {

    private final SeekOverlay controller;

    public ControlClickListener(SeekOverlay controller) {
        this.controller = controller;
    }

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x4680f));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x5881bd80));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xbac77d7d));
                    break;
                default:
                    sb.append((char) (~charArray[i]));
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public final void onClick(View view) {
        // The view is passed along, but onControlClick ignores it and calls togglePlayback. The
        // result therefore depends only on the player state held by the overlay, not on which view
        // was clicked.
        controller.onControlClick(view);
    }
}
