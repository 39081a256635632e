/*
 * Builds a named group of channels from a JSON object, merging entries that share an id and
 * collecting the ones the saved settings mark as favorites. Each parsed Channel gets the group
 * name. The first entry with a given id is kept, and later entries only add their URLs to it.
 */
package app.channel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import setting.MySettings;

public class ChannelGroup {
	public String name;
	public String logo = "";
	public ArrayList<Channel> channels = new ArrayList<Channel>();
	public ArrayList<Channel> favorites = new ArrayList<Channel>();

	public ChannelGroup() {

	}

	public ChannelGroup(Context context, JSONObject json) {
		MySettings opt = new MySettings(context);
		name = json.optString(decodeString("").intern());
		logo = json.optString(decodeString("").intern());
		// If the array key is missing this is null, and array.length() throws out of the
		// constructor.
		JSONArray array = json.optJSONArray(decodeString("").intern());
		for (int i = 0; i < array.length(); i++) {
			Channel channel = new Channel(array.optJSONObject(i));
			channel.groupName = name;
			int existIndex = -1;
			// Linear search by id, so parsing n channels costs up to about n²/2 comparisons.
			for (int j = 0; j < channels.size(); j++) {
				if (channels.get(j).id.equals(channel.id)) {
					existIndex = j;
					break;
				}
			}
			if (existIndex == -1) {
				channels.add(channel);
				// Favorite status is checked only for the first entry of each id, so duplicates
				// never reach favorites.
				if (opt.isChannelFavored(channel)){
					favorites.add(channel);
					channel.favorite = true;
				}
			} else {
				// Merged URLs are appended in order, and URLs already present are not removed.
				channels.get(existIndex).urls.addAll(channel.urls);
			}
		}
	}
	
	/** 字符串加密存储 */
	private static String decodeString(String enc){
		String key = "";
		char keyChars[] = {(char) 0x4a43f, (char) 0x59c3f232, (char) 0x6bb5ad11, (char) 4271299};
		char[] ch = enc.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			switch(i % keyChars.length) {
			case 0:
				key = key + (char)(ch[i] ^ keyChars[0]);
				break;
			case 1:
				key = key + (char)(ch[i] ^ keyChars[1]);
				break;
			case 2:
				key = key + (char)(ch[i] ^ keyChars[2]);
				break;
			default:
				key = key + (char)(~ch[i]);
			}
		}
		return key;
	}

}
