/*
 * Static fields shared by every guide instance and its adapters: the chosen category, channel, day
 * and slot, and the focused column.
 */
package app.player.overlay;

import com.player.activity.PlayerActivity;

// What the programme guide shows: day 6 is today, 0..5 the days before, 7 and 8 the days after.
public class EpgState {
    public static int dayIndex = 6;
    public static int categoryIndex;
    public static int channelIndex;
    // 0 categories, 1 channels, 2 days, 3 slots
    public static int focusColumn;
    public static int selectedSlot;
    /**
     * -1 until something assigns a day or slot.
     */
    public static int playbackDay = -1;
    public static int playbackSlot = -1;
    /**
     * Set by each KeyHandler constructor; Enter on the channel column calls it.
     */
    public static PlayerActivity.EpgCallback actionListener;
}
