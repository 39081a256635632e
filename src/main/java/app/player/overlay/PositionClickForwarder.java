/*
 * Adapts the ItemAdapter.OnItemClickListener callback to a KeyHandler by passing each item click,
 * view and position unchanged, to the handler's onItemClick. The handler is fixed at construction
 * in a final field, so one forwarder serves one handler for its whole life and adds no state or
 * filtering.
 */
package app.player.overlay;

import android.view.View;

public final class PositionClickForwarder implements ItemAdapter.OnItemClickListener {
    private final KeyHandler presenter;

    public PositionClickForwarder(KeyHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // There is no null check, so the handler given at construction must be non-null before any
        // click arrives.
        this.presenter.onItemClick(view, position);
    }

    private static String decodeText(String s)
    {
        final StringBuilder decoded = new StringBuilder();
        final char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    decoded.append((char) (cc[i] ^ 0x425da));
                    break;
                }
                case 1: {
                    decoded.append((char) (cc[i] ^ 0x58707a8d));
                    break;
                }
                case 2: {
                    decoded.append((char) (cc[i] ^ 0x8401a69d));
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
