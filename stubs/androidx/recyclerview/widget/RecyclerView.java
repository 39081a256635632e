// Stand-in for AndroidX's RecyclerView, its Adapter and its ViewHolder
// (outside code, not served as a jar): a plain vertical list that makes and binds a holder
// for each item and rebinds on each notice. Only what this project calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out every item at once in a non-scrolling vertical LinearLayout, unlike AndroidX, which
 * needs a LayoutManager, scrolls, and makes holders only for visible rows and recycles them.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.lists.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null && !adapter.lists.contains(this)) {
            adapter.lists.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Removes all rows, then makes, adds and binds a holder for each item. */
    private void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // View type is always 0 here; AndroidX passes the adapter's getItemViewType for the
            // position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView); // keeps the item view's own layout params
            bind(holder, i);
        }
    }

    /** Rebinds the row at position; rebuilds all rows if the item count changed. */
    private void rebind(int position) {
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() != holders.size()) {
            rebuild();
            return;
        }
        if (position >= 0 && position < holders.size()) {
            bind(holders.get(position), position);
        }
    }

    /** Rebinds every row; rebuilds all rows if the item count changed. */
    private void rebindAll() {
        if (adapter == null || adapter.getItemCount() != holders.size()) {
            rebuild();
            return;
        }
        for (int i = 0; i < holders.size(); i++) {
            bind(holders.get(i), i);
        }
    }

    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    /** The adapter: item count, holder making and binding, change notices. */
    public static abstract class Adapter {
        private final List<RecyclerView> lists = new ArrayList<RecyclerView>();

        /** Item count. */
        public abstract int getItemCount();

        /** Makes a holder. */
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        /** Binds the holder to the item at position. */
        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** The item at position changed. */
        public void notifyItemChanged(int position) {
            for (int i = 0; i < lists.size(); i++) {
                // Rebinds at once, unlike AndroidX, which applies change notices on its next
                // layout pass.
                lists.get(i).rebind(position);
            }
        }

        /** count items from start changed. */
        public void notifyItemRangeChanged(int start, int count) {
            for (int p = start; p < start + count; p++) {
                notifyItemChanged(p);
            }
        }

        /** The whole data set changed. */
        public void notifyDataSetChanged() {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).rebindAll();
            }
        }
    }

    /** The holder of one row's view. */
    public static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Its position in the list (-1 until bound). */
        public int getAdapterPosition() {
            return position;
        }
    }
}
