/*
 * Turns loaded channel groups into a list of PathList entries, one per group, in group order. Each
 * entry holds the group name and its channels' ids in their order, so an empty group gives an
 * entry with no paths.
 */
package app.player.overlay;

import app.channel.Channel;
import app.channel.ChannelGroup;

import java.util.ArrayList;

public class ChannelGroupLoader extends ArrayList<PathList> {

    public static ChannelGroupLoader create(ArrayList<ChannelGroup> groupData) {
        ChannelGroupLoader list = new ChannelGroupLoader();
        for (ChannelGroup group : groupData) {
            PathList paths = new PathList();
            paths.name = group.name;
            for (Channel channel : group.channels) {
                paths.paths.add(channel.id);
            }
            list.add(paths);
        }
        return list;
    }
}
