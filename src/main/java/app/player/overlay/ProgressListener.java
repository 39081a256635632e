/*
 * Callback that receives a seek value as an int.
 */
package app.player.overlay;

public interface ProgressListener {
    void onSeek(int value);
}
