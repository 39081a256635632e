/*
 * Builds and drives a bottom popup with a seek bar, play button and time labels that control
 * playback on either a GVideoPlayer or an IjkVideoView. show places the bar, opens the popup, and
 * posts two Handler tasks: seekRunnable, which refreshProgress reposts every second, and a
 * HideTask that closes the popup after ten seconds without input. Key presses, clicks and bar
 * changes arrive through small listener classes that call back into this object. In time-shift
 * mode the bar holds epoch seconds kept in static ChannelList fields, and seeking rebuilds the
 * stream address in seekToTime; otherwise the bar holds seconds of the current media.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.player.diyp2020.R;
import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;
import com.warkiz.widget.OnSeekChangeListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.channel.ChannelList;

public class SeekOverlay {

    // Decodes an obfuscated string literal.
    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Each character is transformed according to its index mod 4: indexes 0 to 2 are XORed
            // with their own constant, and index 3 is bitwise complemented. The char cast keeps
            // only the low 16 bits, so the higher bits of the wider constants have no effect.
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x275fd));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x56ad7466));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x7868707b));
                    break;
                default:
                    sb.append((char) (~charArray[i]));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Notified after seekToTime has switched the player to a new time-shift address. The method
     * carries no arguments; the new position is held in ChannelList.shiftPosition.
     */
    public interface OverlayCallback {

        private static String decodeCallbackText(String str) {
            StringBuilder sb = new StringBuilder();
            char[] charArray = str.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (charArray[i] ^ 0x32de3));
                        break;
                    case 1:
                        sb.append((char) (charArray[i] ^ 0x5810f219));
                        break;
                    case 2:
                        sb.append((char) (charArray[i] ^ 0xebfab879));
                        break;
                    default:
                        sb.append((char) (~charArray[i]));
                        break;
                }
            }
            return sb.toString();
        }

        void onSeekApplied();
    }

    public Context context;
    public PopupWindow popup;
    public View root;
    public View contentView;
    public TextView positionText;
    public TextView titleText;
    public TextView durationText;
    public IndicatorStayLayout seekLayout;
    public IndicatorSeekBar seekBar;
    public ImageView playButton;
    public LinearLayout playArea;
    public Runnable seekRunnable;
    public Runnable hideRunnable;
    /**
     * Time-shift step in seconds for one left or right key-down. It starts at 30, grows by a
     * factor of 2.5 on each repeat while it is below 600, and is reset to 30 on key up.
     */
    public long seekStep;
    public boolean keyHeld;
    public Handler handler;
    /**
     * Time-shift position saved by togglePlayback when pausing and written back to ChannelList
     * when resuming.
     */
    public long savedPosition;
    public IjkVideoView videoView;
    public GVideoPlayer player;
    /**
     * Never assigned here, so it must be set before any time-shift seek, because seekToTime calls
     * it without a null check.
     */
    public OverlayCallback callback;

    /**
     * Inflates both layouts, sets the text sizes and the button size, and wires every listener.
     * popup, seekRunnable and hideRunnable stay null until show or scheduleHide create them.
     */
    public SeekOverlay(Context ctx, GVideoPlayer p, IjkVideoView vv) {
        seekStep = 30;
        keyHeld = false;
        handler = new Handler();
        context = ctx;
        player = p;
        videoView = vv;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // root is used only as the anchor view passed to showAtLocation; all controls come from
        // contentView.
        root = inflater.inflate(R.layout.layout001d, null);
        contentView = inflater.inflate(R.layout.layout0032, null);
        positionText = contentView.findViewById(R.id.id0149);
        titleText = contentView.findViewById(R.id.id014c);
        durationText = contentView.findViewById(R.id.id0174);
        seekLayout = contentView.findViewById(R.id.id009f);
        seekBar = contentView.findViewById(R.id.id0107);
        playButton = contentView.findViewById(R.id.id00a8);
        playArea = contentView.findViewById(R.id.id00c2);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
        positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
        ViewGroup.LayoutParams lp = playButton.getLayoutParams();
        // The button is made square at one sixth of ScreenConfig.screenSize.y; for example, a y of
        // 1080 gives a 180 by 180 pixel button.
        lp.width = ScreenConfig.screenSize.y / 6;
        lp.height = ScreenConfig.screenSize.y / 6;
        playButton.setLayoutParams(lp);
        playButton.setOnClickListener(new ControlClickListener(this));
        playArea.setOnClickListener(new VideoAreaClickListener(this, videoView));
        contentView.setOnKeyListener(new KeyHandlerListener(this));
        titleText.setOnClickListener(new HideClickListener(this));
        seekBar.setOnProgressListener(new ProgressForwarder(this));
    }

    // seeks to a position, as a left or right key does when it is let go
    public void handleSeek(int position) {
        seekBar.setProgress(position);
        // The targets are tried in the same order as on key release in handleKey. Time-shift mode
        // rebuilds the stream address; otherwise the shown IjkVideoView is sought, or else the
        // GVideoPlayer's media player. Positions are in seconds, so 95 becomes 95000 ms.
        if (ChannelList.isTimeShift) {
            seekToTime(position);
        } else if (videoView.isShown()) {
            videoView.seekTo(position * 1000);
        } else {
            player.mediaPlayer.seekTo(position * 1000L);
        }
    }

    public void onControlClick(View v) {
        togglePlayback();
    }

    public void onVideoTouch(IjkVideoView vv, View v) {
        if (player.isVideoPlaying() || vv.isPlaying()) {
            popup.dismiss();
            handler.removeCallbacks(seekRunnable);
        }
    }

    /**
     * Handles both key-down and key-up for the popup's content view. It always returns false, so
     * the event still reaches other handlers after being acted on here.
     */
    public boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyHeld = true;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Each arrow press stops the periodic seekRunnable while the bar is being moved
                // and restarts the ten-second hide timer. The runnable is posted again on key up.
                handler.removeCallbacks(seekRunnable);
                scheduleHide();
                if (ChannelList.isTimeShift) {
                    // In time-shift mode the bar and ChannelList.shiftPosition move together by
                    // seekStep epoch seconds. In normal mode only the bar moves, by a fixed 20
                    // seconds.
                    ChannelList.shiftPosition = (seekBar.getProgress() - seekStep);
                    seekBar.setProgress(seekBar.getProgress() - seekStep);
                    if (keyHeld && seekStep < 600) {
                        // Integer growth from the starting step: 30 becomes 75, then 187, then
                        // 467, then 1167. At that point the step is no longer below 600, so it
                        // stops growing until key up resets it.
                        seekStep = seekStep * 20L / 8L;
                    }
                } else {
                    seekBar.setProgress(seekBar.getProgress() - 20L);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                handler.removeCallbacks(seekRunnable);
                scheduleHide();
                if (ChannelList.isTimeShift) {
                    // A right step is taken only while the progress plus 30 is before the current
                    // epoch second. For example, at now minus 20 the press only restarts the hide
                    // timer. The check does not include seekStep.
                    if (seekBar.getProgress() + 30 < System.currentTimeMillis() / 1000L) {
                        ChannelList.shiftPosition = (seekBar.getProgress() + seekStep);
                        seekBar.setProgress(seekBar.getProgress() + seekStep);
                        if (keyHeld && seekStep < 600) {
                            seekStep = seekStep * 20L / 8L;
                        }
                    }
                } else {
                    seekBar.setProgress(seekBar.getProgress() + 20L);
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                togglePlayback();
            } else if (keyCode == KeyEvent.KEYCODE_POUND) {
                if (ChannelList.isTimeShift) {
                    // Pound steps back one day (86400 seconds). The position and the window end
                    // move together, and playback reloads at once.
                    ChannelList.shiftPosition -= 86400;
                    ChannelList.shiftEnd -= 86400;
                    seekToTime(ChannelList.shiftPosition);
                }
            } else if (keyCode == KeyEvent.KEYCODE_STAR && ChannelList.isTimeShift) {
                long now = System.currentTimeMillis() / 1000L;
                // Star steps forward one day only while the result stays before now. For example,
                // a position two days back moves to one day back. A position less than a day back
                // sets both the position and the window end to the current second.
                if (ChannelList.shiftPosition < now - 86400) {
                    ChannelList.shiftPosition += 86400;
                    ChannelList.shiftEnd += 86400;
                } else {
                    ChannelList.shiftPosition = now;
                    ChannelList.shiftEnd = now;
                }
                seekToTime(ChannelList.shiftPosition);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Key up ends the acceleration and performs the single actual seek for left or right,
            // so a held key moves only the bar until it is released.
            keyHeld = false;
            seekStep = 30L;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (ChannelList.isTimeShift) {
                    seekToTime(seekBar.getProgress());
                } else if (videoView.isShown()) {
                    videoView.seekTo((int) seekBar.getProgress() * 1000);
                } else {
                    player.mediaPlayer.seekTo(seekBar.getProgress() * 1000L);
                }
                // Restarts the refresh task that was removed on key down; this happens for both
                // arrow keys in either mode.
                handler.post(seekRunnable);
            }
        }
        return false;
    }

    public void hideOverlay() {
        // Assumes show has already created popup. The pending hide task is not removed here, so it
        // may still run and call this method again.
        popup.dismiss();
        handler.removeCallbacks(seekRunnable);
    }

    public void refreshProgress() {
        // Time-shift mode loads the ChannelList window and position into the bar with a buffer
        // value of 0. It then shows the position in durationText, converted from seconds to
        // milliseconds for formatting. Normal mode spans 0 to the duration in seconds, together
        // with the buffer percentage of the IjkVideoView when it is shown, or of the GVideoPlayer
        // otherwise.
        if (ChannelList.isTimeShift) {
            seekBar.setMin(ChannelList.shiftStart);
            seekBar.setMax(ChannelList.shiftEnd);
            seekBar.setProgress(ChannelList.shiftPosition, 0L);
            durationText.setText(new SimpleDateFormat(decode("")
                    .intern()).format(new Date(ChannelList.shiftPosition * 1000L)));
        } else {
            seekBar.setMin(0L);
            if (videoView.isShown()) {
                seekBar.setMax(videoView.getDuration() / 1000);
                seekBar.setProgress(videoView.getCurrentPosition() / 1000,
                        videoView.getBufferPercentage());
            } else {
                seekBar.setMax(player.getDuration() / 1000L);
                seekBar.setProgress(player.getCurrentPosition() / 1000L,
                        player.getBufferPercentage());
            }
            titleText.setText("");
        }
        // Queues seekRunnable again one second later. The key, pause, touch and hide paths stop
        // that cycle with removeCallbacks.
        handler.postDelayed(seekRunnable, 1000L);
    }

    public void togglePlayback() {
        // Uses the GVideoPlayer when it is shown and the IjkVideoView otherwise. Pausing saves the
        // time-shift position, stops the refresh and hide tasks and shows the play icon. Resuming
        // restores the position, restarts both tasks and sets the other icon.
        if (player.isShown()) {
            if (player.isVideoPlaying()) {
                savedPosition = ChannelList.shiftPosition;
                handler.removeCallbacks(seekRunnable);
                player.pauseVideo();
                playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.draw007c));
                playButton.setVisibility(View.VISIBLE);
                // Removing the hide timer keeps the overlay on screen for as long as playback
                // stays paused.
                handler.removeCallbacks(hideRunnable);
                return;
            }
            scheduleHide();
            ChannelList.shiftPosition = savedPosition;
            handler.post(seekRunnable);
            // The media player is restarted only when it exists; the refresh and hide tasks are
            // restarted either way.
            if (player.mediaPlayer != null) {
                player.mediaPlayer.start();
            }
        } else if (videoView.isPlaying()) {
            savedPosition = ChannelList.shiftPosition;
            handler.removeCallbacks(seekRunnable);
            videoView.pause();
            playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.draw007c));
            playButton.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideRunnable);
            return;
        } else {
            scheduleHide();
            ChannelList.shiftPosition = savedPosition;
            handler.post(seekRunnable);
            videoView.start();
        }
        // Reached only on the two resume paths, because both pause paths return before this line.
        playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.draw007b));
    }

    public final void show() {
        // Clamps the shared position into the range from shiftStart to shiftEnd before putting it
        // on the bar. For example, with a window of 1000 to 5000, a position of 6000 becomes 5000
        // and 500 becomes 1000.
        if (ChannelList.shiftPosition < ChannelList.shiftStart) {
            ChannelList.shiftPosition = ChannelList.shiftStart;
        }
        if (ChannelList.shiftPosition > ChannelList.shiftEnd) {
            ChannelList.shiftPosition = ChannelList.shiftEnd;
        }
        seekBar.setMin(ChannelList.shiftStart);
        seekBar.setMax(ChannelList.shiftEnd);
        seekBar.setProgress(ChannelList.shiftPosition);
        titleText.setText(ChannelList.programTitle);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

            private static String decodeListenerText(String str) {
                StringBuilder sb = new StringBuilder();
                char[] charArray = str.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    switch (i % 4) {
                        case 0:
                            sb.append((char) (charArray[i] ^ 0x32767));
                            break;
                        case 1:
                            sb.append((char) (charArray[i] ^ 0x5810151a));
                            break;
                        case 2:
                            sb.append((char) (charArray[i] ^ 0xea7faa42));
                            break;
                        default:
                            sb.append((char) (~charArray[i]));
                            break;
                    }
                }
                return sb.toString();
            }

        });
        // The popup is built once and reused by later calls. Making it focusable lets key events
        // reach the content view's key listener, and the background plus outside-touchable setting
        // lets a tap outside close it.
        if (popup == null) {
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.update();
        }
        // Shown across the bottom of the window that holds root, then the ten-second hide timer
        // starts.
        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        scheduleHide();
        // The refresh task is created once. On later calls its pending post is removed first, so
        // only one copy is queued before it is posted to run at once.
        if (seekRunnable == null) {
            seekRunnable = new SeekUpdater(this);
        } else {
            handler.removeCallbacks(seekRunnable);
        }
        handler.post(seekRunnable);
    }

    // Builds the time-shifted stream address for the given position and starts playing it.
    public final void seekToTime(long seekTime) {
        String video;
        // Any existing marker part is cut from shiftUrl before the marker is added again, so
        // repeated seeks replace the earlier time part instead of stacking on it.
        String sourceUrl = ChannelList.shiftUrl;
        SimpleDateFormat format = new SimpleDateFormat(decode("")
                .intern());
        String marker = decode("").intern();
        if (sourceUrl.contains(marker)) {
            sourceUrl = sourceUrl.substring(0, sourceUrl.indexOf(marker));
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(sourceUrl);
        urlBuilder.append(marker);
        if (!ChannelList.shiftAlias.isEmpty()) {
            urlBuilder.append(ChannelList.shiftAlias);
            urlBuilder.append(decode("").intern());
        }
        String url = urlBuilder.toString();
        String key = decode("").intern();
        // One address layout is chosen by substring tests on the built URL. The final else branch
        // rewrites separator-delimited path segments. The format3/dayformat branch writes each end
        // of the range as two formatted parts. The remaining branches append the range as raw
        // epoch seconds or as formatted times. In each layout, when ChannelList.sentinel contains
        // key, the end is a fixed span after the start; otherwise it is shiftEnd.
        if (!url.contains(decode("").intern())
                && !url.contains(decode("").intern())) {
            String rangeSeparator = decode("").intern();
            String timeParam = decode("").intern();
            if (!url.contains(decode("").intern())) {
                String suffix = decode("").intern();
                if (url.contains(decode("").intern())) {
                    if (!ChannelList.sentinel.contains(key)) {
                        // Raw epoch-second range from seekTime to shiftEnd, or to one day later
                        // when sentinel matches; for example, a seekTime of 5000 gives an end of
                        // 91400.
                        video = url + timeParam + seekTime + rangeSeparator + ChannelList.shiftEnd + suffix;
                    } else {
                        video = url + timeParam + seekTime + rangeSeparator + (seekTime + 86400L) + suffix;
                    }
                } else if (!url.contains(decode("").intern())) {
                    boolean sentinelMatch = ChannelList.sentinel.contains(key);
                    String endSeparator = decode("").intern();
                    StringBuilder range = new StringBuilder();
                    range.append(url);
                    range.append(decode("").intern());
                    long startMillis = seekTime * 1000L;
                    // Formatted range: the start is seekTime in milliseconds, and the end is three
                    // hours later (10,800,000 ms) or shiftEnd. Both are formatted with format, and
                    // then one substring replacement is applied to the whole address.
                    video = (sentinelMatch
                            ? range.append(format.format(new Date(startMillis))).toString() + endSeparator
                            + format.format(new Date(startMillis + 10800000L))
                            : range.append(format.format(new Date(startMillis))).toString() + endSeparator
                            + format.format(new Date(ChannelList.shiftEnd * 1000L)))
                            .replace(decode("").intern(),
                                    decode("").intern());
                } else if (!ChannelList.sentinel.contains(key)) {
                    // Same raw epoch range as above, ending at shiftEnd; here the suffix is added
                    // only in the sentinel case.
                    video = url + timeParam + seekTime + rangeSeparator + ChannelList.shiftEnd;
                } else {
                    video = url + timeParam + seekTime + rangeSeparator + (seekTime + 86400L) + suffix;
                }
            } else {
                SimpleDateFormat format3 = new SimpleDateFormat(decode("")
                        .intern());
                SimpleDateFormat dayformat = new SimpleDateFormat(decode("")
                        .intern());
                // One substring of url is replaced and another removed before the time parts are
                // appended to form baseUrl.
                String baseUrl = url.replace(decode("").intern(),
                        decode("").intern())
                        .replace(decode("").intern(), "");
                boolean sentinelMatch = ChannelList.sentinel.contains(key);
                String partEnd = decode("").intern();
                String partJoin = decode("").intern();
                StringBuilder start = new StringBuilder();
                start.append(baseUrl);
                start.append(timeParam);
                long startMillis = seekTime * 1000L;
                long endMillis = sentinelMatch ? startMillis + 10800000L : ChannelList.shiftEnd * 1000L;
                StringBuilder builder = new StringBuilder();
                // Each end of the range is written as format3 text, partJoin, dayformat text and
                // partEnd, with rangeSeparator between the start and the end.
                builder.append(start.append(format3.format(new Date(startMillis))).append(partJoin)
                        .append(dayformat.format(new Date(startMillis))).append(partEnd).toString());
                builder.append(rangeSeparator);
                builder.append(format3.format(new Date(endMillis)));
                builder.append(partJoin);
                builder.append(dayformat.format(new Date(endMillis)));
                builder.append(partEnd);
                video = builder.toString();
            }
        } else {
            boolean sentinelMatch = ChannelList.sentinel.contains(key);
            String separator = decode("").intern();
            // The last separator-delimited segment of the unreplaced url is kept as the tail. The
            // formatted start and end times are inserted before it, each followed by the
            // separator.
            String substring = url.substring(url.lastIndexOf(separator) + 1);
            String replaced = url.replace(decode("").intern(),
                    decode("").intern());
            StringBuilder builder = new StringBuilder();
            builder.append(replaced.substring(0, replaced.lastIndexOf(separator)));
            builder.append(separator);
            long endMillis;
            if (sentinelMatch) {
                long startMillis = seekTime * 1000L;
                builder.append(format.format(new Date(startMillis)));
                builder.append(separator);
                endMillis = startMillis + 10800000L;
            } else {
                builder.append(format.format(new Date(seekTime * 1000L)));
                builder.append(separator);
                endMillis = ChannelList.shiftEnd * 1000L;
            }
            builder.append(format.format(new Date(endMillis)));
            builder.append(separator);
            builder.append(substring);
            video = builder.toString();
        }
        // The new address goes to whichever player is shown, matching the choice togglePlayback
        // makes.
        if (player.isShown()) {
            player.setVideoPath(video);
        } else {
            videoView.setVideoPath(video);
        }
        // Marks playback as a replay and notifies callback, then restarts the hide timer so the
        // overlay stays up for ten more seconds.
        ChannelList.isPlayingBack = true;
        callback.onSeekApplied();
        scheduleHide();
    }

    /**
     * Creates the HideTask once and otherwise removes its pending post, so this method keeps at
     * most one hide queued and each call pushes it to ten seconds from now.
     */
    public final void scheduleHide() {
        if (hideRunnable == null) {
            hideRunnable = new HideTask(this);
        } else {
            handler.removeCallbacks(hideRunnable);
        }
        handler.postDelayed(hideRunnable, 10000L);
    }
}
