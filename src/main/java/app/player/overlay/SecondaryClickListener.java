/*
 * Routes a plain View click to the KeyHandler's onSecondaryClick, passing the clicked view along.
 * It is the counterpart of PresenterClickListener, which calls onPrimaryClick instead. The handler
 * is bound once at construction and kept in a final field.
 */
package app.player.overlay;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    private final KeyHandler presenter;

    public SecondaryClickListener(KeyHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // A null handler would throw here on the first click, so one must be supplied at
        // construction.
        this.presenter.onSecondaryClick(view);
    }

    private static String decodeText(String s)
    {
        final StringBuilder decoded = new StringBuilder();
        final char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    decoded.append((char) (cc[i] ^ 0x3d967));
                    break;
                }
                case 1: {
                    decoded.append((char) (cc[i] ^ 0x5854a9c0));
                    break;
                }
                case 2: {
                    decoded.append((char) (cc[i] ^ 0x1d815618));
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
