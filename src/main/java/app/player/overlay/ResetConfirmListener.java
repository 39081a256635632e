/*
 * Dialog button handler. It hands the EditText given at creation, the dialog and the pressed
 * button id to PlayerMenu.onResetConfirmed.
 */
package app.player.overlay;

import android.content.DialogInterface;
import android.widget.EditText;

public final class ResetConfirmListener implements DialogInterface.OnClickListener {
    private final PlayerMenu menu;
    private final EditText editText;

    public ResetConfirmListener(PlayerMenu menu, EditText editText) {
        this.menu = menu;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        menu.onResetConfirmed(editText, dialog, which);
    }
}
