/*
 * Click handler bound to one ChannelAdapter row. It passes the position fixed at creation, and the
 * clicked view, to adapter.onItemClick.
 */
package app.player.overlay;

import android.view.View;

public final class ChannelAdapterClickListener implements View.OnClickListener {
    private final ChannelAdapter adapter;
    private final int position;

    public ChannelAdapterClickListener(ChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemClick(position, view);
    }
}
