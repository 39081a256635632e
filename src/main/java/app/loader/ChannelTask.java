package app.loader;

import app.channel.Channel;

public final class ChannelTask implements Runnable {
    private final SearchClient owner;

    private final Channel settings;

    public ChannelTask(SearchClient owner, Channel settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void run() {
        owner.refresh(settings);
    }
}
