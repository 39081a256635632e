/*
 * Holds one playable channel: its id, name, stream URLs and a week of schedule lists, built from
 * and written back to a JSON object. It also has static helpers that each cast an Object argument
 * to a known Android, player or overlay type and make one call on it. The JSON constructor splits
 * combined URL entries and seeds seven schedule entries that all point at one SlotList.
 * getCurrentTitle and getNextTitle read the seventh entry, so they give a real title only once
 * days holds at least seven entries.
 */
package app.channel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.player.overlay.KeyHandler;
import app.loader.NetUtils;
import app.player.SessionItem;

import com.player.activity.PlayerActivity;
import com.player.views.GVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Channel implements SessionItem {
	public String id;
	public String name;
	public boolean favorite = false;
	public ArrayList<String> urls = new ArrayList<String>();
	public ArrayList<String> aliases = new ArrayList<String>();
	public String groupName;
	public int index; 
	/**
	 * Schedule entries are read by index, and the title methods use index 6, so fewer than seven
	 * entries makes them return the fallback text.
	 */
	public List<SlotList> days = new ArrayList<SlotList>();
	public String lastUrl = "";
	public boolean loaded = false;
	public static boolean enabled = true;

	/**
	 * Each static helper takes Object and casts it, so an object of the wrong type throws
	 * ClassCastException at run time instead of failing to compile.
	 */
	public static int getPosition(Object target){
		RecyclerView.ViewHolder e = (RecyclerView.ViewHolder) target;
		return e.getAdapterPosition();
	}
	
	public static StringBuilder appendInt(Object source, int i){
		StringBuilder s = (StringBuilder) source;
		return s.append(i);
	}
	
	/**
	 * Builds a string by XOR-ing each of length shorts, starting at offset, with key and keeping
	 * the low 16 bits as a char; offset + length past the array end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String decodeShorts(short source[], int offset, int length, int key){
		char[] chars = new char[length];
		for (int i = 0; i < length; i++){
			chars[i] = (char) (source[offset + i] ^ key);
		}			
		return new String(chars);
	}
	
	public static View findViewById(Object source, int resId){
		AppCompatActivity activity = (AppCompatActivity) source;
		return activity.findViewById(resId);
	}
	
	public static void hidePlayer(Object target){
		PlayerActivity a = (PlayerActivity) target;
		a.hidePlayer();
	}	
	
	public static void setVideoPath(Object target, Object value){
		GVideoPlayer v = (GVideoPlayer) target;
		v.setVideoPath((String)value);
	}	

	public static int zero(){
		return 0;
	}
	
	public static void restartPlayer(Object target){
		PlayerActivity a = (PlayerActivity) target;
		a.replay();
	}	
	
	public static void setBufferingListener(Object target, Object listener){
		IMediaPlayer p = (IMediaPlayer) target;
		p.setOnBufferingUpdateListener((IMediaPlayer.OnBufferingUpdateListener) listener);
	}	
	
	public static void resetPlayer(Object target){
		IMediaPlayer p = (IMediaPlayer) target;
		p.reset();
	}	
	
	public static void applyIndex(Object target, int index){
		KeyHandler handler = (KeyHandler) target;
		handler.setIndex(index);
	}
	
	public static boolean dispatchTouch(Object target, Object value){
		GestureDetector g = (GestureDetector) target;
		MotionEvent e = (MotionEvent) value;
		return g.onTouchEvent(e);
	}
	
	public static int getViewTop(Object source){
		View v = (View) source;
		return v.getTop();
	}
	
	public String getCurrentTitle(){
		// With the no-argument constructor days has one entry, so this branch returns the
		// fallback.
		if (days.size() < 7){
			return decodeString("").intern();
		}		
		return days.get(6).getCurrentTitle();
	}

	public String getNextTitle(){
		String fallback = decodeString("").intern();
		if (days.size() < 7){
			return fallback;
		}		
		SlotList s = days.get(6);
		// The index is -1 only when the list is empty; otherwise it is the matching slot or the
		// last slot.
		int i = s.getCurrentIndex();
		if (i == -1){
			return fallback;
		}
		// When the current slot is the last one, for example index 4 in a five-slot list, i
		// becomes 5 and the fallback is returned.
		i++;
		if (i >= s.size()){
			return fallback;
		}
		return s.get(i).title;
	}

	/**
	 * Starts with a single empty schedule list, which is too short for the title methods.
	 */
	public Channel() {
		days.clear();
		days.add(new SlotList());
	}
	
	public Channel(JSONObject json) {
		super();
		
		// An entry containing this separator is split into several URLs.
		String separator = decodeString("").intern();
		
		try {
			name = json.optString(decodeString("").intern());
			id = json.optString(decodeString("").intern());
			JSONArray array = json.optJSONArray(decodeString("").intern());
			String url;
			// optJSONArray gives null when the key is absent, so array.length() throws and control
			// jumps to the catch, which replaces name and id with fallbacks and keeps any URLs
			// already added.
			for (int i = 0; i < array.length(); i++) {
				url = array.optString(i).trim();
				NetUtils.isEmulator(url);
				if (url.contains(separator)) {
					String urls[] = url.split(separator);
					for (int j = 0; j < urls.length; j++){
						// Blank pieces between separators are dropped, while an unsplit entry is
						// added even when it is empty.
						if (!urls[j].trim().isEmpty()){					
							this.urls.add(urls[j].trim());
						}
					}
				} else {
					this.urls.add(url.trim());
				}
			}		
		} catch (Exception ex) {
			ex.printStackTrace();
			name = decodeString("").intern();
			id = decodeString("").intern();
		}
		days.clear();
		//初始时添加一个最小节目单
		TimeSlot slot = new TimeSlot(decodeString("").intern(), decodeString("").intern(), decodeString("").intern());
		SlotList l = new SlotList();
		l.add(slot);		
		// All seven entries refer to the same SlotList object, so a slot added through any day
		// shows up under every day, and index 6 always exists after this constructor.
		days.add(l);
		days.add(l);
		days.add(l);
		days.add(l);
		days.add(l);
		days.add(l);
		days.add(l);
	}	

	/**
	 * Writes only name, id and the URL array, so favorite, group and schedule data are not kept;
	 * returns null if a put throws JSONException.
	 */
	public JSONObject toJson() {
		try {
			JSONObject o = new JSONObject();
			o.put(decodeString("").intern(), name);
			o.put(decodeString("").intern(), id);
			JSONArray a = new JSONArray();
			for (int i = 0; i < urls.size(); i++) {
				a.put(urls.get(i));
			}
			o.put(decodeString("").intern(), a);
			return o;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}	

	/** 字符串加密存储 */
	private static String decodeString(String enc){
		// Works position by position: chars at index 0, 1 and 2 of each group of four are XOR-ed
		// with the matching key char, and every fourth char is bitwise inverted; the int constants
		// are cast to char, so only their low 16 bits count.
		String key = "";
		char keyChars[] = {(char) 0x4b3b4, (char) 0x59c5c31a, (char) 0x6d86408d, (char) 4271299};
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
