/*
 * Callback for a position chosen in a list column.
 */
package app.player.overlay;

public interface PositionListener {
    void onPositionSelected(int position);
}
