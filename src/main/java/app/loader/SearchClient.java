/*
 * Fetches a channel's program schedule from a host taken from the settings, parses the JSON reply
 * into time slots, and rebuilds the channel's listing over several days. search builds the request
 * URL from the host setting, the URL-encoded query and a date, then turns each object in the
 * reply's program array into a TimeSlot inside a SlotList. Every failure inside search ends in an
 * empty SlotList, so callers only ever test the size. refresh first calls search for today as a
 * probe, and only when that probe returns slots does it clear channel.days, refill it with nine
 * daily lists in date order and then call the listener. The listener field is the only state kept
 * between calls, and callers set it directly.
 */
package app.loader;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.channel.Channel;
import app.channel.SlotList;
import app.channel.TimeSlot;
import app.util.AppUtils;
import setting.MySettings;

/**
 * Each instance runs the whole constructor, so every new SearchClient repeats all the decode and
 * intern calls below. search and refresh hold no per-call state on the instance, so one client can
 * serve many channels.
 */
public class SearchClient {

    /**
     * Single callback slot that refresh notifies after a reload. It may stay null, because refresh
     * checks for null before calling it. Assigning a new listener replaces the old one, since only
     * one is held.
     */
    public Listener listener;

    // Builds the obfuscated string tables; the results are not kept.
    public SearchClient() {
        // The local array has 284 slots. Each is filled from decode(...).intern(), and intern
        // makes equal strings share one pooled reference. A few slots reuse one reference on
        // purpose: 13 and 14 through the chained assignment, 44, 86 and 93 through entry44, and
        // entry10, entry258 and entry259 are used again in the list below.
        String[] entries = new String[284];
        entries[0] = decode("").intern();
        entries[1] = decode("").intern();
        entries[2] = decode("").intern();
        entries[3] = decode("").intern();
        entries[4] = decode("").intern();
        entries[5] = decode("").intern();
        entries[6] = decode("").intern();
        entries[7] = decode("").intern();
        entries[8] = decode("").intern();
        entries[9] = decode("").intern();
        String entry10 = entries[10] = decode("").intern();
        entries[11] = decode("").intern();
        entries[12] = decode("").intern();
        entries[14] = entries[13] = decode("").intern();
        entries[15] = decode("").intern();
        entries[16] = decode("").intern();
        entries[17] = decode("").intern();
        entries[18] = decode("").intern();
        entries[19] = decode("").intern();
        entries[20] = decode("").intern();
        entries[21] = decode("").intern();
        entries[22] = decode("").intern();
        entries[23] = decode("").intern();
        entries[24] = decode("").intern();
        entries[25] = decode("").intern();
        entries[26] = decode("").intern();
        entries[27] = decode("").intern();
        entries[28] = decode("").intern();
        entries[29] = decode("").intern();
        entries[30] = decode("").intern();
        entries[31] = decode("").intern();
        entries[32] = decode("").intern();
        entries[33] = decode("").intern();
        entries[34] = decode("").intern();
        entries[35] = decode("").intern();
        entries[36] = decode("").intern();
        entries[37] = decode("").intern();
        entries[38] = decode("").intern();
        entries[39] = decode("").intern();
        entries[40] = decode("").intern();
        entries[41] = decode("").intern();
        entries[42] = decode("").intern();
        entries[43] = decode("").intern();
        String entry44 = decode("").intern();
        entries[44] = entry44;
        entries[45] = decode("").intern();
        entries[46] = decode("").intern();
        entries[47] = decode("").intern();
        entries[48] = decode("").intern();
        entries[49] = decode("").intern();
        entries[50] = decode("").intern();
        entries[51] = decode("").intern();
        entries[52] = decode("").intern();
        entries[53] = decode("").intern();
        entries[54] = decode("").intern();
        entries[55] = decode("").intern();
        entries[56] = decode("").intern();
        entries[57] = decode("").intern();
        entries[58] = decode("").intern();
        entries[59] = decode("").intern();
        entries[60] = decode("").intern();
        entries[61] = decode("").intern();
        entries[62] = decode("").intern();
        entries[63] = decode("").intern();
        entries[64] = decode("").intern();
        entries[65] = decode("").intern();
        entries[66] = decode("").intern();
        entries[67] = decode("").intern();
        entries[68] = decode("").intern();
        entries[69] = decode("").intern();
        entries[70] = decode("").intern();
        entries[71] = decode("").intern();
        entries[72] = decode("").intern();
        entries[73] = decode("").intern();
        entries[74] = decode("").intern();
        entries[75] = decode("").intern();
        entries[76] = decode("").intern();
        entries[77] = decode("").intern();
        entries[78] = decode("").intern();
        entries[79] = decode("").intern();
        entries[80] = decode("").intern();
        entries[81] = decode("").intern();
        entries[82] = decode("").intern();
        entries[83] = decode("").intern();
        entries[84] = decode("").intern();
        entries[85] = decode("").intern();
        entries[86] = entry44;
        entries[87] = decode("").intern();
        entries[88] = decode("").intern();
        entries[89] = decode("").intern();
        entries[90] = decode("").intern();
        entries[91] = decode("").intern();
        entries[92] = decode("").intern();
        entries[93] = entry44;
        entries[94] = decode("").intern();
        entries[95] = decode("").intern();
        entries[96] = decode("").intern();
        entries[97] = decode("").intern();
        entries[98] = decode("").intern();
        entries[99] = decode("").intern();
        entries[100] = decode("").intern();
        entries[101] = decode("").intern();
        entries[102] = decode("").intern();
        entries[103] = decode("").intern();
        entries[104] = decode("").intern();
        entries[105] = decode("").intern();
        entries[106] = decode("").intern();
        entries[107] = decode("").intern();
        entries[108] = decode("").intern();
        entries[109] = decode("").intern();
        entries[110] = decode("").intern();
        entries[111] = decode("").intern();
        entries[112] = decode("").intern();
        entries[113] = decode("").intern();
        entries[114] = decode("").intern();
        entries[115] = decode("").intern();
        entries[116] = decode("").intern();
        entries[117] = decode("").intern();
        entries[118] = decode("").intern();
        entries[119] = decode("").intern();
        entries[120] = decode("").intern();
        entries[121] = decode("").intern();
        entries[122] = decode("").intern();
        entries[123] = decode("").intern();
        entries[124] = decode("").intern();
        entries[125] = decode("").intern();
        entries[126] = decode("").intern();
        entries[127] = decode("").intern();
        entries[128] = decode("").intern();
        entries[129] = decode("").intern();
        entries[130] = decode("").intern();
        entries[131] = decode("").intern();
        entries[132] = decode("").intern();
        entries[133] = decode("").intern();
        entries[134] = decode("").intern();
        entries[135] = decode("").intern();
        entries[136] = decode("").intern();
        entries[137] = decode("").intern();
        entries[138] = decode("").intern();
        entries[139] = decode("").intern();
        entries[140] = decode("").intern();
        entries[141] = decode("").intern();
        entries[142] = decode("").intern();
        entries[143] = decode("").intern();
        entries[144] = decode("").intern();
        entries[145] = decode("").intern();
        entries[146] = decode("").intern();
        entries[147] = decode("").intern();
        entries[148] = decode("").intern();
        entries[149] = decode("").intern();
        entries[150] = decode("").intern();
        entries[151] = decode("").intern();
        entries[152] = decode("").intern();
        entries[153] = decode("").intern();
        entries[154] = decode("").intern();
        entries[155] = decode("").intern();
        entries[156] = decode("").intern();
        entries[157] = decode("").intern();
        entries[158] = decode("").intern();
        entries[159] = decode("").intern();
        entries[160] = decode("").intern();
        entries[161] = decode("").intern();
        entries[162] = decode("").intern();
        entries[163] = decode("").intern();
        entries[164] = decode("").intern();
        entries[165] = decode("").intern();
        entries[166] = decode("").intern();
        entries[167] = decode("").intern();
        entries[168] = decode("").intern();
        entries[169] = decode("").intern();
        entries[170] = decode("").intern();
        entries[171] = decode("").intern();
        entries[172] = decode("").intern();
        entries[173] = decode("").intern();
        entries[174] = decode("").intern();
        entries[175] = decode("").intern();
        entries[176] = decode("").intern();
        entries[177] = decode("").intern();
        entries[178] = decode("").intern();
        entries[179] = decode("").intern();
        entries[180] = decode("").intern();
        entries[181] = decode("").intern();
        entries[182] = decode("").intern();
        entries[183] = decode("").intern();
        entries[184] = decode("").intern();
        entries[185] = decode("").intern();
        entries[186] = decode("").intern();
        entries[187] = decode("").intern();
        entries[188] = decode("").intern();
        entries[189] = decode("").intern();
        entries[190] = decode("").intern();
        entries[191] = decode("").intern();
        entries[192] = decode("").intern();
        entries[193] = decode("").intern();
        entries[194] = decode("").intern();
        entries[195] = decode("").intern();
        entries[196] = decode("").intern();
        entries[197] = decode("").intern();
        entries[198] = decode("").intern();
        entries[199] = decode("").intern();
        entries[200] = decode("").intern();
        entries[201] = decode("").intern();
        entries[202] = decode("").intern();
        entries[203] = decode("").intern();
        entries[204] = decode("").intern();
        entries[205] = decode("").intern();
        entries[206] = decode("").intern();
        entries[207] = decode("").intern();
        entries[208] = decode("").intern();
        entries[209] = decode("").intern();
        entries[210] = decode("").intern();
        entries[211] = decode("").intern();
        entries[212] = decode("").intern();
        entries[213] = decode("").intern();
        entries[214] = decode("").intern();
        entries[215] = decode("").intern();
        entries[216] = decode("").intern();
        entries[217] = decode("").intern();
        entries[218] = decode("").intern();
        entries[219] = decode("").intern();
        entries[220] = decode("").intern();
        entries[221] = decode("").intern();
        entries[222] = decode("").intern();
        entries[223] = decode("").intern();
        entries[224] = decode("").intern();
        entries[225] = decode("").intern();
        entries[226] = decode("").intern();
        entries[227] = decode("").intern();
        entries[228] = decode("").intern();
        entries[229] = decode("").intern();
        entries[230] = decode("").intern();
        entries[231] = decode("").intern();
        entries[232] = decode("").intern();
        entries[233] = decode("").intern();
        entries[234] = decode("").intern();
        entries[235] = decode("").intern();
        entries[236] = decode("").intern();
        entries[237] = decode("").intern();
        entries[238] = decode("").intern();
        entries[239] = decode("").intern();
        entries[240] = decode("").intern();
        entries[241] = decode("").intern();
        entries[242] = decode("").intern();
        entries[243] = decode("").intern();
        entries[244] = decode("").intern();
        entries[245] = decode("").intern();
        entries[246] = decode("").intern();
        entries[247] = decode("").intern();
        entries[248] = decode("").intern();
        entries[249] = decode("").intern();
        entries[250] = decode("").intern();
        entries[251] = decode("").intern();
        entries[252] = decode("").intern();
        entries[253] = decode("").intern();
        entries[254] = decode("").intern();
        entries[255] = decode("").intern();
        entries[256] = decode("").intern();
        entries[257] = decode("").intern();
        String entry258 = decode("").intern();
        entries[258] = entry258;
        String entry259 = decode("").intern();
        entries[259] = entry259;
        entries[260] = decode("").intern();
        entries[261] = decode("").intern();
        entries[262] = decode("").intern();
        entries[263] = decode("").intern();
        entries[264] = decode("").intern();
        entries[265] = decode("").intern();
        entries[266] = decode("").intern();
        entries[267] = decode("").intern();
        entries[268] = decode("").intern();
        entries[269] = decode("").intern();
        entries[270] = decode("").intern();
        entries[271] = decode("").intern();
        entries[272] = decode("").intern();
        entries[273] = decode("").intern();
        entries[274] = decode("").intern();
        entries[275] = decode("").intern();
        entries[276] = decode("").intern();
        entries[277] = decode("").intern();
        entries[278] = decode("").intern();
        entries[279] = decode("").intern();
        entries[280] = decode("").intern();
        entries[281] = decode("").intern();
        entries[282] = decode("").intern();
        entries[283] = decode("").intern();
        Arrays.asList(entries);
        Arrays.asList(new String[]{
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                entry10,
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                entry258, entry259,
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                entry259,
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                entry258,
                decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(), decode("").intern(),
                decode("").intern(), decode("").intern()});
    }

