/*
 * Callback that takes only the position of a clicked item.
 */
package app.player.overlay;

public interface OnItemClickListener {
    void onItemClick(int position);
}
