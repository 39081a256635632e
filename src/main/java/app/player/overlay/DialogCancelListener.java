/*
 * Shared stateless handler that dismisses whatever dialog it is attached to; PlayerActivity.ask
 * uses the one INSTANCE for every Cancel button.
 */
package app.player.overlay;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
