/*
 * Forwards a clicked position to PlayerMenu.selectCategory, the menu's handler for a category
 * choice.
 */
package app.player.overlay;

public final class CategorySelectListener implements OnItemClickListener {
    private final PlayerMenu menu;

    public CategorySelectListener(PlayerMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(int position) {
        menu.selectCategory(position);
    }
}
