/*
 * Stores the player settings in the private "settings" SharedPreferences file, with one getter and
 * one setter or toggle per key, all built on a few shared helpers. Missing keys read as "", 0 or
 * false, except the booked-programme parts, which read as -1. Writes use apply, so they are saved
 * in the background and the call returns at once. get hands out one shared instance made from the
 * application context, while the constructor can build more instances over the same file.
 */
package setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.channel.Channel;
import app.loader.NetUtils;

import com.player.activity.MyApplication;

import java.io.IOException;

public class MySettings {
    /**
     * Created on the first call to get and reused after that.
     */
    public static MySettings instance;
    /**
     * Public, so code outside this class, such as the tests, can write keys like the favourites
     * set directly.
     */
    public SharedPreferences prefs;

    public MySettings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static MySettings get() {
        if (instance == null) {
            instance = new MySettings(MyApplication.context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean is(String key) {
        return prefs.getBoolean(key, false);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Reads the current value, which defaults to false, and stores its opposite, so the first
     * toggle of an unset key stores true.
     */
    public void toggle(String key) {
        prefs.edit().putBoolean(key, !is(key)).apply();
    }

    /**
     * Removes every key, so afterwards each getter returns its default.
     */
    public void clearSettings() {
        prefs.edit().clear().apply();
    }

    /**
     * A string setting that was never saved reads as "".
     */
    public String getChannelUrl() { return getString("channelUrl"); }
    public void saveChannelUrl(String url) { put("channelUrl", url); }
    // the EPG source
    public String getHostUrl() { return getString("hostUrl"); }
    public void saveHostUrl(String url) { put("hostUrl", url); }
    public String getSplashPng() { return getString("splashPng"); }
    public void saveSplashPng(String url) { put("splashPng", url); }
    public String getUserAgent() { return getString("userAgent"); }
    public void saveUserAgent(String agent) { put("userAgent", agent); }
    public String getSortOption() { return getString("sortOption"); }
    public void saveSortOption(String value) { put("sortOption", value); }
    public String getProvince() { return getString("province"); }
    public void saveProvince(String province) { put("province", province); }

    /**
     * An int setting that was never saved reads as 0, so index 0 and the first option are the
     * starting choice.
     */
    public int getCategoryIndex() { return getInt("categoryIndex"); }
    public void saveCategoryIndex(int index) { put("categoryIndex", index); }
    public int getChannelIndex() { return getInt("channelIndex"); }
    public void saveChannelIndex(int index) { put("channelIndex", index); }
    public int getScreenScale() { return getInt("screenScale"); }
    public void saveScreenScale(int scale) { put("screenScale", scale); }
    public int getMediaCodec() { return getInt("mediaCodec"); }
    public void saveMediaCodec(int codec) { put("mediaCodec", codec); }
    public int getChannelListStyle() { return getInt("channelListStyle"); }
    public void saveChannelListStyle(int style) { put("channelListStyle", style); }
    public int getTimeOut() { return getInt("timeOut"); }
    public void saveTimeOut(int timeOut) { put("timeOut", timeOut); }

    // 1 category, 2 channel, 3 day, 4 slot of the booked programme
    public int getAppointment(int part) { return prefs.getInt("appointment" + part, -1); }

    /**
     * All five values go through one editor and one apply, so they are saved together. The time
     * goes under appointTs, which getAppointment does not read.
     */
    public void saveAppointment(int category, int channel, int day, int slot, long ts) {
        prefs.edit().putInt("appointment1", category).putInt("appointment2", channel).putInt("appointment3", day)
                .putInt("appointment4", slot).putLong("appointTs", ts).apply();
    }

    public boolean isChannelFavored(Channel channel) {
        // Favourites are a string set of channel ids. When no set is saved, an empty one is used
        // and no channel counts as favoured.
        return prefs.getStringSet("favorites", new java.util.HashSet<String>()).contains(channel.id);
    }

    /**
     * Each category's hidden flag is a separate boolean key, the name with "hide:" in front, so no
     * list of names is kept and an unseen name reads as shown.
     */
    public boolean isCategoryHide(String name) { return is("hide:" + name); }
    public void toggleHideCategory(String name) { toggle("hide:" + name); }

    public String getEncodedData() {
        try {
            // When nothing is saved, the default is the deflated empty byte array in Base64
            // without line breaks, worked out again on each call. An IOException from deflate
            // gives "".
            return prefs.getString("encodedData", Base64.encodeToString(NetUtils.deflate(new byte[0]), Base64.NO_WRAP));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Each flag starts false and flips with its toggle. Some toggle names differ from their
     * getters, but each pair shares one key; for example, toggleSwitchStyle flips
     * reverseSwitchStyle.
     */
    public boolean isShowTime() { return is("showTime"); }
    public void toggleShowTime() { toggle("showTime"); }
    public boolean isShowNetSpeed() { return is("showNetSpeed"); }
    public void toggleShowNetSpeed() { toggle("showNetSpeed"); }
    public boolean isEyeProtectMode() { return is("eyeProtectMode"); }
    public void toggleEyeProtectMode() { toggle("eyeProtectMode"); }
    public boolean isChannelNumHide() { return is("channelNumHide"); }
    public void toggleHideChannelNum() { toggle("channelNumHide"); }
    public boolean isShiJiListStyle() { return is("shiJiListStyle"); }
    public void toggleShiJiListStyle() { toggle("shiJiListStyle"); }
    public boolean isShowEpgList() { return is("showEpgList"); }
    public void toggleShowEpgList() { toggle("showEpgList"); }
    public boolean isQuickExitStyle() { return is("quickExitStyle"); }
    public void toggleExitStyle() { toggle("quickExitStyle"); }
    public boolean isUseP2P() { return is("useP2P"); }
    public void toggleUseP2p() { toggle("useP2P"); }
    public boolean isUseWebDiy() { return is("useWebDiy"); }
    public void toggleUseWebDiy() { toggle("useWebDiy"); }
    public boolean isRememberPlay() { return is("rememberPlay"); }
    public void toggleRememberPlay() { toggle("rememberPlay"); }
    public boolean isRememberURLIndex() { return is("rememberURLIndex"); }
    public void toggleRememberURLIndex() { toggle("rememberURLIndex"); }
    public boolean isSwitchChannelInAll() { return is("switchChannelInAll"); }
    public void toggleSwitchChannelInAll() { toggle("switchChannelInAll"); }
    public boolean isStartAtPowerOn() { return is("startAtPowerOn"); }
    public void toggleStartAtPowerOn() { toggle("startAtPowerOn"); }
    public boolean isReverseSwitchStyle() { return is("reverseSwitchStyle"); }
    public void toggleSwitchStyle() { toggle("reverseSwitchStyle"); }
    public boolean isShowSeekBack() { return is("showSeekBack"); }
    public void toggleShowSeekBack() { toggle("showSeekBack"); }
}
