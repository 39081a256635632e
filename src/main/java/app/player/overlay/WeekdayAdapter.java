/*
 * Builds the guide's day column, a fixed list of nine labels created once in the constructor. The
 * list holds six weekday names ending with yesterday's, followed by three fixed labels. A row's
 * position is compared directly with EpgState.dayIndex, so position 6 is the first label after the
 * weekday names. Taps go through onWeekdayClick to an optional PositionListener. Each row's
 * styling depends on whether focus is on column 2 and which row is the selected day.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.player.diyp2020.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekdayAdapter extends RecyclerView.Adapter {
    public Context context;
    public PositionListener listener;
    /**
     * Filled once from the clock at construction and not recomputed afterwards, so the order of
     * names reflects the day the adapter was created.
     */
    public List<String> weekdays;

    public WeekdayAdapter(Context context) {
        this.context = context;
        this.weekdays = new ArrayList<>();
        // Seven names indexed 0 to 6 in Calendar.DAY_OF_WEEK order minus one, so index 0 is used
        // for Sunday.
        String[] dayNames = new String[]{
                decodeText("").intern(),
                decodeText("").intern(),
                decodeText("").intern(),
                decodeText("").intern(),
                decodeText("").intern(),
                decodeText("").intern(),
                decodeText("").intern()
        };


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and subtracting one gives 0 to 6.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Weekday names from six days ago up to yesterday
        for (int i = 1; i < 7; i++) {
            // Example: on Wednesday dayOfWeek is 3, and i from 1 to 6 picks indices 4, 5, 6, 0, 1,
            // 2, which is Thursday through Tuesday. i = 7 would give today's own index, so the
            // loop stops before it.
            weekdays.add(dayNames[(dayOfWeek + i) % 7]);
        }


        // Three fixed labels complete the nine rows. The first sits at position 6, the day index
        // the slot adapter handles separately.
        weekdays.add(decodeText("").intern());
        weekdays.add(decodeText("").intern());
        weekdays.add(decodeText("").intern());

    }

    @Override
    public int getItemCount() {
        return this.weekdays.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WeekdayHolder(LayoutInflater.from(context).inflate(R.layout.layout0027, viewGroup, false));
    }

    /**
     * Clicks are dropped while no listener has been assigned.
     */
    public void onWeekdayClick(int position, View view) {
        if (listener != null) {
            listener.onPositionSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        WeekdayHolder holder = (WeekdayHolder) viewHolder;
        holder.label.setText(this.weekdays.get(position));
        // With focus here, the row at EpgState.dayIndex gets the highlight background and every
        // label gets the same colour. Without focus, backgrounds are cleared and the selected day
        // is marked only by color006b. Both branches set colour and background because rows are
        // recycled.
        if (EpgState.focusColumn == 2) {
            if (EpgState.dayIndex == position) {
                holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
                holder.itemView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.draw0063));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
                holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            if (EpgState.dayIndex == position) {
                holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color006b));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
            }
            holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // A new listener per bind carries the position this row was last bound at.
        holder.itemView.setOnClickListener(new WeekdayClickListener(this, position));
    }


    /**
     * Maps each character by its position modulo 4. Positions 0 to 2 are XORed with a fixed int
     * and cut back to a char, and every fourth character is bitwise complemented, so the output
     * length equals the input length.
     */
    private static String decodeText(String text)
    {
        final StringBuilder decoded = new StringBuilder();
        final char[] cc = text.toCharArray();
        for (int i = 0; i < cc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    decoded.append((char) (cc[i] ^ 0x23757));
                    break;
                }
                case 1: {
                    decoded.append((char) (cc[i] ^ 0x56931666));
                    break;
                }
                case 2: {
                    decoded.append((char) (cc[i] ^ 0x1272c447));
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
     * Non-static inner class, so each holder keeps a reference to its adapter. It sizes its label
     * from ScreenConfig.textSize when created.
     */
    public class WeekdayHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public WeekdayHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.id015c);
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
            // These root params exist because the row was inflated with its parent and
            // attachToRoot false; setting them back applies ScreenConfig.itemHeight.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ScreenConfig.itemHeight;
            view.setLayoutParams(layoutParams);
        }

        private static String decodeText(String s)
        {
            final StringBuilder decoded = new StringBuilder();
            final char[] cc = s.toCharArray();
            for (int i = 0; i < cc.length; ++i) {
                switch (i % 4) {
                    case 0: {
                        decoded.append((char) (cc[i] ^ 0x138ca));
                        break;
                    }
                    case 1: {
                        decoded.append((char) (cc[i] ^ 0x32bb115));
                        break;
                    }
                    case 2: {
                        decoded.append((char) (cc[i] ^ 0x62559c68));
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
