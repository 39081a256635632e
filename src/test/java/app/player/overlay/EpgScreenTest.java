/*
 * Drives the programme guide overlay of PlayerActivity under Robolectric. Setup resets the static
 * ChannelList and EpgState indexes, builds the activity and swaps in three hand-built groups. It
 * gives every channel in groups 1 and 2 nine copies of one three-slot day, posts LOADED and
 * presses OK to open the guide. Tests then send keys through the guide window's root view, click
 * its rows, or click slots to play live, play back or book a programme. All the position state is
 * static, so @Before sets it again before each activity is built.
 */
package app.player.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.channel.Channel;
import app.channel.ChannelList;
import app.channel.Lists;
import app.channel.SlotList;
import app.channel.TimeSlot;
import app.loader.ChannelLoader;
import app.player.session.PlayerSession;

@RunWith(RobolectricTestRunner.class)
public class EpgScreenTest {
    PlayerActivity activity;
    KeyHandler guide;

    @Before
    public void openGuide() throws Exception {
        // Static fields outlive a test, so resetting them first keeps one test's moves from
        // shifting the next test's starting point.
        ChannelList.categoryIndex = 1;
        ChannelList.channelIndex = 0;
        ChannelList.sourceIndex = 0;
        ChannelList.isTimeShift = false;
        ChannelList.isPlayingBack = false;
        // Reset to -1, so the later assertion that it reads 6 shows a write made by the slot
        // click.
        EpgState.playbackDay = -1;
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // ChannelList's constructor throws on every input with the hidden strings: a list filled by hand
        ChannelLoader.storage = Lists.of(Lists.group("fav"), Lists.group("news", "1", "2"), Lists.group("film", "3"));
        // SlotList.getCurrentIndex formats now with a hidden pattern (""): the first slot that ends
        // before it starts ("b") is the current one
        SlotList day = new SlotList();
        day.add(new TimeSlot("00:00", "00:01", "a"));
        day.add(new TimeSlot("00:01", "00:00", "b"));
        day.add(new TimeSlot("23:58", "23:59", "c"));
        // Only groups 1 and 2 get days, and group 0 stays empty. All nine days are the same
        // SlotList object, so a change to one day shows in every day.
        for (int g = 1; g < 3; g++) {
            for (Channel channel : ChannelLoader.storage.get(g).channels) {
                channel.days.clear();
                for (int d = 0; d < 9; d++) {
                    channel.days.add(day);
                }
            }
        }
        // Guards the setup: the slot tests rely on slot 1 being current, which makes slot 0 past
        // and slot 2 later.
        assertEquals(1, day.getCurrentIndex());
        // LOADED is handled on the main looper, so idle() must run before the OK key can find the
        // loaded list.
        activity.handler.sendEmptyMessage(PlayerActivity.LOADED);
        idle();
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        guide = activity.guide;
    }

