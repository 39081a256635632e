/*
 * Tests PlayerMenu, the two-column popup of groups and their channels that the menu key opens.
 * Setup resets the static indexes, registers a one-second stream for the first channel, builds the
 * activity, posts LOADED, widens both lists and presses MENU. Keys reach the popup's root view
 * after an idle. The tests check focus column and indexes, row backgrounds, the 10-second hide
 * timer and the reset dialog's confirm listener.
 */
package app.player.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.channel.ChannelList;
import app.channel.Lists;
import app.loader.ChannelLoader;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class PlayerMenuTest {
    PlayerActivity activity;
    PlayerMenu menu;

    @Before
    public void openMenu() throws Exception {
        // ChannelList's constructor throws on every input with the hidden strings: a list filled by hand
        ChannelLoader.storage = Lists.of(Lists.group("A", "a1", "a2"), Lists.group("B", "b1"));
        ChannelList.categoryIndex = ChannelList.channelIndex = ChannelList.sourceIndex = 0;
        PlayerMenu.categoryIndex = PlayerMenu.itemIndex = 0;
        // Gives the first channel's URL a one-second stream with no prepare delay, so the shadow
        // player can open it when the list is loaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a1"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        activity.handler.sendEmptyMessage(PlayerActivity.LOADED);
        // Running LOADED fills activity.menu's lists before the test reads it.
        ShadowLooper.idleMainLooper();
        menu = activity.menu;
        // the lists are as wide as a hidden string: 0 px, too small to hold the focus; widen them as real text would
        menu.categoryListView.getLayoutParams().width = menu.itemListView.getLayoutParams().width = 200;
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    }

    // a key as Android sends it, to the menu window's focused view once it has been laid out
    void key(int code) {
        ShadowLooper.idleMainLooper();
        // Only ACTION_DOWN is sent; the menu acts on key down.
        menu.menuWindow.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void menuKeyOpensMenuAndDpadMovesFocusAndSelection() {
        // The menu opens on group 0 with its two items, and down in this column moves to group 1,
        // which shows its one item.
        assertTrue(menu.menuWindow.isShowing());
        assertEquals(2, menu.itemListView.getChildCount());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, PlayerMenu.categoryIndex);
        assertEquals(1, menu.itemListView.getChildCount());
        // Up returns to group 0, and left moves focus to column 0.
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, PlayerMenu.focusColumn);
        // With two items, two downs end at index 1: the index stops at the last item rather than
        // wrapping.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, PlayerMenu.categoryIndex);
        assertEquals(1, PlayerMenu.itemIndex);
        // OK: applySelection; the group titles match none of the hidden ones, so it only redraws
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Right brings focus back to column 1, the categories.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, PlayerMenu.focusColumn);
        // clicks go through the adapters' forwarders to selectCategory / selectItem
        menu.categoryListView.getChildAt(1).performClick();
        assertEquals(1, PlayerMenu.categoryIndex);
        menu.itemListView.getChildAt(0).performClick();
        assertTrue(menu.selectedByClick);
    }

    @Test
    public void categoryFocusVsItemFocus() {
        // categories focused: the chosen group row has the focus background, no item row has it
        View category = menu.categoryListView.getChildAt(0);
        assertFalse(category.getBackground() instanceof ColorDrawable);
        assertTrue(menu.itemListView.getChildAt(0).getBackground() instanceof ColorDrawable);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // items focused: the chosen item row has it, the chosen group is marked by its text colour
        category = menu.categoryListView.getChildAt(0);
        assertTrue(category.getBackground() instanceof ColorDrawable);
        assertFalse(menu.itemListView.getChildAt(0).getBackground() instanceof ColorDrawable);
        // The chosen group is told apart by text colour color006b once its row has lost the focus
        // background.
        assertEquals(activity.getColor(R.color.color006b), ((TextView) category.findViewById(R.id.id014e)).getCurrentTextColor());
    }

    @Test
    public void hideTimerDismissesAfterTenQuietSeconds() {
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        key(KeyEvent.KEYCODE_DPAD_DOWN); // each key starts the 10 s again
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(menu.menuWindow.isShowing());
        // The tenth second after the last key fires the hide. Dismissal resets categoryIndex,
        // undoing the down key's move to 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(menu.menuWindow.isShowing());
        assertEquals(0, PlayerMenu.categoryIndex); // DismissListener -> reset()
    }

    @Test
    public void resetRunsOnlyWhenTheHiddenWordIsTyped() throws Exception {
        // A file named list in dataDir and a saved channel URL reveal whether the reset ran.
        File list = new File(ChannelList.dataDir, "list");
        list.getParentFile().mkdirs();
        list.createNewFile();
        MySettings.get().saveChannelUrl("u");
        EditText text = new EditText(activity);
        text.setText("other");
        // onClick is called directly with a null dialog and button 0, so only the text field
        // decides the outcome.
        new ResetConfirmListener(menu, text).onClick(null, 0);
        assertTrue(list.exists());
        assertEquals("u", MySettings.get().getChannelUrl());
        // RELOAD is only queued, so hasMessages still sees it until the looper next idles.
        assertFalse(activity.handler.hasMessages(PlayerActivity.RELOAD));
        text.setText(""); // the hidden word is "": an empty field confirms
        new ResetConfirmListener(menu, text).onClick(null, 0);
        assertFalse(list.exists());
        assertEquals("", MySettings.get().getChannelUrl());
        assertTrue(activity.handler.hasMessages(PlayerActivity.RELOAD));
        assertTrue(ShadowToast.showedToast(""));
    }
}
