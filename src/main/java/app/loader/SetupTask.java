/*
 * Runs ChannelLoader.load as a Runnable so the blocking load can happen on a worker thread.
 */
package app.loader;

public final class SetupTask implements Runnable {
    private final ChannelLoader loader;

    public SetupTask(ChannelLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.load();
    }
}
