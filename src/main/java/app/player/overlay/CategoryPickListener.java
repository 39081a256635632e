/*
 * Routes a position chosen in the guide's category column to KeyHandler.selectCategory, which
 * reloads the channel column.
 */
package app.player.overlay;

public final class CategoryPickListener implements PositionListener {
    private final KeyHandler handler;

    public CategoryPickListener(KeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPositionSelected(int position) {
        handler.selectCategory(position);
    }
}
