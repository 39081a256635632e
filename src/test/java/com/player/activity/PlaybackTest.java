/*
 * Tests channel playback in PlayerActivity, and provides start(), which SeekOverlayTest also uses
 * to get an activity playing one 60-second channel. The tests check that the decoder setting picks
 * between videoView and videoPlayer, and that a started channel becomes the session and is logged.
 * They also check that the floating player window follows a drag and closes on a tap.
 */
package com.player.activity;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import app.channel.ChannelList;
import app.channel.Lists;
import app.loader.ChannelLoader;
import app.player.session.PlayerSession;
import com.player.views.GVideoPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    // Starts the activity and hands it a list as a loaded one (the loader's ChannelList ends in an
    // exception on every input with the hidden strings, so the list is filled by hand).
    public static PlayerActivity start() throws Exception {
        // Channel a gets a 60-second stream; SeekOverlayTest's seek positions rely on this length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Static indexes carry over between tests, so they are set before the activity is built.
        ChannelList.categoryIndex = ChannelList.channelIndex = ChannelList.sourceIndex = 0;
        ChannelList.isTimeShift = false;
        ChannelLoader.storage = Lists.of(Lists.group("g", "a"));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // Handling LOADED on the looper starts the first channel.
        activity.handler.sendEmptyMessage(PlayerActivity.LOADED);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aChannelPlaysInTheViewTheDecoderSettingPicks() throws Exception {
        PlayerActivity a = start();
        assertTrue(a.videoView.isPlaying());
        assertEquals(View.GONE, a.videoPlayer.getVisibility());
        a.videoView.pause();
        assertFalse(a.videoView.isPlaying());
        IMediaPlayer old = a.videoView.mediaPlayer;
        // With codecChanged set, replay builds a new media player, which is why the old one must
        // differ afterwards.
        a.videoView.codecChanged = true;
        a.replay();
        ShadowLooper.idleMainLooper();
        assertNotSame(old, a.videoView.mediaPlayer);
        assertTrue(a.videoView.isPlaying());

        // Codec 1 moves playback to videoPlayer; videoView is hidden and drops its media player.
        a.settings.saveMediaCodec(1);
        boolean[] done = new boolean[1];
        a.videoPlayer.setOnCompletionListener(mp -> done[0] = true);
        a.replay();
        ShadowLooper.idleMainLooper();
        assertTrue(a.videoPlayer.isVideoPlaying());
        assertEquals(View.GONE, a.videoView.getVisibility());
        assertNull(a.videoView.mediaPlayer);
        // Idling 61 s runs past the 60-second stream, so the completion listener fires.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(done[0]);

        // Scale 1 in a 1600 by 1600 space gives a height of 900, that is 1600 × 9 / 16, a 16:9 box
        // fitted to the width.
        a.videoPlayer.setScreenScale(1);
        a.videoPlayer.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        assertEquals(900, a.videoPlayer.getMeasuredHeight());
    }

    @Test
    public void aStartedChannelIsLogged() throws Exception {
        PlayerActivity a = start();
        assertSame(ChannelLoader.storage.currentChannel(), ((PlayerSession) a.playbackHost.playbackState).sessionInfo);
        // the hidden tag and text parts are "", and so is the URL of a channel without a guide
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("");
        assertEquals("a", logs.get(logs.size() - 1).msg);
    }

    static void touch(View v, int action, float x) {
        // The event uses x for both coordinates and time 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x, 0));
    }

    @Test
    public void theFloatingPlayerDragsAndATapReturns() throws Exception {
        PlayerActivity a = start();
        PlayerActivity.openFloatingPlayer(a); // the default decoder plays in videoView
        assertFalse(a.videoView.isPlaying());
        assertTrue(a.floatingWindowShown);
        ShadowWindowManagerImpl windows = Shadow.extract(a.windowManager);
        // The floating player is the window manager's most recently added view.
        GVideoPlayer floating = (GVideoPlayer) windows.getViews().get(windows.getViews().size() - 1);

        // Down at 0, move to 40 and up at 40 form a drag: the window's x becomes 40 and it stays
        // open.
        touch(floating, MotionEvent.ACTION_DOWN, 0);
        touch(floating, MotionEvent.ACTION_MOVE, 40);
        touch(floating, MotionEvent.ACTION_UP, 40);
        assertEquals(40, ((WindowManager.LayoutParams) floating.getLayoutParams()).x);
        assertTrue(windows.getViews().contains(floating));

        // Down and up at the same point form a tap.
        touch(floating, MotionEvent.ACTION_DOWN, 40);
        // a tap closes the window and resumes, then getSystemService(hidden "") gives null
        assertThrows(NullPointerException.class, () -> touch(floating, MotionEvent.ACTION_UP, 40));
        assertFalse(a.floatingWindowShown);
        assertFalse(windows.getViews().contains(floating));

        // With videoPlayer as the decoder, opening the float stops it, and a tap resumes it even
        // though the call ends in NullPointerException.
        a.settings.saveMediaCodec(1);
        a.replay();
        ShadowLooper.idleMainLooper();
        PlayerActivity.openFloatingPlayer(a);
        assertFalse(a.videoPlayer.isVideoPlaying());
        GVideoPlayer second = (GVideoPlayer) windows.getViews().get(windows.getViews().size() - 1);
        touch(second, MotionEvent.ACTION_DOWN, 0);
        assertThrows(NullPointerException.class, () -> touch(second, MotionEvent.ACTION_UP, 0));
        assertTrue(a.videoPlayer.isVideoPlaying());
    }
}
