/*
 * Wraps one IMediaPlayer around a SurfaceView. setVideoPath builds or resets the player, sets the
 * source and prepares it asynchronously, and onPrepared starts playback once preparation ends. The
 * surface callbacks keep surfaceHolder in step with the surface's life and attach or detach it
 * from the player, so a surface that appears after setVideoPath still gets the picture. The
 * playback controls return 0 or do nothing when there is no player, and onMeasure shortens the
 * height to fit the chosen aspect ratio.
 */
package com.player.views.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

// A surface that plays a URL through IMediaPlayer.
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener {
    /**
     * Null before the first setVideoPath and after release. Every control method checks for null
     * before using it.
     */
    public IMediaPlayer mediaPlayer;
    // set when the decoder setting changes: the next URL gets a new player
    public boolean codecChanged;
    // 0 fills the view, 1 is 16:9, 2 is 4:3
    public int screenScale;
    /**
     * Holds the last percentage that onBufferingUpdate reported, and is set back to 0 for each new
     * path.
     */
    public int bufferPercentage;
    /**
     * Kept here so that a player created later in setVideoPath also gets the listener.
     */
    public IMediaPlayer.OnCompletionListener completionListener;
    // the surface while it exists
    public SurfaceHolder surfaceHolder;

    public IjkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        // A new player is made only on first use or after a decoder change. Otherwise reset
        // returns the existing player to idle, so setDataSource can be called on it again.
        if (mediaPlayer == null || codecChanged) {
            release();
            mediaPlayer = new AndroidMediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(completionListener);
            // Clearing the flag makes the next path reuse this player instead of building another.
            codecChanged = false;
        } else {
            mediaPlayer.reset();
        }
        bufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(path);
            // When there is no surface yet, the display is attached later in surfaceCreated.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setScreenScale(int scale) {
        screenScale = scale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is never changed and height can only shrink. Example for scale 1: at 1280x1000,
        // height becomes min(1000, 1280*9/16=720)=720. For scale 2: at 1600x1080, 1600*3/4=1200,
        // so the height stays 1080.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (screenScale == 1) {
            height = Math.min(height, width * 9 / 16);
        } else if (screenScale == 2) {
            height = Math.min(height, width * 3 / 4);
        }
        setMeasuredDimension(width, height);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void stopPlayback() {
        release();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts as soon as preparation ends, so a call to setVideoPath is enough to
        // start a stream.
        mp.start();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A destroyed surface must not stay attached, so the holder is dropped and the player's
        // display is cleared.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
