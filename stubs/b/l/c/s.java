// Stand-in for the support library's recycler list view, its adapter (e) and its holder (z)
// (outside code, not served as a jar): a plain vertical list that makes and binds a holder
// for each item and rebinds on each notice. Only what this project calls.
package b.l.c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class s extends LinearLayout {
    private e adapter;
    private final List<z> holders = new ArrayList<z>();

    public s(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public s(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(e adapter) {
        if (this.adapter != null) {
            this.adapter.lists.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null && !adapter.lists.contains(this)) {
            adapter.lists.add(this);
        }
        rebuild();
    }

    public e getAdapter() {
        return adapter;
    }

    /** Removes all rows, then makes, adds and binds a holder for each item. */
    private void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.a();
        for (int i = 0; i < count; i++) {
            z holder = adapter.a(this, 0);
            holders.add(holder);
            addView(holder.a); // keeps the item view's own layout params
            bind(holder, i);
        }
    }

    /** Rebinds the row at position; rebuilds all rows if the item count changed. */
    private void rebind(int position) {
        if (adapter == null) {
            return;
        }
        if (adapter.a() != holders.size()) {
            rebuild();
            return;
        }
        if (position >= 0 && position < holders.size()) {
            bind(holders.get(position), position);
        }
    }

    /** Rebinds every row; rebuilds all rows if the item count changed. */
    private void rebindAll() {
        if (adapter == null || adapter.a() != holders.size()) {
            rebuild();
            return;
        }
        for (int i = 0; i < holders.size(); i++) {
            bind(holders.get(i), i);
        }
    }

    private void bind(z holder, int position) {
        holder.position = position;
        adapter.a(holder, position);
    }

    /** The adapter: item count, holder making and binding, change notices. */
    public static abstract class e {
        private final List<s> lists = new ArrayList<s>();
        public final RangeNotifier a_3 = new RangeNotifier();
        public final ChangeNotifier changeNotifier = new ChangeNotifier();

        /** Item count. */
        public abstract int a();

        /** Makes a holder. */
        public abstract z a(ViewGroup parent, int viewType);

        /** Binds the holder to the item at position. */
        public abstract void a(z holder, int position);

        /** The item at position changed. */
        public void a(int position) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).rebind(position);
            }
        }

        /** The item at position changed. */
        public void refreshItem(int position) {
            a(position);
        }

        /** Notices for a range of items. */
        public class RangeNotifier {
            /** count items from start changed. */
            public void a(int start, int count) {
                for (int p = start; p < start + count; p++) {
                    e.this.a(p);
                }
            }
        }

        /** Notice that the whole data set changed. */
        public class ChangeNotifier {
            public void notifyChanged() {
                for (int i = 0; i < lists.size(); i++) {
                    lists.get(i).rebindAll();
                }
            }
        }
    }

    /** The holder of one row's view. */
    public static class z {
        public final View a;
        public final View a_3;
        private int position = -1;

        public z(View itemView) {
            this.a = itemView;
            this.a_3 = itemView;
        }

        /** Its position in the list (-1 until bound). */
        public int c() {
            return position;
        }
    }
}
