/*
 * Saves the channel URL before the activity is built. It then runs the main looper until a result
 * or a message appears, and dumps the decor view tree with each view's size, visibility and text,
 * alongside the fetched list length, the loaded channels and the latest toast.
 */
package com.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.loader.ChannelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import setting.MySettings;

// Starts the program under Robolectric with the channel-list URL given as -Dchannel.url and prints
// what the screen then shows. Not a test: a plain test run skips it (mvn -q test -Dtest=Start -Dchannel.url=...).
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // With no channel.url property, the empty string is saved as the URL.
        MySettings.get().saveChannelUrl(System.getProperty("channel.url", ""));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // At most 300 passes of 100 ms, about 30 s, and it stops early once channels is set or any
        // toast has shown, so a failure message ends the wait as well as a loaded list.
        for (int i = 0; i < 300 && PlayerActivity.channels == null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
            // Runs the tasks posted to the main looper since the last pass, so work handed back
            // from other threads can finish.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("channel list fetched: " + ChannelLoader.listText.length() + " chars");
        print(activity.getWindow().getDecorView(), "");
        System.out.println("channels loaded: " + PlayerActivity.channels);
        System.out.println("message shown: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth first, one line per view, indenting each level by two more spaces: a visible 1080x40
     * TextView reading Hi prints TextView 1080x40 "Hi", and a view that is not visible gets hidden
     * after its size.
     */
    static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
