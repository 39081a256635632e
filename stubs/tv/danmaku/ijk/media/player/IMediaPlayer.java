// Stand-in for ijkplayer's player interface (outside code, served only as an AAR): only what this project calls.
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Declares playback control, asynchronous preparation, position queries and callbacks for
 * buffering, completion and readiness.
 */
public interface IMediaPlayer {
    void start();

    void pause();

    void seekTo(long ms);

    void reset();

    void release();

    void setDisplay(SurfaceHolder holder);

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
