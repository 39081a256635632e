/*
 * Checks that refreshing one channel's guide through ChannelTask sends no request to a local HTTP
 * server, even though that server would answer with a one-programme guide. It also checks that the
 * channel's first day is left untouched and that the client's listener is never called. The server
 * lambda and the test share two counters: hits counts requests and updates counts listener calls.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.channel.Channel;
import app.channel.Lists;
import app.channel.SlotList;
import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class SearchClientTest {

    @Test
    public void refreshWithAServedGuideLeavesTheChannelAsItWas() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        AtomicInteger updates = new AtomicInteger();
        // Port 0 lets the system pick a free port, and the real port is read back when the host
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"epg_data\":[{\"title\":\"News\",\"start\":\"08:00\",\"end\":\"09:00\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The saved URL ends in "ch=", so it is the prefix that the client completes with the
            // channel id.
            MySettings.get().saveHostUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/epg?ch=");
            Channel channel = Lists.group("news", "1").channels.get(0);
            SlotList before = channel.days.get(0);
            SearchClient client = new SearchClient();
            client.listener = updates::incrementAndGet;
            // run() is called directly on the test thread, so every effect is over before the
            // assertions read the counters.
            new ChannelTask(client, channel).run();
            // search encodes the id with a hidden charset name (""): UnsupportedEncodingException, caught,
            // an empty SlotList, before any request; refresh then leaves the channel and tells no one
            assertEquals(0, hits.get());
            assertEquals(1, channel.days.size());
            assertSame(before, channel.days.get(0));
            assertEquals(0, updates.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
