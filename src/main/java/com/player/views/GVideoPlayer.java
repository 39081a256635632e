/*
 * An IjkVideoView with two wrappers that pass straight to the inherited isPlaying and pause, so
 * they return false or do nothing when no player exists.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;

import com.player.views.media.IjkVideoView;

// The second player: the one the decoder setting picks, and the floating one.
public class GVideoPlayer extends IjkVideoView {

    public GVideoPlayer(Context context) {
        super(context);
    }

    public GVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }

    public void pauseVideo() {
        pause();
    }
}
