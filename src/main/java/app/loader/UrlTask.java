/*
 * Runnable that issues one HTTP GET for url and discards whatever the call returns.
 */
package app.loader;

import app.util.AppUtils;

public final class UrlTask implements Runnable {
    public final String url;

    public UrlTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AppUtils.httpGet(url);
    }
}
