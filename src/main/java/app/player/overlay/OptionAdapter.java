/*
 * Lists the categories of a ChannelList as the guide's first column and reports taps as positions.
 * Each bound row gets an OptionClickListener built with the adapter and its position, the same
 * position onOptionClick takes. onOptionClick forwards a position to the listener only when one
 * has been assigned. Row styling depends on the shared EpgState: whether focus is on column 0 and
 * which row equals EpgState.categoryIndex.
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

import app.channel.ChannelList;

import com.player.diyp2020.R;

public class OptionAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Not set by the constructor. It stays null until assigned from outside, and until then clicks
     * are dropped.
     */
    public PositionListener listener;
    /**
     * Each entry supplies the name shown as a row label.
     */
    public ChannelList items;

    public OptionAdapter(Context context, ChannelList items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OptionHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0028, viewGroup, false));
    }

    public void onOptionClick(int position, View view) {
        if (this.listener != null) {
            this.listener.onPositionSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        OptionHolder holder = (OptionHolder) viewHolder;
        holder.label.setText(this.items.get(position).name);
        // With focus here, the current category gets the highlight background and every label gets
        // the same colour. Without focus, no background is drawn and the current category is
        // marked only by color006b. Example: focusColumn 2 and categoryIndex 1 tint row 1 and
        // leave rows 0 and 2 plain. Each branch sets both background and colour, so recycled rows
        // keep no stale styling.
        if (EpgState.focusColumn == 0) {
            holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
            if (position == EpgState.categoryIndex) {
                holder.itemView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.draw0063));
                  } else {
                holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
                  }
        } else {
            holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            if (position == EpgState.categoryIndex) {
                holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color006b));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color004b));
            }
        }

        // A new listener per bind, so the position it holds is the one this row was last bound at.
        holder.itemView.setOnClickListener(new OptionClickListener(this, position));
    }
    private static String decodeText(String s)
    {
        final StringBuilder decoded = new StringBuilder();
        final char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    decoded.append((char) (cc[i] ^ 0x4b777));
                    break;
                }
                case 1: {
                    decoded.append((char) (cc[i] ^ 0x59c63715));
                    break;
                }
                case 2: {
                    decoded.append((char) (cc[i] ^ 0x6db07baf));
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
     * Uses ScreenConfig.textSize unscaled, unlike the reduced sizes of the slot rows.
     */
    public static class OptionHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public OptionHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.id013b);
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
            // The height is applied to the label's own layout params rather than to the row
            // root's.
            ViewGroup.LayoutParams layoutParams = this.label.getLayoutParams();
            layoutParams.height = ScreenConfig.itemHeight;
            this.label.setLayoutParams(layoutParams);
        }

        private static String decodeText(String s)
        {
            final StringBuilder decoded = new StringBuilder();
            final char[] cc = s.toCharArray();
            for (int i = 0; i < cc.length; ++i) {
                switch (i % 4) {
                    case 0: {
                        decoded.append((char) (cc[i] ^ 0x41ed8));
                        break;
                    }
                    case 1: {
                        decoded.append((char) (cc[i] ^ 0x586fe841));
                        break;
                    }
                    case 2: {
                        decoded.append((char) (cc[i] ^ 0x83ca44b5));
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
