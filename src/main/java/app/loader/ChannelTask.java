package app.loader;

import app.channel.Channel;

public final class ChannelTask implements Runnable {
    private final ChannelHandler owner;

    private final Channel settings;

    public ChannelTask(ChannelHandler owner, Channel settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void run() {
        owner.handleChannel(settings);
    }
}
