/*
 * Holds the playback state object; PlayerActivity stores a PlayerSession in it.
 */
package app.playback;

public class PlaybackHost {
    public PlaybackState playbackState;

    public interface PlaybackState {
    }
}