    // Decodes an obfuscated string literal.
    private static String decode(String s) {
        // Maps each input char to one output char, so the result has the same length as the input.
        // The transform is picked by position, and it is its own inverse: applying decode twice to
        // any string gives that string back.
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The position modulo 4 picks one of four transforms, and the cycle repeats every four
            // chars. For example, a six-char input uses transforms 0, 1, 2, 3, 0 and then 1.
            switch (i % 4) {
                case 0:
                    // The XOR is computed in int, and the constant is wider than a char. The cast
                    // keeps only the low 16 bits, so only the constant's low 16 bits affect the
                    // output. This is why cases 0 to 2 undo themselves.
                    builder.append((char) (chars[i] ^ 0x22434));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5690d462));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x10785f3c));
                    break;
                default:
                    // ~ promotes the char to int and flips all 32 bits, and the cast keeps the low
                    // 16. For example, 0x0041 becomes 0xFFFFFFBE, which is stored as 0xFFBE, and
                    // complementing again gives 0x0041 back.
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Callback type for the listener field. refresh calls onUpdate on its own thread right after
     * channel.days is fully rebuilt. A private static method inside an interface needs Java 9 or
     * later.
     */
    public interface Listener {
        // Decodes an obfuscated string literal.
        private static String unmask(String s) {
            StringBuilder builder = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x38a36));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x58382100));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0xd969c39e));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }

        /**
         * Called with no arguments, so an implementation must read the new data from the Channel
         * it passed to refresh. It is not called when the probe for today comes back empty.
         */
        void onUpdate();
    }

    /**
     * Returns the slots for one query and one date, in the order the reply lists them. It never
     * returns null. An empty host, a failed request, unparsable JSON or a malformed element all
     * give a fresh empty SlotList, and a reply with exactly one program does too.
     */
    public SlotList search(String query, String date) {
        try {
            // The host comes from the shared settings object on every call, so a change in the
            // settings applies to the next search without rebuilding the client. If the host were
            // null, isEmpty would throw, and the catch below would turn that into an empty result.
            String hostUrl = MySettings.get().getHostUrl();
            // With no host set, the method returns at once and makes no network call.
            if (hostUrl.isEmpty()) {
                return new SlotList();
            }

            // The URL is built in this order: host, fixed segment, encoded query, fixed segment,
            // date. The replace runs only on the encoded query, after URL encoding, and the date
            // is appended as given, with no encoding. The charset name handed to URLEncoder.encode
            // is itself decoded. An unsupported name throws UnsupportedEncodingException, which
            // the catch absorbs.
            String body = AppUtils.httpGet(hostUrl + decode("").intern() + URLEncoder.encode(query,
                    decode("").intern())
                    .replace(decode("").intern(), decode("").intern())
                    + decode("").intern() + date);
            // Collects the slots in the order of the array, and it is returned only if its size is
            // not exactly one.
            SlotList epgData = new SlotList();

            // The JSONObject constructor throws a JSONException when the body is not a JSON
            // object, for example an HTML error page. The catch then yields an empty list.
            JSONObject root = new JSONObject(body);
            root.optString(decode("").intern());
            // optJSONArray returns null when the key is missing or holds something other than an
            // array. That skips the loop and leaves epgData empty.
            JSONArray programs = root.optJSONArray(decode("").intern());

            if (programs != null) {
                for (int j = 0; j < programs.length(); j++) {
                    // optJSONObject returns null for an element that is not an object. The
                    // optString call that follows would then throw a NullPointerException, and the
                    // catch discards every slot already parsed, so the caller gets an empty list,
                    // not a partial one.
                    JSONObject prog = programs.optJSONObject(j);
                    // optString never fails on a missing key and returns an empty string instead.
                    // It also converts a number or boolean to its text, so a slot can carry an
                    // empty or converted title, start or end without any error.
                    String title = prog.optString(decode("").intern());
                    String startTime = prog.optString(decode("").intern());
                    String endTime = prog.optString(decode("").intern());

                    // The fields are read as title, start, end, but the TimeSlot constructor takes
                    // them as start, end, title. The arguments have to follow that order.
                    epgData.add(new TimeSlot(startTime, endTime, title));
                }
            }
            // A result with exactly one slot is replaced by an empty list, while zero, two or more
            // pass through unchanged. For example, a reply holding one program gives size 0 here,
            // so refresh treats that day as having no data.
            if (epgData.size() == 1) return new SlotList();
            return epgData;

        } catch (Exception e) {
            // The exception is only printed. Control falls through to the empty return below, so
            // the caller sees the same result as for an empty reply.
            e.printStackTrace();
        }
        // Reached only after an exception, and it keeps the rule that search never returns null.
        return new SlotList();
    }

    /**
     * channel must be non-null and have a usable id and days list. A successful refresh calls
     * search ten times, one after another: one probe and nine daily fetches. It blocks for as long
     * as those calls take.
     */
    public void refresh(Channel channel) {

        // Offset 0 is today. This probe's result is used only for the size test and is not stored.
        // The loop fetches today again.
        String date = NetUtils.getDateAfterDays(0);
        SlotList today = search(channel.id, date);
        // When the probe is empty, channel.days keeps its previous contents and the listener is
        // not called. This covers a missing host, a failed request and a one-program day. A bad
        // connection therefore never wipes a listing that already loaded.
        if (today.size() > 0) {
            // Clearing first means channel.days ends with exactly the nine lists added below, not
            // old entries plus new ones.
            channel.days.clear();
            // Reload the slots from six days back to two days ahead.
            for (int i = -6; i < 3; i++) {
                // The offsets run from -6 to 2 and map to indices 0 to 8. So i = -6 lands at index
                // 0, today (i = 0) at index 6, and i = 2 at index 8. A day whose search fails is
                // still added as an empty list, so each index keeps matching its offset.
                date = NetUtils.getDateAfterDays(i);
                channel.days.add(search(channel.id, date));
            }

            // The listener is called only after all nine lists are in place, so a listener reading
            // channel.days never sees it half rebuilt by this call.
            if (listener != null) {
                listener.onUpdate();
            }
        }
    }
}
