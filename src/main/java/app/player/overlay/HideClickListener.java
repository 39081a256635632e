/*
 * Closes the seek overlay when its view is clicked, by calling hideOverlay on the SeekOverlay
 * given at construction. SeekOverlay attaches it to the program title text.
 */
package app.player.overlay;

import android.view.View;

public final class HideClickListener implements View.OnClickListener {

    private final SeekOverlay controller;

    public HideClickListener(SeekOverlay controller) {
        this.controller = controller;
    }

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x35a75));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x581f8d1c));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x1f7f524f));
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
        // The clicked view is ignored. hideOverlay dismisses the popup without a null check, so it
        // relies on show having created the popup first. It also stops the periodic seekRunnable.
        controller.hideOverlay();
    }
}
