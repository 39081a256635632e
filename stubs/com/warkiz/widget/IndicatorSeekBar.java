// Stand-in for the IndicatorSeekBar library's seek bar (outside code, served only as an AAR):
// holds min, max, progress and buffered position. Only what this project calls.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.player.overlay.ProgressListener;

/**
 * Draws nothing and never calls the seek-change listener, unlike the library's bar, which draws
 * its track, thumb and indicator and reports seeking.
 */
public class IndicatorSeekBar extends View {
    private long min;
    private long max = 100;
    private long progress;
    private long buffered;
    private OnSeekChangeListener listener;
    private ProgressListener progressListener;

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMin(long min) {
        this.min = min;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    /** Sets the progress and the buffered position together. */
    public void setProgress(long progress, long buffered) {
        this.progress = clamp(progress);
        this.buffered = buffered;
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Told the position where a touch on the bar ends. */
    public void setOnProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            setProgress(min + (long) ((max - min) * Math.max(0f, Math.min(1f, event.getX() / getWidth()))));
            if (progressListener != null) {
                progressListener.onSeek((int) progress);
            }
        }
        return true;
    }

    /** Clamped to min..max; no upper bound while max is below min. */
    private long clamp(long value) {
        if (value < min) {
            return min;
        }
        if (max >= min && value > max) {
            return max;
        }
        return value;
    }
}
