/*
 * Routes a plain View click to the KeyHandler's onPrimaryClick, passing the clicked view along. It
 * mirrors SecondaryClickListener, which differs only in calling onSecondaryClick. Both keep the
 * handler given at construction in a final field.
 */
package app.player.overlay;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    private final KeyHandler presenter;

    public PresenterClickListener(KeyHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // A null handler would throw here on the first click, so one must be supplied at
        // construction.
        this.presenter.onPrimaryClick(view);
    }

    private static String decodeText(String s)
    {
        final StringBuilder decoded = new StringBuilder();
        final char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    decoded.append((char) (cc[i] ^ 0x2bc1b));
                    break;
                }
                case 1: {
                    decoded.append((char) (cc[i] ^ 0x56bf2e44));
                    break;
                }
                case 2: {
                    decoded.append((char) (cc[i] ^ 0xaf589d61));
                    break;
                }
                default: {
                    decoded.append((char) ~ cc[i]);
                    break;
                }
            }
        }
        return decoded.toString();
    }
}
