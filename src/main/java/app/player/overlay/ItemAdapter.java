/*
 * RecyclerView adapter that lists the channel ids of one channel group and marks the row at
 * EpgState.channelIndex. Each holder can take focus and forwards clicks and keys, with the row's
 * adapter position, to the listeners the guide sets on this adapter.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ChannelGroup;

import com.player.diyp2020.R;

// The programme guide's channel list.
public class ItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public ChannelGroup group;
    /**
     * This type resolves to the nested two-argument OnItemClickListener below, not the
     * package-level one.
     */
    public OnItemClickListener listener;
    public KeyEventSource.OnKeyListener keyListener;

    public ItemAdapter(Context context, ChannelGroup group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public int getItemCount() {
        return this.group.channels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with the parent but not attached to it, as RecyclerView requires.
        return new ItemHolder(this, LayoutInflater.from(this.context).inflate(R.layout.layout0028, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        holder.label.setText(this.group.channels.get(position).id);
        // The chosen row shows in one of two ways. When focus is on the channel column it gets the
        // highlight drawable. Otherwise it gets the other text color on a transparent background.
        // All other rows keep the plain color with no background.
        boolean selected = position == EpgState.channelIndex;
        boolean focused = EpgState.focusColumn == 1;
        holder.label.setTextColor(ContextCompat.getColor(this.context, selected && !focused ? R.color.color006b : R.color.color004b));
        holder.itemView.setBackground(selected && focused ? ContextCompat.getDrawable(this.context, R.drawable.draw0063) : new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {
        public final ItemAdapter adapter;
        public TextView label;

        public ItemHolder(ItemAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.label = view.findViewById(R.id.id013b);
            // Text size is in pixels from ScreenConfig, so ScreenConfig.init must run before any
            // row is built.
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.textSize);
            view.setFocusable(true);
            // Rows can also take focus in touch mode, so a row can hold focus for D-pad keys on
            // touch devices too.
            view.setFocusableInTouchMode(true);
            view.setOnClickListener(this);
            view.setOnKeyListener(this);
        }

        @Override
        public void onClick(View view) {
            if (adapter.listener != null) {
                // The position can be NO_POSITION (-1) when the holder is no longer bound.
                adapter.listener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // When no key listener is set this returns false, so the key passes on.
            return adapter.keyListener != null && adapter.keyListener.onKey(view, keyCode, event, getAdapterPosition());
        }
    }
}
