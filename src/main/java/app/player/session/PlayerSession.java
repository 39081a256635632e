/*
 * Playback state that records the info of the session now playing.
 */
package app.player.session;

import app.playback.PlaybackHost;

public class PlayerSession implements PlaybackHost.PlaybackState {
    public SessionInfo sessionInfo;

    public interface SessionInfo {
    }
}
