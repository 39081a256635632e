/*
 * Checks that the test app runs under MyApplication with CrashHandler's instance as the default
 * uncaught exception handler. It also checks that a freshly built PlayerActivity has both video
 * views and is its own channelSource.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.loader.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void startsUnderItsApplicationWithBothVideoViews() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        assertNotNull(activity.videoView);
        assertNotNull(activity.videoPlayer);
        assertEquals(activity, activity.channelSource);
    }
}
