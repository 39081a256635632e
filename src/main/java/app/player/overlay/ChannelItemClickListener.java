/*
 * Forwards a clicked position to PlayerMenu.selectItem, the menu's handler for picking an entry.
 */
package app.player.overlay;

public final class ChannelItemClickListener implements OnItemClickListener {
    private final PlayerMenu menu;

    public ChannelItemClickListener(PlayerMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(int position) {
        menu.selectItem(position);
    }
}
