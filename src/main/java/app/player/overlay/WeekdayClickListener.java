/*
 * Click handler bound to one WeekdayAdapter row. It passes the position fixed at creation, and the
 * clicked view, to onWeekdayClick.
 */
package app.player.overlay;

import android.view.View;

public final class WeekdayClickListener implements View.OnClickListener {
    private final WeekdayAdapter adapter;
    private final int position;

    public WeekdayClickListener(WeekdayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.onWeekdayClick(position, view);
    }
}
