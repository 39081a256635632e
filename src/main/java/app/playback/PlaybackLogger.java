/*
 * Runs as a task that writes one debug log line naming the host session's current title and this
 * logger's tag, and does nothing when the session has no info. The remaining static methods each
 * cast their Object arguments to a concrete Android, player or app type and forward a single call,
 * so a wrong argument type throws ClassCastException.
 */
package app.playback;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.channel.Channel;
import app.player.SessionItem;
import app.player.session.PlayerSession;
import app.util.StringBuilders;
import app.util.AppUtils;
import com.player.views.RVListView;
import com.player.views.media.IjkVideoView;

import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlaybackLogger implements Runnable {
    /**
     * Appended into the log message between decoded pieces.
     */
    public final String tag;
    public final PlaybackHost host;
    /**
     * Set by the constructor; run reads only host and tag.
     */
    public final long timestamp;
    public final long duration;

    /**
     * Public and non-final, so any caller can reassign it.
     */
    public static int defaultOffset = -1578;

    // Decodes an obfuscated string literal with a per-position key.
    private static String xorDecode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        // Position modulo 4 picks the transform: for example, index 5 gives 1, so that char is
        // XORed with the second constant, while index 3 or 7 takes the bitwise complement.
        for (int index = 0; index < cs.length; index++) {
            switch (index % 4) {
                default:
                    // The char cast keeps only the low 16 bits of each result.
                    builder.append((char) (~cs[index]));
                    break;
                case 0:
                    builder.append((char) (cs[index] ^ 0x4514e));
                    break;
                case 1:
                    builder.append((char) (cs[index] ^ 0x587f0a70));
                    break;
                case 2:
                    builder.append((char) (cs[index] ^ 0xb8acd55e));
                    break;
            }
        }
        return builder.toString();
    }

    public PlaybackLogger(PlaybackHost host, String tag, long timestamp, long duration) {
        this.host = host;
        this.tag = tag;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Requires playbackState to be a PlayerSession at runtime.
        PlayerSession.SessionInfo sessionInfo = ((PlayerSession) host.playbackState).sessionInfo;
        if (sessionInfo != null) {
            SessionItem item = (SessionItem) sessionInfo;
            // The message joins the pieces in a fixed order: decoded text, the title, decoded
            // text, the tag, then decoded text; intern returns the pooled instance of each piece.
            String message = StringBuilders.of(xorDecode("").intern())
                    .append(item.getCurrentTitle())
                    .append(xorDecode("").intern())
                    .append(tag)
                    .append(xorDecode("").intern())
                    .toString();
            // Written at debug priority through android.util.Log.
            Log.d(xorDecode("").intern(), message);
        }
    }

    public static void setActivityLayout(Object activity, int layoutResId) {
        ((AppCompatActivity) activity).setContentView(layoutResId);
    }

    // Decodes a slice of a short array by XOR-ing each element with the key.
    public static String xorShortsToString(short[] values, int offset, int length, int key) {
        // Needs 0 <= offset and offset + length <= values.length; a negative length throws
        // NegativeArraySizeException.
        char[] chars = new char[length];
        for (int k = 0; k < length; k++) {
            // Each short is widened to int and XORed with key, then truncated to a char: value
            // 0x41 with key 0 yields 'A'.
            chars[k] = (char) (values[offset + k] ^ key);
        }
        return new String(chars);
    }

    public static String fetchText(Object target) {
        // Returns whatever AppUtils.httpGet gives for the target, which must be a String.
        return AppUtils.httpGet((String) target);
    }

    public static void applyCategoryIndex(Object context, int index) {
        ((MySettings) context).saveCategoryIndex(index);
    }

    public static void dispatchViews(Object listener, Object viewA, Object viewB) {
        ((RVListView.PairClickListener) listener).onViewPair((View) viewA, (View) viewB);
    }

    public static StringBuilder appendString(Object builder, Object text) {
        // Returns the same builder for chaining; a null text appends "null".
        return ((StringBuilder) builder).append((String) text);
    }

    public static void setTextVisibility(Object textView, int visibility) {
        ((TextView) textView).setVisibility(visibility);
    }

    /**
     * Despite the parameter name, the argument must be a FrameLayout.
     */
    public static void setScreenAwake(Object window, boolean awake) {
        ((FrameLayout) window).setKeepScreenOn(awake);
    }

    public static void setPlayerDisplay(Object player, Object holder) {
        ((IMediaPlayer) player).setDisplay((SurfaceHolder) holder);
    }

    public static void setOnCompletion(Object player, Object listener) {
        ((IjkVideoView) player).setOnCompletionListener((IMediaPlayer.OnCompletionListener) listener);
    }

    public static ViewGroup.LayoutParams getImageLayoutParams(Object view) {
        return ((ImageView) view).getLayoutParams();
    }

    public static int getFixedCode() {
        return 6682;
    }

    public static String getNextTitle(Object channel) {
        return ((Channel) channel).getNextTitle();
    }

}
