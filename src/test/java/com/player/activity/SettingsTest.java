/*
 * Tests PlayerActivity's settings entry points. Each edit dialog is filled and confirmed through
 * the latest AlertDialog, startP2p replays the current channel, and the web page server on port
 * 2020 lists, uploads and deletes channel files. A local HTTP server records each request's path
 * and User-Agent, so the test sees which settings lead to fetches and with which agent.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.channel.ChannelList;
import app.channel.Lists;
import app.player.session.PlayerSession;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import setting.MySettings;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    PlayerActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
    }

    static void save(String text) {
        // Acts on the newest dialog, so it must follow the edit call that built it. The idle lets
        // posted work, such as fetches and reloads, start.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachDialogSavesItsSetting() throws Exception {
        // The server thread fills a blocking queue, and poll with a timeout waits for each request
        // instead of racing it.
        BlockingQueue<String> asked = new LinkedBlockingQueue<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        PlayerActivity.editUserAgent(activity);
        // The agent is saved first, so the later list fetch carries it as User-Agent.
        save("agent/1");
        PlayerActivity.editHostUrl(activity);
        save(url + "/epg");
        PlayerActivity.editSplashPng(activity);
        save(url + "/splash.png");
        // fetched by SplashUpdater.task, then NetUtils.downloadSplash's hidden file name ends it
        assertTrue(asked.poll(5, TimeUnit.SECONDS).startsWith("/splash.png "));
        PlayerActivity.editChannelUrl(activity);
        save(url + "/list.txt");
        // message 1003 reloads: the loader fetches the new address with the saved agent
        assertEquals("/list.txt agent/1", asked.poll(5, TimeUnit.SECONDS));
        server.stop(0);
        MySettings settings = activity.settings;
        assertEquals("agent/1", settings.getUserAgent());
        assertEquals(url + "/epg", settings.getHostUrl());
        assertEquals(url + "/splash.png", settings.getSplashPng());
        assertEquals(url + "/list.txt", settings.getChannelUrl());
        assertTrue(ShadowToast.showedToast(""));
    }

    @Test
    public void p2pPlaysTheCurrentChannelAgain() throws Exception {
        // ChannelList's constructor throws on every input with the hidden strings: a list filled by hand
        PlayerActivity.channels = Lists.of(Lists.group("A", "a1"), Lists.group("B", "b1"));
        ChannelList.categoryIndex = 1;
        ChannelList.channelIndex = ChannelList.sourceIndex = 0;
        DataSource b1 = DataSource.toDataSource("http://127.0.0.1/b1");
        ShadowMediaPlayer.addMediaInfo(b1, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // startP2p plays category 1, channel 0, so the shadow player is expected to receive b1's
        // URL.
        PlayerActivity.startP2p(activity);
        assertEquals(b1, shadowOf(((AndroidMediaPlayer) activity.videoView.mediaPlayer).player).getDataSource());
        assertSame(PlayerActivity.channels.get(1).channels.get(0), ((PlayerSession) activity.playbackHost.playbackState).sessionInfo);
    }

    static String http(String method, String path, String body) throws IOException {
        // Requests go to the web server that the activity starts on port 2020.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:2020" + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes());
        }
        return new String(connection.getInputStream().readAllBytes());
    }

    @Test
    public void webPageListsTakesAndDeletesFiles() throws Exception {
        // Flips the web page setting, so the activity built next starts webServer.
        MySettings.get().toggleUseWebDiy();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        try {
            File dir = new File(ChannelList.dataDir);
            dir.mkdirs();
            Files.write(new File(dir, "one").toPath(), "a,1\nb,2\n".getBytes());
            // buildCacheJson: every key is hidden (""), so each file shows as its lines run together
            assertEquals("{\"\":[{\"\":\"a,1b,2\"}]}", http("GET", "/list", null));
            // The upload takes form fields name and data.
            assertEquals("OK", http("POST", "/upload", "name=two&data=c,3"));
            // writeCache: the file is made beside the folder (hidden separator), and the writer's
            // hidden charset name ends it in UnsupportedEncodingException before anything is written
            File two = new File(ChannelList.dataDir + "two");
            assertTrue(two.exists() && two.length() == 0);
            // The folder holds only "one", so after this delete the listing is empty.
            assertEquals("OK", http("GET", "/delete?n=1", null));
            assertEquals("{\"\":[]}", http("GET", "/list", null));
            assertTrue(http("GET", "/", null).contains("<form"));
        } finally {
            // Destroying in finally stops the server even on failure, and the last check shows
            // destroy leaves webServer no longer alive.
            controller.destroy();
        }
        assertFalse(controller.get().webServer.isAlive());
    }
}