    static void idle() {
        // Runs the main looper's pending work so posted messages and layout are done before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a key as Android sends it, down and up to the guide's window, once the window is laid out:
    // the focused channel row hands it on through KeyForwarder → handleKey
    void key(int code) {
        // Idling first lets the popup attach and lay out; before that no view holds focus to
        // receive the key.
        idle();
        View window = guide.window.getContentView().getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void screenOpensAndKeysMoveAcrossColumnsAndDays() {
        // The guide opens with focus on column 1, day 6 and the current slot 1, showing group 1's
        // two channels.
        assertTrue(guide.window.isShowing());
        assertEquals(1, EpgState.focusColumn);
        assertEquals(6, EpgState.dayIndex);
        assertEquals(1, EpgState.selectedSlot);
        assertEquals(2, guide.channelView.getChildCount());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, EpgState.channelIndex);
        // Right moves focus to column 2, where down steps the day from 6 to 7.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, EpgState.focusColumn);
        assertEquals(7, EpgState.dayIndex);
        // Two more rights reach column 3, and there the down key is expected to leave the selected
        // slot at 1.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(3, EpgState.focusColumn);
        assertEquals(1, EpgState.selectedSlot);
        // Four lefts from column 3 end at column 0, so the column stops at 0 instead of wrapping.
        // Down there picks category 2, whose single channel replaces the rows.
        for (int i = 0; i < 4; i++) {
            key(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, EpgState.focusColumn);
        assertEquals(2, EpgState.categoryIndex);
        assertEquals(1, guide.channelView.getChildCount());
        key(KeyEvent.KEYCODE_DPAD_RIGHT); // the new channel rows keep the keys
        assertEquals(1, EpgState.focusColumn);
    }

    @Test
    public void clicksReachTheirTargets() {
        // Direct clicks set the matching EpgState index for day row 3, channel row 1 and category
        // row 2; a click on the content view closes the window.
        guide.dayView.getChildAt(3).performClick();
        assertEquals(3, EpgState.dayIndex);
        guide.channelView.getChildAt(1).performClick();
        assertEquals(1, EpgState.channelIndex);
        guide.categoryView.getChildAt(2).performClick();
        assertEquals(2, EpgState.categoryIndex);
        guide.contentView.performClick();
        assertFalse(guide.window.isShowing());
    }

    @Test
    public void todaysCurrentSlotPlaysLive() {
        // setIndex(1) picks channel row 1 before the click, so playback switches to channel 1 of
        // category 1.
        guide.setIndex(1);
        guide.slotView.performClick(); // PresenterClickListener: the selected slot, today's current one
        // The static index, the saved setting and the session must all point at that same channel.
        assertEquals(1, ChannelList.channelIndex);
        assertEquals(1, activity.settings.getChannelIndex());
        assertSame(ChannelLoader.storage.get(1).channels.get(1), ((PlayerSession) activity.playbackHost.playbackState).sessionInfo);
    }

    @Test
    public void pastSlotPlaysBackThroughTheTimeShiftState() {
        // Slot row 0 ended before the current slot, so its click takes the playback path rather
        // than live play.
        View row = guide.slotView.getChildAt(0);
        // SeekOverlay.seekToTime builds the URL with hidden separators: "".lastIndexOf("") + 1 is past the end
        assertThrows(StringIndexOutOfBoundsException.class, row::performClick);
        // The time-shift fields are written before the exception, which is why they can still be
        // read after assertThrows.
        assertTrue(ChannelList.isTimeShift);
        assertEquals(6, EpgState.playbackDay);
        assertEquals(0, EpgState.playbackSlot);
        assertEquals("http://127.0.0.1/1", ChannelList.shiftUrl);
        assertEquals("a", ChannelList.programTitle);
        // the hidden date pattern parses nothing: start and end fall back to now
        assertEquals(System.currentTimeMillis() / 1000.0, ChannelList.shiftStart, 2);
        assertEquals(ChannelList.shiftStart, ChannelList.shiftEnd, 2);
        assertEquals(ChannelList.shiftStart, ChannelList.shiftPosition);
    }

    @Test
    public void laterSlotIsBookedAndPlaysWhenItStarts() {
        // Slot row 2 comes after the current one, so its click books it instead of playing it.
        guide.setIndex(1);
        guide.slotView.getChildAt(2).performClick();
        // The booking is saved under keys 2, 3 and 4; the 6 and the 2 match the day index and the
        // clicked slot.
        assertEquals(1, activity.settings.getAppointment(2));
        assertEquals(6, activity.settings.getAppointment(3));
        assertEquals(2, activity.settings.getAppointment(4));
        // The booked row shows its badge with the draw0101 background.
        View badge = guide.slotView.getChildAt(2).findViewById(R.id.id014a);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(R.drawable.draw0101, shadowOf(badge.getBackground()).getCreatedFromResId());
        // Before the looper runs, the playing channel is still 0, because the booked play arrives
        // as a queued message.
        assertEquals(0, ChannelList.channelIndex);
        idle(); // the start time fell back to now: message 1004 plays the channel at once
        assertEquals(1, ChannelList.channelIndex);
    }
}
