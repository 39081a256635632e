/*
 * Click handler bound to one OptionAdapter row. It passes the position fixed at creation, and the
 * clicked view, to onOptionClick.
 */
package app.player.overlay;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    private final OptionAdapter adapter;
    private final int position;

    public OptionClickListener(OptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.onOptionClick(position, view);
    }
}
