/*
 * Tests SeekOverlay, the popup with a seek bar, play button and title that PlaybackTest.start
 * shows over a playing 60-second stream. The first test seeks by key and by touch, pauses and
 * resumes, and closes the popup by tapping and by its timer. The second sets ChannelList's
 * catch-up fields by hand and checks how left, pound and star move the shift position and end.
 */
package app.player.overlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.channel.ChannelList;
import com.player.activity.PlaybackTest;
import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;

@RunWith(RobolectricTestRunner.class)
public class SeekOverlayTest {

    // a key as Android sends it, to the popup's window once it has been laid out (a looper idle):
    // the focused content view hands it to KeyHandlerListener
    static void key(SeekOverlay o, int action, int code) {
        o.popup.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(action, code));
    }

    /**
     * Returns the resource id the play button's drawable was made from, so tests can tell the play
     * art from the pause art.
     */
    static int art(SeekOverlay o) {
        return shadowOf(o.playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theOverlayShowsSeeksTogglesAndHides() throws Exception {
        PlayerActivity a = PlaybackTest.start();
        SeekOverlay o = a.seekOverlay;
        assertSame(a, o.callback);
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(o.popup.isShowing());
        ShadowLooper.idleMainLooper();
        // One right press and release moves the bar to 20, and after an idle the video sits at 20
        // s.
        key(o, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(o, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(20, o.seekBar.getProgress());
        ShadowLooper.idleMainLooper();
        assertEquals(20, a.videoView.getCurrentPosition() / 1000);
        // a touch that ends on the bar's middle (the bar runs to 60 s)
        o.seekBar.layout(0, 0, 60, 10);
        o.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(30, a.videoView.getCurrentPosition() / 1000);

        // OK pauses and swaps the art to draw007c; a click on the button resumes and shows
        // draw007b.
        key(o, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        key(o, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(a.videoView.isPlaying());
        assertEquals(R.drawable.draw007c, art(o));
        assertTrue(o.popup.isShowing()); // paused, the overlay stays up
        o.playButton.performClick();
        assertTrue(a.videoView.isPlaying());
        assertEquals(R.drawable.draw007b, art(o));

        // playArea and titleText clicks each hide the popup, and show() brings it back for the
        // next check.
        o.playArea.performClick();
        assertFalse(o.popup.isShowing());
        o.show();
        o.titleText.performClick();
        assertFalse(o.popup.isShowing());
        o.show();
        // After 9 s of playing from 30 s, progress passes 35, so the bar follows playback; the
        // tenth second hides the popup.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(o.seekBar.getProgress() > 35);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(o.popup.isShowing());
    }

    @Test
    public void catchUpSeeksAndTheDayKeysEndInSeekToTime() throws Exception {
        PlayerActivity a = PlaybackTest.start();
        SeekOverlay o = a.seekOverlay;
        ChannelList.isTimeShift = true;
        ChannelList.shiftUrl = "http://127.0.0.1/a";
        // Times are in seconds: a 10000-second window with the position at 105000, inside it.
        ChannelList.shiftStart = 100000;
        ChannelList.shiftEnd = 110000;
        ChannelList.shiftPosition = 105000;
        o.show();
        ShadowLooper.idleMainLooper();
        // Key down only moves the position, by 30 s here (105000 to 104970); the release then
        // applies it through seekToTime.
        key(o, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(104970, ChannelList.shiftPosition);
        assertEquals(75, o.seekStep);
        // seekToTime cuts the URL after its last hidden separator "": past the end
        assertThrows(StringIndexOutOfBoundsException.class, () -> key(o, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));

        // POUND moves position and end back one day (86400 s) and STAR moves them forward again.
        // The fields change before seekToTime runs, so the moves stay despite the exception.
        assertThrows(StringIndexOutOfBoundsException.class, () -> key(o, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));
        assertEquals(104970 - 86400, ChannelList.shiftPosition);
        assertEquals(110000 - 86400, ChannelList.shiftEnd);
        assertThrows(StringIndexOutOfBoundsException.class, () -> key(o, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR));
        assertEquals(104970, ChannelList.shiftPosition);
        assertEquals(110000, ChannelList.shiftEnd);
    }
}
