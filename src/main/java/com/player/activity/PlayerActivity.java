/*
 * Full-screen player that loads the channel list on a background thread and plays the chosen
 * channel's source line in one of two stacked video views. Worker threads report back through a
 * main-looper Handler, whose messages build the menu, reload the list, fire bookings and refresh
 * the guide. Once the list has loaded, keys open the menu, the programme guide or the seek
 * overlay. EpgCallback plays a channel live, plays a past programme back through the static
 * ChannelList time-shift fields, or schedules a later switch. Static helpers open settings
 * prompts, a floating player and the web page server.
 */
package com.player.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.channel.Channel;
import app.channel.ChannelList;
import app.channel.TimeSlot;
import app.loader.ChannelLoader;
import app.loader.ChannelTask;
import app.loader.NetUtils;
import app.loader.SearchClient;
import app.loader.SetupTask;
import app.playback.PlaybackHost;
import app.playback.PlaybackLogger;
import app.player.overlay.KeyHandler;
import app.player.overlay.PlayerMenu;
import app.player.overlay.ScreenConfig;
import app.player.overlay.SeekOverlay;
import app.player.session.PlayerSession;
import app.player.ui.SaveChannelUrlListener;
import app.player.ui.SaveSourceListener;
import app.player.ui.SaveSplashListener;
import app.player.ui.SaveUserAgentListener;
import app.player.ui.TouchDragListener;
import app.util.AppUtils;

import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;

import java.io.IOException;

import setting.MySettings;

