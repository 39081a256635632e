/*
 * Hands one Channel to SearchClient.refresh as a Runnable, so the refresh can be queued on another
 * thread.
 */
package app.loader;

import app.channel.Channel;

public final class ChannelTask implements Runnable {
    private final SearchClient owner;

    private final Channel channel;

    public ChannelTask(SearchClient owner, Channel channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void run() {
        owner.refresh(channel);
    }
}
