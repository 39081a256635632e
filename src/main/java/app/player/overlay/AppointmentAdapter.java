/*
 * Fills the guide's slot column for one channel and the day chosen through the shared EpgState,
 * and turns a tap on a slot into playback or a booking. getItemCount and onBindViewHolder both
 * read the day list at EpgState.dayIndex, so that index must be set before the list is bound or
 * refreshed. On day 6 each slot is compared with the day's current index and treated as past, live
 * or upcoming. Every slot of a later day is treated as upcoming, and every slot of an earlier day
 * as past. Each bound row gets a SlotClickListener built with the row position and that current
 * index, the same pair onSlotClick takes.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.Channel;
import app.channel.ChannelList;
import app.channel.SlotList;
import app.channel.TimeSlot;

import com.player.diyp2020.R;
import com.player.views.ScrollTextView;

import setting.MySettings;

public class AppointmentAdapter extends RecyclerView.Adapter {
    /**
     * The channel whose days list is shown; each entry is the SlotList for one day index.
     */
    public Channel channel;
    public Context context;

    public AppointmentAdapter(Context context, Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public int getItemCount() {
        // Returns zero when the channel has no list for the selected day. For example, 3 days with
        // dayIndex 6 gives an empty column rather than an index error.
        return this.channel.days.size() > EpgState.dayIndex ? this.channel.days.get(EpgState.dayIndex).size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent.
        // AppointmentHolder resizes those params, and inflating with a null parent would leave
        // them null.
        return new AppointmentHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0026, viewGroup, false));
    }

    /**
     * The decision rests on the day and on the clicked position relative to currentIndex. Days
     * below 6, and earlier slots on day 6, record the slot as both the selection and the playback
     * position, then ask the listener to play that programme.
     */
    public void onSlotClick(int position, int currentIndex, View view) {
        int day = EpgState.dayIndex;
        // Later days, and slots after the current one on day 6, are booked; the current slot on day 6 plays the channel
        if (day > 6 || (day == 6 && position >= currentIndex)) {
            // Example: day 6, currentIndex 4. Position 4 plays the live channel, while position 5
            // falls through to booking.
            if (day == 6 && position == currentIndex) {
                EpgState.actionListener.playChannel(EpgState.categoryIndex, EpgState.channelIndex);
                return;
            }
            // Refreshes the row at the slot index stored in setting 4 before bookProgram runs, so
            // the row that bindAppointmentSlot marked as booked is bound again.
            notifyItemChanged(MySettings.get().getAppointment(4));
            EpgState.actionListener.bookProgram(EpgState.categoryIndex, EpgState.channelIndex, EpgState.dayIndex, position);
            // Rebinds the clicked row so that bindAppointmentSlot compares it against the booking
            // values now held by MySettings.
            notifyItemRangeChanged(position, 1);
            return;
        }
        // selectedSlot, playbackDay and playbackSlot are set together, so the focus highlight and
        // the playback highlight in onBindViewHolder point at the programme being played.
        EpgState.selectedSlot = position;
        EpgState.playbackDay = EpgState.dayIndex;
        EpgState.playbackSlot = EpgState.selectedSlot;
        EpgState.actionListener.playProgram(EpgState.categoryIndex, EpgState.channelIndex, EpgState.dayIndex, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {

        AppointmentHolder holder = (AppointmentHolder) viewHolder;
        // Has no bounds check, unlike getItemCount. This is fine because RecyclerView binds only
        // positions below the count, and the count is zero when the day is missing.
        SlotList slots = this.channel.days.get(EpgState.dayIndex);

        TimeSlot slot = slots.get(position);

        // Slots with an empty startTime are shown blank. Both texts are still set, so a recycled
        // row does not keep the previous slot's text.
        if (!slot.startTime.isEmpty()) {
            holder.titleView.setText(slot.startTime + decodeText("").intern() + slot.endTime);
            holder.detailView.setText(slot.title);
        } else {
            holder.titleView.setText("");
            holder.detailView.setText("");
        }


        // Position of the current slot within the day, compared with position to classify the row.
        int index = slots.getCurrentIndex();

        // Example on day 6 with index 4: position 4 gets the live badge, position 7 the booking
        // badge and position 2 the past-slot styling. Days above 6 always take the booking branch,
        // and days below 6 always take the past branch.
        if (EpgState.dayIndex == 6) {
            if (index == position) {
                holder.badgeView.setText(decodeText("").intern());
                holder.badgeView.setBackgroundResource(R.drawable.draw0100);
                // Made visible explicitly because setStatusVisible hides the badge on collapsed
                // days, and this row may be a recycled one.
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color006b));
                holder.detailView.setTextColor(ContextCompat.getColor(this.context, R.color.color006b));
            } else if (index <= position) {
                bindAppointmentSlot(holder, position);
            } else {
                setStatusVisible(holder, slots.expanded);
            }
        } else if (EpgState.dayIndex >= 6) {
            bindAppointmentSlot(holder, position);
        } else {
            setStatusVisible(holder, slots.expanded);
        }

        // Runs after the day styling and overrides it. While playing back, every badge background
        // becomes draw0101. Only the row matching the stored playback day, slot, category and
        // channel is recoloured and given draw0100.
        if (ChannelList.isPlayingBack) {
            holder.badgeView.setBackgroundResource(R.drawable.draw0101);
            if (EpgState.playbackDay == EpgState.dayIndex && EpgState.playbackSlot == position && EpgState.categoryIndex == ChannelList.categoryIndex && EpgState.channelIndex == ChannelList.channelIndex) {
                holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color0034));
                holder.detailView.setTextColor(ContextCompat.getColor(this.context, R.color.color0034));
                holder.badgeView.setBackgroundResource(R.drawable.draw0100);
            }
        }
        // Runs last, so when the slot column (focus column 3) has focus, the selected row's
        // colours override the playback colours. Marquee scrolling is switched on only for that
        // row. Every other row resets its ellipsis and background because rows are recycled.
        if (EpgState.focusColumn == 3) {
            if (EpgState.selectedSlot == position) {
                holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
                holder.detailView.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));

                holder.itemView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.draw0063));
                holder.detailView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                holder.detailView.setEllipsize(TextUtils.TruncateAt.END);
                holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

        } else {
            holder.detailView.setEllipsize(TextUtils.TruncateAt.END);
            holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // A new listener per bind captures this row's position and the current index at bind time.
        // The row has to be rebound for a changed current slot to reach its listener.
        holder.itemView.setOnClickListener(new SlotClickListener(this, position, index));
    }

    /**
     * Styles an upcoming slot with a visible draw0101 badge. The badge text depends on whether
     * settings 1 to 4 hold exactly this category, channel, day and slot index, that is, the stored
     * booking. All four must match, so the same slot index on another day or channel gets the
     * default text.
     */
    public final void bindAppointmentSlot(AppointmentHolder holder, int index) {
        holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
        holder.detailView.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
        holder.badgeView.setVisibility(View.VISIBLE);
        holder.badgeView.setBackgroundResource(R.drawable.draw0101);
        String text = decodeText("").intern();
        if (MySettings.get().getAppointment(1) == EpgState.categoryIndex && MySettings.get().getAppointment(2) == EpgState.channelIndex
                && MySettings.get().getAppointment(3) == EpgState.dayIndex && MySettings.get().getAppointment(4) == index) {
            holder.badgeView.setText(decodeText("").intern());
        } else {
            holder.badgeView.setText(text);
        }
    }

    /**
     * Styles a past slot. The badge is shown only when the day's SlotList has expanded set;
     * otherwise it is GONE and takes no layout space. Both text colours are reset in either case.
     */
    public final void setStatusVisible(AppointmentHolder holder, boolean expanded) {
        if (expanded) {
            holder.badgeView.setText(decodeText("").intern());
            holder.badgeView.setBackgroundResource(R.drawable.draw0101);
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));

        holder.detailView.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
    }

    /**
     * Builds a string of the same length as the input. Characters at positions 0 to 2 modulo 4 are
     * XORed with a fixed int and cut back to a char, and every fourth character is bitwise
     * complemented.
     */
    private static String decodeText(String s)
    {
        final StringBuilder decoded = new StringBuilder();
        final char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    decoded.append((char) (cc[i] ^ 0x50b2c));
                    break;
                }
                case 1: {
                    decoded.append((char) (cc[i] ^ 0x59ec75a1));
                    break;
                }
                case 2: {
                    decoded.append((char) (cc[i] ^ 0xe007f64c));
                    break;
                }
                default: {
                    decoded.append((char) ~ cc[i]);
                    break;
                }
            }
        }
        return decoded.toString();
    }

    /**
     * Sizes the three text views once at creation, using integer division of
     * ScreenConfig.textSize. With textSize 40 px, the title is 28 px, the detail 32 px and the
     * badge 24 px.
     */
    public static class AppointmentHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ScrollTextView detailView;
        public TextView badgeView;

        public AppointmentHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.id0146);
            this.detailView = view.findViewById(R.id.id0145);
            this.badgeView = view.findViewById(R.id.id014a);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenConfig.textSize * 7) / 10);
            this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenConfig.textSize * 8) / 10);
            this.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenConfig.textSize * 3) / 5);
            // These params come from the parent passed at inflation; setting them back applies the
            // fixed slot row height.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ScreenConfig.slotItemHeight;
            view.setLayoutParams(layoutParams);
        }

        private static String decodeText(String s)
        {
            final StringBuilder decoded = new StringBuilder();
            final char[] cc = s.toCharArray();
            for (int i = 0; i < cc.length; ++i) {
                switch (i % 4) {
                    case 0: {
                        decoded.append((char) (cc[i] ^ 0x3f3a8));
                        break;
                    }
                    case 1: {
                        decoded.append((char) (cc[i] ^ 0x58577e80));
                        break;
                    }
                    case 2: {
                        decoded.append((char) (cc[i] ^ 0x44a747d7));
                        break;
                    }
                    default: {
                        decoded.append((char) ~ cc[i]);
                        break;
                    }
                }
            }
            return decoded.toString();
        }
    }
}
