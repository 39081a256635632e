/*
 * On a boot broadcast, starts a BootTask on a new thread, given this receiver and the context, so
 * onReceive returns at once. handleBoot opens PlayerActivity only when the start-at-power-on
 * setting is on.
 */
package com.player.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.loader.BootTask;

import com.player.activity.PlayerActivity;

import setting.MySettings;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new BootTask(this, context)).start();
    }

    public void handleBoot(Context context) {
        if (new MySettings(context).isStartAtPowerOn()) {
            Intent intent = new Intent(context, PlayerActivity.class);
            // A context that is not an activity can only start an activity in a new task, so this
            // flag is required here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
