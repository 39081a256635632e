package app.loader;

import android.content.Context;

import com.player.utils.BootReceiver;

public final class BootTask implements Runnable {
    private final BootReceiver bootReceiver;

    private final Context context;

    public BootTask(BootReceiver BootReceiver, Context context) {
        bootReceiver = BootReceiver;
        this.context = context;
    }

    @Override
    public final void run() {
        bootReceiver.handleBoot(context);
    }
}
