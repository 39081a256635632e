/*
 * Checks that a boot start depends on the start-at-power-on setting. With the setting as it first
 * stands, handleBoot starts nothing. After one toggle, a BOOT_COMPLETED broadcast must lead to
 * PlayerActivity being started.
 */
package com.player.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.player.activity.PlayerActivity;
import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootStartsThePlayerOnlyWhenEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BootReceiver receiver = new BootReceiver();
        receiver.handleBoot(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        MySettings.get().toggleStartAtPowerOn();
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = null;
        // Up to 100 polls of 50 ms, about 5 s, to allow for the start coming after onReceive
        // returns; if none comes, started stays null and the next line throws.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
    }
}