public class PlayerActivity extends AppCompatActivity implements Handler.Callback, ChannelLoader.SuccessListener,
        ChannelLoader.ErrorListener, SearchClient.Listener, SeekOverlay.OverlayCallback {
    /**
     * Message codes for handleMessage. LOAD_FAILED carries the error text in obj; BOOKED carries
     * the category in arg1 and the channel in arg2.
     */
    public static final int LOADED = 1001;
    public static final int LOAD_FAILED = 1002;
    public static final int RELOAD = 1003;
    public static final int BOOKED = 1004;
    public static final int GUIDE_UPDATED = 1005;

    /**
     * Static and set only on LOADED. While it is null, onKeyDown ignores the menu, guide and seek
     * keys.
     */
    public static ChannelList channels;
    public MySettings settings;
    public Handler handler;
    public WindowManager windowManager;
    /**
     * Becomes true when hidePlayer adds the floating window.
     */
    public boolean floatingWindowShown;
    public GVideoPlayer videoPlayer;
    public IjkVideoView videoView;
    /**
     * The context handed to each ChannelLoader; onCreate sets it to this activity.
     */
    public Context channelSource;
    public PlayerMenu menu;
    /**
     * Built on the first Enter key and reused after that. It is set back to null whenever the
     * channel list is replaced, so the next Enter builds a guide over the new list.
     */
    public KeyHandler guide;
    public SeekOverlay seekOverlay;
    public SearchClient searchClient = new SearchClient();
    public PlaybackHost playbackHost = new PlaybackHost();
    public WebDiyServer webServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = MySettings.get();
        // Runs on the main looper with this activity as callback, so messages from loader, guide
        // or search threads are handled on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        windowManager = getWindowManager();
        channelSource = this;
        Point size = new Point();
        // The real size includes the system bars. ScreenConfig must be set before any guide row is
        // built, because rows read ScreenConfig.textSize.
        windowManager.getDefaultDisplay().getRealSize(size);
        ScreenConfig.init(size);
        FrameLayout frame = new FrameLayout(this);
        // Both views fill the frame, with videoPlayer on top; replay hides whichever one
        // activeView does not pick.
        videoView = new IjkVideoView(this);
        videoPlayer = new GVideoPlayer(this);
        frame.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(videoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        videoView.setScreenScale(settings.getScreenScale());
        videoPlayer.setScreenScale(settings.getScreenScale());
        // Must be set before replay, which casts playbackState to PlayerSession to record the
        // playing channel.
        playbackHost.playbackState = new PlayerSession();
        searchClient.listener = this;
        seekOverlay = new SeekOverlay(this, videoPlayer, videoView);
        seekOverlay.callback = this;
        // Starts the web page server only when the setting is on.
        if (settings.isUseWebDiy()) {
            startWebDiy(this);
        }
        // Loading comes last, so every field the LOADED message uses is already set.
        loadChannels();
    }

    @Override
    protected void onDestroy() {
        // webServer is null when the setting was off or the start failed.
        if (webServer != null) {
            webServer.stop();
        }
        videoView.release();
        videoPlayer.release();
        super.onDestroy();
    }

    public void loadChannels() {
        // The loader reports through its success and error listeners, and both only post messages.
        // The work runs on a new thread through SetupTask, so every call starts another thread.
        ChannelLoader loader = new ChannelLoader(channelSource);
        loader.successListener = this;
        loader.errorListener = this;
        new Thread(new SetupTask(loader)).start();
    }

    // runs on the loader's thread
    @Override
    public void onSuccess(String urls) {
        // The urls argument is unused; LOADED reads the result from ChannelLoader.storage instead.
        handler.sendEmptyMessage(LOADED);
    }

    // runs on the loader's thread
    @Override
    public void onError(String msg) {
        // The error text travels in msg.obj and is shown as a toast on the main thread.
        handler.obtainMessage(LOAD_FAILED, msg).sendToTarget();
    }

    // runs on the guide's thread
    @Override
    public void onUpdate() {
        handler.sendEmptyMessage(GUIDE_UPDATED);
    }

    @Override
    public void onSeekApplied() {
        // guide stays null until the guide is first opened, so there is nothing to redraw before
        // then.
        if (guide != null) {
            guide.refresh();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LOADED) {
            // LOADED builds a new menu over the new list, drops the old guide and plays the
            // current channel.
            channels = ChannelLoader.storage;
            menu = new PlayerMenu(this, channels);
            MenuCallback callback = new MenuCallback();
            callback.activity = this;
            menu.callback = callback;
            guide = null;
            replay();
        } else if (msg.what == LOAD_FAILED) {
            AppUtils.showToast(msg.obj);
        } else if (msg.what == RELOAD) {
            loadChannels();
        } else if (msg.what == BOOKED) {
            // The booking fires only when settings.getAppointment(1) and getAppointment(2) return
            // the category and channel the message carries; otherwise the delayed message does
            // nothing.
            if (settings.getAppointment(1) == msg.arg1 && settings.getAppointment(2) == msg.arg2) {
                new EpgCallback(this).playChannel(msg.arg1, msg.arg2);
            }
        } else if (msg.what == GUIDE_UPDATED && guide != null) {
            guide.refresh();
        }
        // Every message counts as handled, including unknown codes.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until both the list and the menu exist, these keys fall through to the default handling.
        if (channels != null && menu != null) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                menu.show();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (guide == null) {
                    // The guide is created once with an EpgCallback for this activity and then
                    // reused.
                    guide = new KeyHandler(this, channels, new EpgCallback(this));
                }
                guide.show();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                seekOverlay.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // the view that the decoder setting picks
    public IjkVideoView activeView() {
        // A codec setting of 0 picks videoView; any other value picks videoPlayer.
        return settings.getMediaCodec() == 0 ? videoView : videoPlayer;
    }

    // plays source line ChannelList.sourceIndex of the current channel
    public void replay() {
        Channel channel = channels.currentChannel();
        IjkVideoView view = activeView();
        IjkVideoView other = view == videoView ? videoPlayer : videoView;
        // The other view is stopped and hidden, so only one stream plays at a time.
        other.stopPlayback();
        other.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        // sourceLine may reset ChannelList.sourceIndex to 0, and it gives an empty path when the
        // channel has no urls.
        view.setVideoPath(sourceLine(channel));
        ((PlayerSession) playbackHost.playbackState).sessionInfo = channel;
        // The logger runs later on the main thread with the channel name, the start time in
        // milliseconds and 0.
        handler.post(new PlaybackLogger(playbackHost, channel.name, System.currentTimeMillis(), 0L));
        // The channel task runs on its own thread with the search client, whose listener is this
        // activity.
        new Thread(new ChannelTask(searchClient, channel)).start();
    }

    public void refreshChannels() {
        // The menu reloads from the current static list, and the guide is dropped so the next
        // Enter rebuilds it.
        menu.channelList = channels;
        menu.loadItems();
        guide = null;
    }

    // pauses the playing view and shows the channel in a floating window
    public void hidePlayer() {
        // Only the main view pauses; the floating player opens its own stream of the same source
        // line.
        activeView().pause();
        GVideoPlayer floating = new GVideoPlayer(this);
        // A third of the screen each way, for example 640 by 360 on a 1920 by 1080 display. API 26
        // and later need TYPE_APPLICATION_OVERLAY for such windows; older versions use TYPE_PHONE.
        // The window is not focusable, so keys still go to the activity.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ScreenConfig.screenSize.x / 3,
                ScreenConfig.screenSize.y / 3, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The window starts at the top left; TouchDragListener gets the same params so it can move
        // it.
        params.gravity = Gravity.TOP | Gravity.START;
        floating.setOnTouchListener(new TouchDragListener(this, params, floating));
        windowManager.addView(floating, params);
        floatingWindowShown = true;
        floating.setVideoPath(sourceLine(channels.currentChannel()));
    }

    // source line ChannelList.sourceIndex of the channel, the first when it has fewer
    public static String sourceLine(Channel channel) {
        // An out-of-range index is written back as 0 for all later calls. For example, with two
        // urls and sourceIndex 3 it becomes 0 and the first url is returned.
        if (ChannelList.sourceIndex >= channel.urls.size()) {
            ChannelList.sourceIndex = 0;
        }
        // An empty url list gives "" once the index has been set to 0.
        return channel.urls.isEmpty() ? "" : channel.urls.get(ChannelList.sourceIndex);
    }

    public static void onIndexSelected(PlayerActivity activity) {
        // Plays again using whatever source index is set now, through sourceLine.
        activity.replay();
    }

    public static void editChannelUrl(PlayerActivity activity) {
        // Each prompt is filled in with the stored value, and the save listener gets the same
        // EditText.
        EditText input = input(activity, activity.settings.getChannelUrl());
        ask(activity, input, new SaveChannelUrlListener(activity, input));
    }

    public static void editHostUrl(PlayerActivity activity) {
        EditText input = input(activity, activity.settings.getHostUrl());
        ask(activity, input, new SaveSourceListener(activity, input));
    }

    public static void editSplashPng(PlayerActivity activity) {
        EditText input = input(activity, activity.settings.getSplashPng());
        ask(activity, input, new SaveSplashListener(activity, input));
    }

    public static void editUserAgent(PlayerActivity activity) {
        EditText input = input(activity, activity.settings.getUserAgent());
        ask(activity, input, new SaveUserAgentListener(activity, input));
    }

    public static EditText input(PlayerActivity activity, String value) {
        EditText input = new EditText(activity);
        // Single-line input, so Enter does not add new lines.
        input.setSingleLine();
        input.setText(value);
        return input;
    }

    public static AlertDialog ask(PlayerActivity activity, EditText input, DialogInterface.OnClickListener save) {
        // OK runs the given save listener; Cancel uses the shared DialogCancelListener, which only
        // dismisses. The dialog is shown before it is returned.
        return new AlertDialog.Builder(activity).setView(input).setPositiveButton(android.R.string.ok, save)
                .setNegativeButton(android.R.string.cancel, app.player.overlay.DialogCancelListener.INSTANCE).show();
    }

    public static void openFloatingPlayer(PlayerActivity activity) {
        // Pauses the main view and opens the floating player.
        activity.hidePlayer();
    }

    // no P2P engine here: the channel plays again as it is
    public static void startP2p(PlayerActivity activity) {
        activity.replay();
    }

    // the web page on port 2020 for the channel-list files
    public static void startWebDiy(PlayerActivity activity) {
        // A second call while a server is running does nothing.
        if (activity.webServer != null) {
            return;
        }
        try {
            activity.webServer = new WebDiyServer(2020);
            activity.webServer.start();
        } catch (IOException e) {
            // Cleared on failure so a later call can try again; the exception message is shown as
            // a toast.
            activity.webServer = null;
            AppUtils.showToast(e.getMessage());
        }
    }

    /**
     * Hands PlayerMenu a reference back to this activity.
     */
    public static class MenuCallback implements PlayerMenu.PlayerCallback {
        public PlayerActivity activity;
    }

    /**
     * Guide and booking actions, all working on the static channels list and ChannelList state.
     */
    public static class EpgCallback {
        public final PlayerActivity activity;

        public EpgCallback(PlayerActivity activity) {
            this.activity = activity;
        }

        public void playChannel(int category, int channel) {
            ChannelList.categoryIndex = category;
            ChannelList.channelIndex = channel;
            // Both flags are cleared before replay, which ends any time-shift that playProgram
            // set.
            ChannelList.isTimeShift = false;
            ChannelList.isPlayingBack = false;
            // The indices are also saved in settings.
            activity.settings.saveCategoryIndex(category);
            activity.settings.saveChannelIndex(channel);
            activity.replay();
        }

        // seconds since 1970 at which the slot starts
        public static long startOf(Channel channel, int day, int slot) {
            // Day 6 is today, so day 4 asks for the date two days back. That date string and the
            // slot's startTime are joined and parsed.
            return NetUtils.parseTimeSeconds(NetUtils.getDateAfterDays(day - 6) + channel.days.get(day).get(slot).startTime);
        }

        // plays a past programme back through the time-shift state
        public void playProgram(int category, int channel, int day, int slot) {
            // category, channel, day and slot must all be in range, because get throws otherwise.
            Channel ch = channels.get(category).channels.get(channel);
            TimeSlot timeSlot = ch.days.get(day).get(slot);
            ChannelList.categoryIndex = category;
            ChannelList.channelIndex = channel;
            ChannelList.isTimeShift = true;
            // The end is parsed from the same date with the slot's endTime, and the position
            // starts at the programme start.
            ChannelList.shiftStart = startOf(ch, day, slot);
            ChannelList.shiftEnd = NetUtils.parseTimeSeconds(NetUtils.getDateAfterDays(day - 6) + timeSlot.endTime);
            ChannelList.shiftPosition = ChannelList.shiftStart;
            // sourceLine runs first and may reset sourceIndex to 0, so the alias is picked at the
            // same index; it is "" when the channel has fewer aliases.
            ChannelList.shiftUrl = sourceLine(ch);
            ChannelList.shiftAlias = ChannelList.sourceIndex < ch.aliases.size() ? ch.aliases.get(ChannelList.sourceIndex) : "";
            ChannelList.programTitle = timeSlot.title;
            // Playback begins by seeking the overlay to the programme start; replay is not called.
            activity.seekOverlay.seekToTime(ChannelList.shiftPosition);
        }

        // saves the appointment and switches to the channel when the programme starts
        public void bookProgram(int category, int channel, int day, int slot) {
            long start = startOf(channels.get(category).channels.get(channel), day, slot);
            activity.settings.saveAppointment(category, channel, day, slot, start);
            // start is in seconds, so it is multiplied by 1000 for milliseconds, and a start
            // already past gives 0 so the message runs at once. For example, start 5000 s with now
            // at 4,900,000 ms gives a delay of 100,000 ms.
            long delay = Math.max(0L, start * 1000L - System.currentTimeMillis());
            // The message carries the category and channel; when it arrives, handleMessage checks
            // them against the saved appointment.
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(BOOKED, category, channel), delay);
        }
    }
}
