/*
 * Wraps one BootReceiver.handleBoot call with its stored Context as a Runnable, so boot handling
 * can be run on any thread or executor that accepts the task.
 */
package app.loader;

import android.content.Context;

import com.player.utils.BootReceiver;

public final class BootTask implements Runnable {
    private final BootReceiver bootReceiver;

    private final Context context;

    public BootTask(BootReceiver bootReceiver, Context context) {
        this.bootReceiver = bootReceiver;
        this.context = context;
    }

    @Override
    public final void run() {
        bootReceiver.handleBoot(context);
    }
}
