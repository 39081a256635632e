/*
 * Checks the cursor rules of ChannelList on a list built by Lists. An out-of-range category or
 * channel index is pulled back or carried into the next group, the current programme is day 6 of
 * the current channel, an empty group yields a channel with one empty URL, and locateChannel maps
 * a flat number to a place. It also checks that FileOrderComparator orders files by their leading
 * number and leaves equal ones in their given order.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelMoveTest {

    @Test
    public void currentIndexesFollowTheListsRules() throws Exception {
        // ChannelList's constructor throws on every input with the hidden strings: a list filled by hand
        ChannelList list = Lists.of(Lists.group("fav"), Lists.group("news", "1", "2"), Lists.group("kids", "3"),
                Lists.group("film"));
        Channel news = list.get(1).channels.get(0);
        news.days.clear();
        // Nine days are given to the first news channel so that day 6 exists. The channel checked
        // later is left as Lists built it.
        for (int day = 0; day < 9; day++) {
            news.days.add(new SlotList());
        }
        // The indexes are static fields shared by every ChannelList, so each step below changes
        // the state that the next assertion reads.
        ChannelList.categoryIndex = 9;
        ChannelList.channelIndex = 4;
        assertSame(list.get(1), list.currentCategory()); // past the end: group 1, channel 0
        assertEquals(0, ChannelList.channelIndex);
        assertSame(news.days.get(6), list.currentProgram()); // day 6 of the current channel
        ChannelList.channelIndex = 2; // past the end of "news": on to the first channel of the next group
        assertSame(list.get(2).channels.get(0), list.currentChannel());
        assertEquals(2, ChannelList.categoryIndex);
        assertEquals(0, ChannelList.channelIndex);
        assertTrue(list.currentProgram().isEmpty()); // a channel with fewer than seven days
        ChannelList.categoryIndex = 3; // an empty group: a stand-in channel with one empty line, no move
        Channel none = list.currentChannel();
        assertEquals("", none.name);
        assertEquals(Collections.singletonList(""), none.urls);
        assertEquals(3, ChannelList.categoryIndex);
        // both keys of locateChannel's map are hidden strings (""): the channel offset overwrites the group
        assertEquals(Collections.singletonMap("", 1), list.locateChannel(2));
        assertEquals(Collections.singletonMap("", 0), list.locateChannel(7)); // outside every group
    }

    @Test
    public void storageFilesSortByTheirLeadingNumber() {
        // the separator is hidden (""): a name's number is its first character
        FileOrderComparator order = new FileOrderComparator(null);
        // Equal leading numbers compare as 0. Collections.sort is stable, so the sort below keeps
        // 1a before 1c as they were given.
        assertEquals(0, order.compare(new File("1a"), new File("1c")));
        List<File> files = new ArrayList<>(List.of(new File("2b"), new File("1a"), new File("1c")));
        Collections.sort(files, order);
        assertEquals(List.of(new File("1a"), new File("1c"), new File("2b")), files);
    }
}
