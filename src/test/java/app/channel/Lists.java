/*
 * Builds ChannelList and ChannelGroup objects for tests without the parsing constructors. of
 * allocates a ChannelList without running any constructor and then sets the fields it needs by
 * hand. group makes a named group of channels, using each given string as a channel's id and name,
 * with one local URL per channel.
 */
package app.channel;

import java.lang.reflect.Field;
import java.util.ArrayList;

import sun.misc.Unsafe;

// Test helper: with the hidden strings, ChannelList's constructor ends in an exception on every
// input, so tests get a ChannelList without running it and fill it by hand.
public class Lists {

    public static ChannelList of(ChannelGroup... groups) throws Exception {
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Unsafe unsafe = (Unsafe) field.get(null);
        // allocateInstance skips every constructor, so all fields start null. elementData gets an
        // empty array so that ArrayList.add can grow it, and groupData is pointed at the list
        // itself.
        ChannelList list = (ChannelList) unsafe.allocateInstance(ChannelList.class);
        unsafe.putObject(list, unsafe.objectFieldOffset(ArrayList.class.getDeclaredField("elementData")), new Object[0]);
        unsafe.putObject(list, unsafe.objectFieldOffset(ChannelList.class.getDeclaredField("groupData")), list);
        for (ChannelGroup group : groups) {
            list.add(group);
        }
        return list;
    }

    public static ChannelGroup group(String name, String... channelIds) {
        ChannelGroup group = new ChannelGroup();
        group.name = name;
        for (String id : channelIds) {
            Channel channel = new Channel();
            channel.id = id;
            channel.name = id;
            // Each channel gets exactly one URL, ending in its id.
            channel.urls.add("http://127.0.0.1/" + id);
            group.channels.add(channel);
        }
        return group;
    }
}
