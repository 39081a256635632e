/*
 * Static helpers built on the application context: the package name, a short toast showing any
 * object's text, and a blocking HTTP GET that uses the user-agent setting.
 */
package app.util;

import android.widget.Toast;

import com.player.activity.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import setting.MySettings;

// The program's own helpers.
public class AppUtils {
    // the folder name of the program's files
    public static String getFolderName() {
        return MyApplication.context.getPackageName();
    }

    public static void showToast(Object message) {
        // String.valueOf turns null into the text "null" instead of failing.
        Toast.makeText(MyApplication.context, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }

    // the body of an HTTP GET, "" when it fails
    public static String httpGet(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits for both connecting and reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String agent = MySettings.get().getUserAgent();
            // The header is sent only when a user agent is set.
            if (!agent.isEmpty()) {
                connection.setRequestProperty("User-Agent", agent);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads until the end of the stream, where read returns -1.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            connection.disconnect();
            // The bytes are decoded as UTF-8 whatever the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
