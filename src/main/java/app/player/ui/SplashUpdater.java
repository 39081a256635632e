/*
 * Single shared Runnable whose run method calls NetUtils.downloadSplash.
 */
package app.player.ui;

import app.loader.NetUtils;

public final class SplashUpdater implements Runnable {
    public static final SplashUpdater task = new SplashUpdater();

    @Override
    public final void run() {
        NetUtils.downloadSplash();
    }
}
