/*
 * Checks how Channel and ChannelGroup are built from JSON under Robolectric. It covers what a
 * channel takes as name, id, URL list and days, what it writes back, and what it falls back to
 * without a URL array. It also checks how a group merges channels with the same id and marks those
 * in the favourites set.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

// The JSON keys and the URL separator are hidden strings, "" at run time: every key reads and
// writes the value under "", and a URL is split at "" into its characters.
@RunWith(RobolectricTestRunner.class)
public class ChannelJsonTest {

    @Test
    public void channelReadsAndWritesItsJson() throws Exception {
        Channel channel = new Channel(new JSONObject("{\"\": [\"ab\"]}"));
        // The name is the array's JSON text, and the id is a copy of it.
        assertEquals("[\"ab\"]", channel.name);
        assertEquals(channel.name, channel.id);
        assertEquals(Arrays.asList("a", "b"), channel.urls);
        // A channel built from JSON gets seven day entries.
        assertEquals(7, channel.days.size());
        assertEquals("{\"\":[\"a\",\"b\"]}", channel.toJson().toString());
    }

    @Test
    public void channelWithoutUrlsFallsBackToEmptyNames() throws Exception {
        // A value that is not an array gives an empty name and id and no URLs, and no exception.
        Channel channel = new Channel(new JSONObject("{\"\": \"text\"}"));
        assertEquals("", channel.name);
        assertEquals("", channel.id);
        assertTrue(channel.urls.isEmpty());
    }

    @Test
    public void groupMergesSameIdsAndMarksFavouredChannels() throws Exception {
        // The favourites set is written straight into the shared settings, and commit saves it at
        // once, so the group sees it when it is built.
        MySettings.get().prefs.edit().putStringSet("favorites", Collections.singleton("[\"ab\"]")).commit();
        ChannelGroup group = new ChannelGroup(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"\": [{\"\": [\"ab\"]}, {\"\": [\"ab\"]}, {\"\": [\"c\"]}]}"));
        // The two entries with the same id become one channel whose URL list joins both lists in
        // order, so three entries give two channels.
        assertEquals(2, group.channels.size());
        assertEquals(Arrays.asList("a", "b", "a", "b"), group.channels.get(0).urls);
        assertEquals(1, group.favorites.size());
        assertTrue(group.channels.get(0).favorite);
        assertFalse(group.channels.get(1).favorite);
        // Each channel keeps its group's name.
        assertEquals(group.name, group.channels.get(1).groupName);
    }
}
