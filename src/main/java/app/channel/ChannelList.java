/*
 * Builds the app's channel catalogue as a list of ChannelGroup, where index 0 is a favourites
 * group that gathers the favoured channels of the other groups. The constructor fills it in three
 * passes: groups from ChannelLoader's JSON array, groups and channels parsed from ChannelLoader's
 * text, then one group per matching file in the app folder under each storage root. Groups the
 * settings mark hidden are removed at the end. Static fields hold shared selection and time-shift
 * state that currentCategory, currentChannel and currentProgram read and repair. Static helpers
 * write, delete and list cache files in dataDir and send a broadcast after changing them.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Base64;

import app.loader.ChannelLoader;
import app.loader.NetUtils;
import app.util.AppUtils;

import com.player.activity.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import setting.MySettings;

public class ChannelList extends ArrayList<ChannelGroup> {

    public static String programTitle;
    /**
     * Resolved once at class load from the primary external storage path, a separator and the app
     * folder name. writeCache, deleteCacheFile and buildCacheJson all work inside this directory.
     */
    public static String dataDir = Environment.getExternalStorageDirectory().getPath() + xorDecode("").intern() + AppUtils.getFolderName();


    /**
     * Each constructor replaces this list and appends group names in the order groups are added.
     * The favourites group is not added, and names stay here even for groups later dropped as
     * hidden.
     */
    public static ArrayList<String> categoryNames = new ArrayList<>();
    public static boolean ready;

    public static String defaultText = xorDecode("").intern();

    /**
     * Next sequential channel number. Channels parsed from text and files take it as their name
     * and then advance it, so numbers rise group by group. JSON groups advance it by their channel
     * count. locateChannel depends on this ordering.
     */
    public int idmax = 1;

    /**
     * The target path is dataDir, a separator, filename and a suffix, written in the charset named
     * by the decoded string. Exceptions are only printed, so a caller cannot tell whether the
     * write or the broadcast happened.
     */
    public static void writeCache(String filename, String data) {
        try (FileOutputStream out = new FileOutputStream(new File(dataDir + xorDecode("").intern() + filename + xorDecode("").intern()));
             OutputStreamWriter outw = new OutputStreamWriter(out, xorDecode("").intern())) {
            outw.write(data);
            outw.close();
            out.close();
            MyApplication.context.sendBroadcast(new Intent(xorDecode("").intern()));
        } catch (Exception exq) {
            exq.printStackTrace();
        }
    }

    /**
     * sno is a 1-based position in the listFiles order of dataDir, counting every entry. This
     * matches the fid numbering in buildCacheJson. For example, sno 3 deletes the third entry. A
     * value of 0 or past the end deletes nothing, but the broadcast is still sent.
     */
    public static void deleteCacheFile(int sno) {
        try {
            File dir = new File(dataDir);
            int j = 0;
            File[] files = dir.listFiles();
            if (files == null) return;
            for (File f : files) {
                j++;
                if(j==sno){
                    f.delete();
                }
            }
            MyApplication.context.sendBroadcast(new Intent(xorDecode("").intern()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public ChannelList(Context ctx) {
        JSONArray json = ChannelLoader.jsonArray;
        String text = ChannelLoader.listText;
        categoryNames = new ArrayList<>();
        // The favourites group goes in first, so it sits at index 0 and every loaded group gets
        // index 1 or more.
        this.add(new ChannelGroup());
        this.get(0).name = xorDecode("").intern();

        // load groups from JSON
        try {
            // JSON groups are read only while ChannelLoader.ready is false and the array exists.
            // Each group's favourites are also appended to group 0.
            if (!ChannelLoader.ready && json != null) {
                for (int i = 0; i < json.length(); i++) {
                    ChannelGroup g = new ChannelGroup(MyApplication.context, json.optJSONObject(i));
                    idmax = idmax + g.channels.size();
                    this.add(g);
                    categoryNames.add(g.name);
                    this.get(0).channels.addAll(g.favorites);
                }
            }
        } catch (Exception ex) {
            // A failure here stops the remaining JSON groups, but groups already added stay in the
            // list.
            ex.printStackTrace();
        }
        // parse channel text
        String nl = xorDecode("").intern();
        // One line-break form is first rewritten to nl so that a single split handles both forms.
        String[] lines = text.replace(xorDecode("").intern(), nl).split(nl);
        String comma = xorDecode("").intern();
        String eq = xorDecode("").intern();
        String pipe = xorDecode("").intern();
        String logoSep = xorDecode("").intern();
        String v = xorDecode("").intern();
        for (String line : lines) {
            line = line.trim();
            // A line ending in the comma marker starts a new group named by the text before v. If
            // that text contains logoSep, the part before it is the name and the part after it is
            // the logo.
            if (line.endsWith(comma)) {
                ChannelGroup g = new ChannelGroup();
                String t = line.split(v)[0];
                if (t.contains(logoSep)) {
                    g.name = t.split(logoSep)[0];
                    g.logo = t.split(logoSep)[1];
                } else {
                    g.name = t;
                    g.logo = "";
                }


                this.add(g);
                categoryNames.add(g.name);
            } else if (line.contains(v)) {
                // A channel line has its id before the first v and its sources after it.
                String channelId = line.split(v)[0].trim();
                int point = line.indexOf(v);
                int matchcn = -1;
                // Only the most recently added group is searched, so a repeated id merges only
                // within the same group. Channel lines that come before any group line go into the
                // favourites group at index 0.
                int potentialCount = this.get(this.size() - 1).channels.size();
                for (int ircount = 0; ircount < potentialCount; ircount++) {
                    if (this.get(this.size() - 1).channels.get(ircount).id.equals(channelId)) {
                        matchcn = ircount;
                        break;
                    }
                }

                if (matchcn > -1) {
                    //merge alias
                    String val = line.substring(point + 1);
                    Channel c = this.get(this.size() - 1).channels.get(matchcn);
                    if(!val.contains(pipe)) {
                        if (val.contains(eq)) {
                            String alias = val.substring(val.indexOf(eq) + 1);
                            c.aliases.add(alias);
                            val = val.substring(0, val.indexOf(eq));
                        } else {
                            c.aliases.add("");
                        }
                        c.urls.add(val);
                    } else {
                        String paths[] = val.split(pipe);
                        for (String p : paths) {
                            if(p.contains(eq)){
                                String alias = p.substring(p.indexOf(eq) + 1);
                                c.aliases.add(alias);
                                p = p.substring(0, p.indexOf(eq));
                            }else {
                                c.aliases.add("");
                            }
                            c.urls.add(p);
                        }
                    }
                } else {
                    Channel c = new Channel();

                    // The channel's name is its sequential number, not a title. The id keeps the
                    // text found before v.
                    c.name = idmax + "";
                    c.id = channelId;

                    // Same source and alias split as the merge branch above, applied to a fresh
                    // channel.
                    String val = line.substring(point + 1);

                    if(!val.contains(pipe)) {
                        if (val.contains(eq)) {
                            String alias = val.substring(val.indexOf(eq) + 1);
                            c.aliases.add(alias);
                            val = val.substring(0, val.indexOf(eq));

                        } else {
                            c.aliases.add("");
                        }
                        c.urls.add(val);

                    }else{
                        String paths[] = val.split(pipe);
                        for (String p: paths) {
                            if(p.contains(eq)){
                                String alias = p.substring(p.indexOf(eq) + 1);
                                c.aliases.add(alias);
                                p=p.substring(0, p.indexOf(eq));

                            }else {
                                c.aliases.add("");
                            }
                            c.urls.add(p);
                        }
                    }


                    c.groupName = this.get(this.size() - 1).name;

                    //add to sublist
                    this.get(this.size() - 1).channels.add(c);

                    //add to favorite
                    if (MySettings.get().isChannelFavored(c)) {
                        // A favoured channel appears twice: once in its own group's favourites
                        // list and once in group 0's channels.
                        this.get(this.size() - 1).favorites.add(c);
                        c.favorite = true;
                        this.get(0).channels.add(c);
                    }
                    idmax++;
                }
            }

        }

        // the primary storage when the platform does not give its volume paths
        String rootPaths[] = {Environment.getExternalStorageDirectory().getPath()};

        try {
            // A StorageManager method is looked up by name and invoked reflectively to get every
            // volume path. If any step throws, rootPaths keeps only the primary storage path.
            StorageManager sm = (StorageManager) MyApplication.context.getSystemService(xorDecode("").intern());
            Method method = StorageManager.class.getMethod(xorDecode("").intern());
            rootPaths = (String[]) method.invoke(sm);
        }catch (Exception e){
            e.printStackTrace();
        }
        for (String rootPath : rootPaths) {
            // The same folder name is looked for under every root. It is created when missing, and
            // a root whose listing returns null is skipped.
            File dir = new File(rootPath +xorDecode("").intern() + AppUtils.getFolderName());

            try {

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File files[] = dir.listFiles();
                if (files == null) continue;
                String ext = xorDecode("").intern();
                List<File> fl = new ArrayList<>();
                for (File f : files) {
                    if (!f.isFile()) continue;
                    // Only regular files whose names end in ext become groups.
                    if(!f.getName().endsWith(ext)) continue;
                    fl.add(f);
                }

                // 按照文件名排序
                Collections.sort(fl, new FileOrderComparator(this));
                for (File f : fl) {

                    ChannelGroup g = new ChannelGroup();
                    String fileName=f.getName();
                    if(fileName.endsWith(ext)) {
                        // When the name contains pipe, only the part after the first pipe is used
                        // for the group name.
                        if(fileName.contains(pipe)) fileName = fileName.split(pipe)[1];
                        if(fileName.contains(logoSep)) {
                            String catalogName = xorDecode("").intern();
                            // A logo is taken only when logoSep is neither the first nor the last
                            // character. In that case the name is the text before logoSep and the
                            // logo is the text between logoSep and the last catalogName. Otherwise
                            // the whole name up to catalogName becomes the group name.
                            if(fileName.indexOf(logoSep)>0 && fileName.indexOf(logoSep)<fileName.length()-1) {

                                g.name = fileName.split(logoSep)[0];
                                g.logo = fileName.substring(0, fileName.lastIndexOf(catalogName)).split(logoSep)[1];
                            }else{
                                g.name = fileName.substring(0, fileName.lastIndexOf(catalogName));
                                g.logo = "";
                            }

                        }else {
                            String catalogName = xorDecode("").intern();
                            g.name = fileName.substring(0, fileName.lastIndexOf(catalogName));
                            g.logo = "";

                        }

                        try (FileReader fr = new FileReader(f);
                             BufferedReader br = new BufferedReader(fr)) {
                            String line;
                            // These three lists are parallel: entry i of each belongs to the same
                            // channel id. Ids keep the order in which they are first seen, and a
                            // repeated id in the same file appends its urls and aliases to its
                            // first entry.
                            ArrayList<String> channelIds = new ArrayList<>();
                            ArrayList<ArrayList<String>> urlLists = new ArrayList<>();
                            ArrayList<ArrayList<String>> aliasLists = new ArrayList<>();
                            while ((line = br.readLine()) != null) {
                                if (line.contains(v)) {
                                    // Lines containing this decoded marker are skipped even when
                                    // they contain v.
                                    if(line.contains(xorDecode("").intern())) continue;
                                    int point = line.indexOf(v);
                                    String channelId = line.substring(0, point).trim();
                                    String val = line.substring(line.indexOf(v)+1);
                                    ArrayList<String> urls = new ArrayList<>();
                                    ArrayList<String> aliases = new ArrayList<>();

                                    if(val.contains(pipe)) {
                                        for (String value : val.split(pipe)) {
                                            if(value.contains(eq)){
                                                String alias = value.substring(value.indexOf(eq) + 1);
                                                aliases.add(alias);
                                                value=value.substring(0, value.indexOf(eq));

                                            }else {
                                                aliases.add("");
                                            }
                                            urls.add(value);
                                        }
                                    }else{
                                        if(val.contains(eq)){
                                            String alias = val.substring(val.indexOf(eq) + 1);
                                            aliases.add(alias);
                                            val=val.substring(0, val.indexOf(eq));

                                        }else {
                                            aliases.add("");
                                        }
                                        urls.add(val);
                                    }

                                    if(!channelIds.contains(channelId)) {
                                        channelIds.add(channelId);
                                        urlLists.add(urls);
                                        aliasLists.add(aliases);
                                    }else{
                                        int theidx = channelIds.indexOf(channelId);
                                        urlLists.get(theidx).addAll(urls);
                                        aliasLists.get(theidx).addAll(aliases);
                                    }
                                }


                            }
                            // Numbers are handed out only after the whole file is read, so each
                            // file's channels get a contiguous run of idmax values.
                            for (int i = 0; i < channelIds.size(); i++) {
                                Channel c = new Channel();
                                c.groupName = g.name;
                                c.name = idmax + "";
                                c.id = channelIds.get(i);
                                c.urls = urlLists.get(i);
                                c.aliases = aliasLists.get(i);

                                if (MySettings.get().isChannelFavored(c)) {

                                    g.favorites.add(c);
                                    c.favorite = true;
                                }
                                g.channels.add(c);
                                idmax++;
                            }


                            br.close();
                            fr.close();

                            // A group is added only when its file was read without an IOException.
                            // Its favourites are then copied into group 0.
                            this.add(g);
                            categoryNames.add(g.name);
                            this.get(0).channels.addAll(g.favorites);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // This check runs once per storage root, after that root's files are read. If
                // idmax is still 1 or less, no channel has been numbered yet, so a fallback
                // channel is put in the favourites group and both indexes reset to 0. Otherwise
                // the saved indexes are restored from settings.
                if (idmax <= 1) {
                    Channel c = new Channel();

                    c.id = AppUtils.getFolderName();
                    c.name=xorDecode("").intern();
                    byte[] gd = Base64.decode(MySettings.get().getEncodedData().getBytes(), Base64.DEFAULT);
                    new String(NetUtils.inflate(gd), xorDecode("").intern());
                    c.urls.add("");
                    c.groupName = AppUtils.getFolderName();
                    this.get(0).channels.add(c);

                    categoryIndex = 0;
                    channelIndex = 0;
                } else {
                    categoryIndex = MySettings.get().getCategoryIndex();
                    channelIndex = MySettings.get().getChannelIndex();
                }

            } catch (Exception ex) {
                // skip this storage root
            }
        }


        // Groups are removed from the end backwards so that a removal never shifts an index still
        // to be visited. Removing index 3 of 5 leaves 0 to 2 in place. Group 0 is checked by name
        // like any other group.
        int gi = this.size() - 1;
        while (gi >= 0) {
            ChannelGroup cg = this.get(gi);
            if (MySettings.get().isCategoryHide(cg.name)) {
                this.remove(gi);
            }
            gi -= 1;
        }
    }

    static {
        Environment.getExternalStorageDirectory().getPath();
        AppUtils.getFolderName();
        ready = false;
    }

    /**
     * Shared by every instance and used as an index into this list. currentCategory and
     * currentChannel pull it back into range before use.
     */
    public static int categoryIndex = 0;

    /**
     * Only the upper bound is checked. When the index is too large, it falls back to group 1 if
     * any group exists beyond favourites, and to group 0 otherwise. channelIndex is then reset to
     * 0.
     */
    public ChannelGroup currentCategory() {
        if (ChannelList.categoryIndex >= this.size()) {
            if (this.size() > 1) {
                categoryIndex = 1;
            } else {
                categoryIndex = 0;
            }
            channelIndex = 0;
        }
        return this.get(ChannelList.categoryIndex);
    }

    public static int channelIndex = 0;

    /**
     * Looks for channel_ID among the numeric channel names. Groups are scanned from index 1, so
     * the favourites group with its mixed numbers is skipped. A group matches when the ID lies
     * between its first and last channel names, and the returned position is the offset from the
     * first. For example, with group 2 named 5 to 9, ID 7 gives group 2 and position 2. If no
     * group matches, the result is group 1, position 0.
     */
    public Map<String, Integer> locateChannel(int channel_ID) {
        HashMap<String, Integer> result = new HashMap<>();
        for (int i = 1; i < this.size(); i++) {
            if (this.get(i).channels.size() > 0 && channel_ID >= Integer.parseInt(this.get(i).channels.get(0).name) && channel_ID <= Integer.parseInt(this.get(i).channels.get(this.get(i).channels.size() - 1).name)) {
                result.put(xorDecode("").intern(), i);
                result.put(xorDecode("").intern(), channel_ID - Integer.parseInt(this.get(i).channels.get(0).name));
                return result;
            }
        }
        result.put(xorDecode("").intern(), 1);
        result.put(xorDecode("").intern(), 0);
        return result;
    }

    /**
     * When the current group is non-empty but channelIndex is past its end, selection moves to
     * channel 0 of the next group and the method recurses. The range check at the top then wraps
     * past the last group. For example, with 3 groups and group 2 exhausted, categoryIndex becomes
     * 3 and is then clamped to 1. If the current group is empty, the fallback Channel is returned.
     */
    public Channel currentChannel() {
        if (ChannelList.categoryIndex >= this.size()) {
            if (this.size() > 1) {
                categoryIndex = 1;
            } else {
                categoryIndex = 0;
            }
            ChannelList.channelIndex = 0;
        }

        if (this.get(ChannelList.categoryIndex).channels.size() > 0 && ChannelList.channelIndex < this.get(ChannelList.categoryIndex).channels.size()) {
            return this.get(ChannelList.categoryIndex).channels.get(ChannelList.channelIndex);
        } else {
            Channel retv = new Channel();
            retv.urls.add("");

            retv.name = xorDecode("").intern();
            retv.id = xorDecode("").intern();


            if (this.size() == 0 || this.get(categoryIndex).channels.size() == 0) {
                return retv;
            }

            if (categoryIndex < this.size()) {
                categoryIndex = categoryIndex + 1;
                channelIndex = 0;
            } else {
                categoryIndex = 0;
                channelIndex = 0;
            }

            return this.currentChannel();
        }
    }


    /**
     * Returns the entry at index 6 of the current channel's days, but only when more than six
     * exist. Any other case, including a thrown exception, yields a new empty SlotList.
     */
    public SlotList currentProgram() {
        try {
            if (ChannelList.categoryIndex < this.size() && this.get(ChannelList.categoryIndex).channels.size() > 0 && ChannelList.channelIndex < this.get(ChannelList.categoryIndex).channels.size() && this.get(ChannelList.categoryIndex).channels.get(ChannelList.channelIndex).days.size() > 6) {
                return this.get(ChannelList.categoryIndex).channels.get(ChannelList.channelIndex).days.get(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SlotList();
    }

    public static int sourceIndex;

    public static String sentinel = "";

    // the menu's groups: the channel groups the list holds
    public final ArrayList<ChannelGroup> groupData = this;

    /**
     * Returns this same instance, the object that groupData also refers to.
     */
    public ChannelList getCurrentSource() {
        return this;
    }

    public static long shiftEnd;

    public static long shiftPosition;

    public static long shiftStart;

    public static boolean isUpdating = false;

    public static boolean isTimeShift = false;

    public static boolean isPlayingBack = false;

    public static String shiftAlias = "";
    public static String shiftUrl = "";

    /**
     * Uses the same position-mod-4 XOR and inversion scheme as the comparator's decoder, with
     * different masks.
     */
    private static String xorDecode(String code) {
        StringBuilder decode = new StringBuilder();
        char[] chars = code.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    decode.append((char) (chars[i] ^ 0x0003ab09));
                    break;
                case 1:
                    decode.append((char) (chars[i] ^ 0x5845ad9f));
                    break;
                case 2:
                    decode.append((char) (chars[i] ^ 0xe8b66081));
                    break;
                default:
                    decode.append((char) (~chars[i]));
                    break;
            }
        }
        return decode.toString();
    }

    /**
     * Builds one object per group holding its name and its channels' JSON. If a group throws
     * JSONException, null is put in its place so that array positions still match group indexes.
     */
    public JSONArray toJson() {
        JSONArray arr = new JSONArray();
        for (ChannelGroup g : this) {
            try {
                JSONObject o = new JSONObject();
                o.put(xorDecode("").intern(), g.name);
                JSONArray ar = new JSONArray();
                for (Channel c : g.channels) {
                    ar.put(c.toJson());
                }
                o.put(xorDecode("").intern(), ar);
                arr.put(o);
            } catch (JSONException e) {
                e.printStackTrace();
                arr.put(null);
            }
        }
        return arr;
    }

    /**
     * Returns null when dataDir cannot be listed. fid counts every entry, including ones without
     * the suffix, so each emitted id equals the position deleteCacheFile expects. Only lines
     * containing the marker are kept, each followed by a separator. If a read fails, the content
     * keeps the lines read before the failure.
     */
    public static JSONObject buildCacheJson() {
        JSONObject obj = new JSONObject();
        try {
            File dir = new File(dataDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File files[] = dir.listFiles();
            if (files == null) return null;
            JSONArray arr = new JSONArray();
            int fid=0;
            // same key for each file's content and for the list itself
            String contentKey = xorDecode("").intern();
            for (File f : files) {
                fid++;
                String fn = f.getName();
                if (fn.endsWith(xorDecode("").intern())) {
                    String fileName = fn.substring(0, fn.lastIndexOf(xorDecode("").intern()));
                    JSONObject j = new JSONObject();
                    j.put(xorDecode("").intern(), fid+"");
                    j.put(xorDecode("").intern(), fileName);
                    String content = "";
                    String line;
                    try (FileReader fr = new FileReader(f);
                         BufferedReader br = new BufferedReader(fr)) {
                        while ((line = br.readLine()) != null) {
                            if (line.contains(xorDecode("").intern())) {
                                content += line + xorDecode("").intern();
                            }
                        }
                        br.close();
                        fr.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }


                    j.put(contentKey, content);
                    arr.put(j);

                }
            }
            obj.put(contentKey, arr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
