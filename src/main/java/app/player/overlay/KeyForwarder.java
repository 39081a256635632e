package app.player.overlay;

import android.view.KeyEvent;
import android.view.View;

public final class KeyForwarder implements KeyEventSource.OnKeyListener {
    private final KeyHandler handler;

    public KeyForwarder(KeyHandler handler) {
        this.handler = handler;
    }

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x1df9f));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x56759da1));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xaa267e98));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event, int position) {
        return handler.handleKey(view, keyCode, event, position);
    }
}
