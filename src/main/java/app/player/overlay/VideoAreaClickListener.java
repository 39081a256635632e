/*
 * Click handler that passes the IjkVideoView fixed at creation, together with the clicked view, to
 * SeekOverlay.onVideoTouch.
 */
package app.player.overlay;

import android.view.View;

import com.player.views.media.IjkVideoView;

public final class VideoAreaClickListener implements View.OnClickListener {
    private final SeekOverlay overlay;
    private final IjkVideoView videoView;

    public VideoAreaClickListener(SeekOverlay overlay, IjkVideoView videoView) {
        this.overlay = overlay;
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        overlay.onVideoTouch(videoView, view);
    }
}
