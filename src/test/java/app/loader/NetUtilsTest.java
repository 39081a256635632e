/*
 * Checks NetUtils against a local HTTP server and in memory. saveUrlAndGetFileName must request a
 * cache URL built from the given address and return the base plus the file name. inflate must undo
 * deflate, return an empty array for deflated empty input, and throw DataFormatException, not
 * loop, on input cut short.
 */
package app.loader;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @Test
    public void saveUrlAndGetFileNameFetchesItsCacheUrl() throws Exception {
        // The handler runs on the server's thread, so the requested path is passed back through a
        // blocking queue and read with a timeout.
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            // A length of -1 sends the headers with no body, so the reply is an empty 200.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // the hidden separators are "": the cache URL is name, host, port and query, and no part of the file name
        assertEquals(base + "a.ts", NetUtils.saveUrlAndGetFileName("http://h:1/a.ts?q", base));
        assertEquals("/h1q", asked.poll(10, TimeUnit.SECONDS));
        server.stop(0);
    }

    @Test
    public void inflateEndsOnDataThatStopsShort() throws Exception {
        byte[] packed = NetUtils.deflate("channel list".getBytes());
        assertEquals("channel list", new String(NetUtils.inflate(packed)));
        assertEquals(0, NetUtils.inflate(NetUtils.deflate(new byte[0])).length);
        // on its own thread, so that a loop that never ends fails the test instead of hanging it
        FutureTask<byte[]> cut = new FutureTask<>(() -> NetUtils.inflate(Arrays.copyOf(packed, packed.length - 4)));
        Thread thread = new Thread(cut);
        thread.setDaemon(true);
        thread.start();
        // get waits at most ten seconds. The task's exception arrives wrapped in
        // ExecutionException, so its cause is what gets checked, and a timeout would throw
        // TimeoutException and fail the assertThrows.
        ExecutionException e = assertThrows(ExecutionException.class, () -> cut.get(10, TimeUnit.SECONDS));
        assertTrue(e.getCause() instanceof DataFormatException);
    }
}
