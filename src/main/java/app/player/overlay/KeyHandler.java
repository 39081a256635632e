/*
 * Builds and runs a full-screen popup programme guide with four columns: categories, channels,
 * days and programme slots. All four adapters draw from the static EpgState. show copies the
 * playing position from ChannelList into EpgState, builds the channel and slot adapters and opens
 * the window. Key events from channel rows reach handleKey, which moves the focused column or the
 * choice inside it and then redraws every column. Category and day picks arrive through listener
 * objects that call selectCategory and selectDay. Enter either plays the chosen channel through
 * EpgState.actionListener or acts on the chosen slot.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.channel.Channel;
import app.channel.ChannelGroup;
import app.channel.ChannelList;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;
import com.player.views.RVListView;

// The programme guide: categories, channels, days and the chosen channel's programmes, driven by EpgState.
public class KeyHandler {
    public Context context;
    public ChannelList channelList;
    public View root;
    public LinearLayout contentView;
    public RVListView categoryView;
    public RVListView channelView;
    public RVListView dayView;
    public RVListView slotView;
    public OptionAdapter optionAdapter;
    public ItemAdapter itemAdapter;
    public WeekdayAdapter weekdayAdapter;
    public AppointmentAdapter slotAdapter;
    public PopupWindow window;

    /**
     * Only the category and day adapters are set here. itemAdapter and slotAdapter come from
     * loadChannels, so show must run before refresh or handleKey.
     */
    public KeyHandler(Context context, ChannelList channelList, PlayerActivity.EpgCallback callback) {
        this.context = context;
        this.channelList = channelList;
        // The field is static, so the callback of the newest guide is the one every guide uses.
        EpgState.actionListener = callback;
        // root serves only as the anchor view for showAtLocation.
        root = LayoutInflater.from(context).inflate(R.layout.layout001d, null);
        contentView = new LinearLayout(context);
        // Alpha 191 of 255 gives black that is about three-quarters opaque.
        contentView.setBackgroundColor(Color.argb(191, 0, 0, 0));
        // Column weights 2, 2, 1 and 4 out of 9. On a 1920-pixel width that is about 427, 427, 213
        // and 853 pixels.
        categoryView = addColumn(2);
        channelView = addColumn(2);
        dayView = addColumn(1);
        slotView = addColumn(4);
        optionAdapter = new OptionAdapter(context, channelList);
        optionAdapter.listener = new CategoryPickListener(this);
        categoryView.setAdapter(optionAdapter);
        weekdayAdapter = new WeekdayAdapter(context);
        weekdayAdapter.listener = new DayPickListener(this);
        dayView.setAdapter(weekdayAdapter);
        slotView.setOnClickListener(new PresenterClickListener(this));
        contentView.setOnClickListener(new SecondaryClickListener(this));
    }

    public RVListView addColumn(int weight) {
        RVListView column = new RVListView(context);
        // A width of 0 with a weight lets LinearLayout share out the width by weight alone.
        contentView.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return column;
    }

    public void show() {
        channelList.currentChannel();
        EpgState.categoryIndex = ChannelList.categoryIndex;
        EpgState.channelIndex = ChannelList.channelIndex;
        // Day 6 is today.
        EpgState.dayIndex = 6;
        EpgState.focusColumn = 1;
        loadChannels();
        // A negative current index becomes 0, so the first slot is chosen.
        EpgState.selectedSlot = Math.max(0, channelList.currentProgram().getCurrentIndex());
        refresh();
        // The window is made once and reused; it is focusable so key events reach the guide's
        // rows.
        if (window == null) {
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFocusable(true);
        }
        window.showAtLocation(root, Gravity.CENTER, 0, 0);
        // Runs after the window is shown, so rows can exist to take focus.
        focusRow();
    }

    // the chosen channel's row takes the keys
    public void focusRow() {
        // getChildAt counts attached child views; when no child sits at that index, nothing gets
        // focus.
        View row = channelView.getChildAt(EpgState.channelIndex);
        if (row != null) {
            row.requestFocus();
        }
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void loadChannels() {
        // Each call makes a new adapter for the chosen category, wired to the click and key
        // forwarders. The slots are reloaded too, because the chosen channel changed.
        itemAdapter = new ItemAdapter(context, channelList.get(EpgState.categoryIndex));
        itemAdapter.listener = new PositionClickForwarder(this);
        itemAdapter.keyListener = new KeyForwarder(this);
        channelView.setAdapter(itemAdapter);
        loadSlots();
    }

    public Channel currentChannel() {
        ChannelGroup group = channelList.get(EpgState.categoryIndex);
        // An index past the end gives an empty Channel instead of throwing.
        return EpgState.channelIndex < group.channels.size() ? group.channels.get(EpgState.channelIndex) : new Channel();
    }

    public app.channel.SlotList currentSlots() {
        Channel channel = currentChannel();
        // A day past the channel's list gives an empty SlotList, so the slot column shows nothing.
        return EpgState.dayIndex < channel.days.size() ? channel.days.get(EpgState.dayIndex) : new app.channel.SlotList();
    }

    public void loadSlots() {
        slotAdapter = new AppointmentAdapter(context, currentChannel());
        slotView.setAdapter(slotAdapter);
    }

    public void refresh() {
        // All four columns redraw, so each highlight follows EpgState.
        optionAdapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();
        weekdayAdapter.notifyDataSetChanged();
        slotAdapter.notifyDataSetChanged();
    }

    public void setIndex(int index) {
        EpgState.channelIndex = index;
        loadSlots();
        refresh();
        // Scrolls the channel column so the new row is in view.
        channelView.scrollToItem(index);
    }

    public void selectCategory(int index) {
        EpgState.categoryIndex = index;
        // A new category starts at its first channel.
        EpgState.channelIndex = 0;
        loadChannels();
        refresh();
        focusRow();
    }

    public void selectDay(int index) {
        EpgState.dayIndex = index;
        // A new day starts at its first slot.
        EpgState.selectedSlot = 0;
        loadSlots();
        refresh();
    }

    public void onItemClick(View view, int position) {
        // A touched channel row moves focus to the channel column.
        EpgState.focusColumn = 1;
        setIndex(position);
    }

    // the chosen programme: played live, played back or booked
    public void onPrimaryClick(View view) {
        // Does nothing when the list has no slot at the chosen index, for example on an empty day.
        if (EpgState.selectedSlot < slotAdapter.getItemCount()) {
            slotAdapter.onSlotClick(EpgState.selectedSlot, currentSlots().getCurrentIndex(), view);
        }
    }

    public void onSecondaryClick(View view) {
        dismiss();
    }

    public boolean handleKey(View view, int keyCode, KeyEvent event, int position) {
        // Only key-down is handled; key-up returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right keep focus within columns 0 to 3.
                if (EpgState.focusColumn > 0) {
                    EpgState.focusColumn--;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (EpgState.focusColumn < 3) {
                    EpgState.focusColumn++;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                move(-1);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                move(1);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Enter acts only on the slot and channel columns; in the other columns it only
                // redraws.
                if (EpgState.focusColumn == 3) {
                    onPrimaryClick(view);
                } else if (EpgState.focusColumn == 1) {
                    EpgState.actionListener.playChannel(EpgState.categoryIndex, EpgState.channelIndex);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back returns before the redraw step.
                dismiss();
                return true;
            default:
                // Other keys return false so they pass on to other handlers.
                return false;
        }
        refresh();
        return true;
    }

    public void move(int step) {
        // A column moves only when the new index is in range; for example, channel 0 with step -1
        // stays at 0. The day range is the weekday adapter's item count.
        if (EpgState.focusColumn == 0) {
            int index = EpgState.categoryIndex + step;
            if (index >= 0 && index < channelList.size()) {
                selectCategory(index);
            }
        } else if (EpgState.focusColumn == 1) {
            int index = EpgState.channelIndex + step;
            if (index >= 0 && index < itemAdapter.getItemCount()) {
                setIndex(index);
            }
        } else if (EpgState.focusColumn == 2) {
            int index = EpgState.dayIndex + step;
            if (index >= 0 && index < weekdayAdapter.getItemCount()) {
                selectDay(index);
            }
        } else {
            int index = EpgState.selectedSlot + step;
            if (index >= 0 && index < slotAdapter.getItemCount()) {
                // The slot column only changes the index; handleKey redraws afterwards.
                EpgState.selectedSlot = index;
            }
        }
    }
}
