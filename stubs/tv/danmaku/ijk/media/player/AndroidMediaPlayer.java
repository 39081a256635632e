// Stand-in for ijkplayer's AndroidMediaPlayer (outside code, served only as an AAR):
// the player interface over android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Implements IMediaPlayer directly, while ijkplayer's class extends AbstractMediaPlayer.
 */
public class AndroidMediaPlayer implements IMediaPlayer {
    /**
     * A public field here; ijkplayer keeps its MediaPlayer private behind
     * getInternalMediaPlayer().
     */
    public final MediaPlayer player = new MediaPlayer();

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long ms) {
        player.seekTo((int) ms);
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new BufferingForwarder(this, listener));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new CompletionForwarder(this, listener));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new PreparedForwarder(this, listener));
    }

    private static class BufferingForwarder implements MediaPlayer.OnBufferingUpdateListener {
        private final IMediaPlayer owner;
        private final OnBufferingUpdateListener target;

        BufferingForwarder(IMediaPlayer owner, OnBufferingUpdateListener target) {
            this.owner = owner;
            this.target = target;
        }

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            target.onBufferingUpdate(owner, percent);
        }
    }

    private static class CompletionForwarder implements MediaPlayer.OnCompletionListener {
        private final IMediaPlayer owner;
        private final OnCompletionListener target;

        CompletionForwarder(IMediaPlayer owner, OnCompletionListener target) {
            this.owner = owner;
            this.target = target;
        }

        public void onCompletion(MediaPlayer mp) {
            target.onCompletion(owner);
        }
    }

    private static class PreparedForwarder implements MediaPlayer.OnPreparedListener {
        private final IMediaPlayer owner;
        private final OnPreparedListener target;

        PreparedForwarder(IMediaPlayer owner, OnPreparedListener target) {
            this.owner = owner;
            this.target = target;
        }

        public void onPrepared(MediaPlayer mp) {
            target.onPrepared(owner);
        }
    }
}
