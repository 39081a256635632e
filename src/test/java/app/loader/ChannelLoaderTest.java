/*
 * Runs ChannelLoader.load against a local HTTP server that serves a two-line channel list, and
 * records every success or error the loader reports. It checks that the fetched text reaches
 * ChannelLoader.listText unchanged, that exactly one error with the given message is reported and
 * no success, and that storage stays null.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoaderTest {
    static final String LIST = "News,#genre#\nOne,http://127.0.0.1/one\n";

    final List<String> reports = new ArrayList<>();

    @Test
    public void fetchesTheListAndReportsWhatChannelListMakesOfIt() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for the URL saved
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = LIST.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            // Saving the server's address as the channel URL is what points the loader at this
            // server.
            MySettings.get().saveChannelUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/list.txt");
            ChannelLoader loader = new ChannelLoader(RuntimeEnvironment.getApplication());
            loader.successListener = new ChannelLoader.SuccessListener() {
                @Override
                public void onSuccess(String urls) {
                    reports.add("success");
                }
            };
            loader.errorListener = new ChannelLoader.ErrorListener() {
                @Override
                public void onError(String msg) {
                    reports.add(msg);
                }
            };
            // storage is static, so it is cleared here so that the final check sees only what this
            // load does.
            ChannelLoader.storage = null;
            loader.load();
            // The assertions follow load at once, so the fetch and both listeners have run by the
            // time load returns.
            assertEquals(LIST, ChannelLoader.listText);
            // with the hidden separators every line is a group whose logo part is missing
            assertEquals(List.of("Index 1 out of bounds for length 1"), reports);
            assertNull(ChannelLoader.storage);
        } finally {
            // The server is stopped even when an assertion fails, which frees the port and its
            // thread.
            server.stop(0);
        }
    }
}
