/*
 * Click handler for one programme slot row. It keeps the slot position and current-programme index
 * given at creation and passes both, with the view, to AppointmentAdapter.onSlotClick.
 */
package app.player.overlay;

import android.view.View;

public final class SlotClickListener implements View.OnClickListener {
    private final AppointmentAdapter adapter;
    private final int position;
    private final int currentIndex;

    public SlotClickListener(AppointmentAdapter adapter, int position, int currentIndex) {
        this.adapter = adapter;
        this.position = position;
        this.currentIndex = currentIndex;
    }

    @Override
    public final void onClick(View view) {
        adapter.onSlotClick(position, currentIndex, view);
    }
}
