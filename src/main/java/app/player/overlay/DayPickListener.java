/*
 * Routes a position chosen in the guide's day column to KeyHandler.selectDay, which reloads that
 * day's slots.
 */
package app.player.overlay;

public final class DayPickListener implements PositionListener {
    private final KeyHandler handler;

    public DayPickListener(KeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPositionSelected(int position) {
        handler.selectDay(position);
    }
}
