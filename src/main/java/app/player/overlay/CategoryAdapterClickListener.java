/*
 * Click handler bound to one CategoryAdapter row. It passes the row position fixed at creation,
 * and the clicked view, to adapter.onItemClick.
 */
package app.player.overlay;

import android.view.View;

public final class CategoryAdapterClickListener implements View.OnClickListener {
    private final CategoryAdapter adapter;
    private final int position;

    public CategoryAdapterClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemClick(position, view);
    }
}
