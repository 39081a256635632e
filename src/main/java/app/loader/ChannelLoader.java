/*
 * Fetches the channel list text over HTTP, builds a ChannelList, and turns a Base64 settings
 * payload into a string, storing all three in static fields that the rest of the app can read. The
 * load method does blocking network work, and SetupTask wraps it as a Runnable. It reports through
 * successListener or errorListener, so both must be assigned before load runs.
 */
package app.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import app.channel.ChannelList;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import setting.MySettings;

public class ChannelLoader {

    public SuccessListener successListener;
    public ErrorListener errorListener;
    public Context context;
    public static String listText = "".intern();

    public static ChannelList storage = null;

    public static ArrayList<String> pendingUrls = new ArrayList<>();

    public static JSONArray jsonArray;
    public static String decodedData;

    public static boolean ready = true;

    // Path under external storage.
    public static final String storageDir = Environment.getExternalStorageDirectory().getPath() + "".intern() + AppUtils.getFolderName() + "".intern();

    public ChannelLoader(Context context) {
        new JSONArray();
        this.context = context;
    }

    public void load() {
        try {
            listText = AppUtils.httpGet(MySettings.get().getChannelUrl());
            storage = new ChannelList(context);
            // The payload from settings is Base64-decoded and then zlib-inflated by
            // NetUtils.inflate. Corrupt data throws DataFormatException, which the catch below
            // passes to errorListener.
            decodedData = new String(NetUtils
                    .inflate(Base64.decode(MySettings.get().getEncodedData().getBytes(), Base64.DEFAULT)), "".intern());
            // Success always passes null, so a listener cannot rely on the urls argument.
            successListener.onSuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onError(e.getMessage()); //report the error message
        }
    }

    public interface SuccessListener {
        void onSuccess(String urls);
    }

    public interface ErrorListener {
        void onError(String msg);
    }
}
