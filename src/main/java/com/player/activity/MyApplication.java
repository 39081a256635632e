/*
 * Application start-up. It publishes the application context statically, creates the settings
 * instance and installs the crash handler as the default for uncaught exceptions.
 */
package com.player.activity;

import android.app.Application;
import android.content.Context;

import app.loader.CrashHandler;

import setting.MySettings;

public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since the AppUtils helpers read MyApplication.context.
        context = this;
        MySettings.instance = new MySettings(this);
        CrashHandler handler = CrashHandler.getInstance();
        handler.context = this;
        // The previous default handler is stored on the crash handler before being replaced, so it
        // stays reachable.
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
