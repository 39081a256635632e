/*
 * A day's schedule as a list of TimeSlots, with a lookup of the slot playing now that compares the
 * formatted current time with each slot's start and end strings.
 */
package app.channel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SlotList extends ArrayList<TimeSlot> {
	public boolean expanded = false;

	// -1表示没有最新节目
	public int getCurrentIndex() {
		if (this.size() > 0) {
			for (int i = 0; i < this.size(); i++) {
				TimeSlot slot = this.get(i);
				String s = slot.startTime;
				String e = slot.endTime;
				SimpleDateFormat format = new SimpleDateFormat(
						decodeString("").intern());
				String d = format.format(new Date());
				// Strings compare lexicographically, so start, end and now need the same
				// fixed-width form; when end is not before start the slot matches start <= now <=
				// end, otherwise it wraps and matches unless now lies strictly between end and
				// start, e.g. start "20", end "05": now "23" matches, now "10" does not.
				if (e.compareTo(s) >= 0) {
					if (d.compareTo(s) >= 0 && d.compareTo(e) <= 0) {
						return i;
					}
				} else {
					if (!(d.compareTo(e) > 0 && d.compareTo(s) < 0)) {
						return i;
					}
				}
			}
		}
		// When nothing matches this gives the last index, and it gives -1 only when the list is
		// empty.
		return this.size() - 1;
	}

	public String getCurrentTitle() {
		int index = getCurrentIndex();
		if (index == -1) {
			return decodeString("").intern();
		}
		return this.get(index).title;
	}
	
	/** 字符串加密存储 */
	private static String decodeString(String enc){
		String key = "";
		char keyChars[] = {(char) 0x47cf5, (char) 0x588dec64, (char) 0xec437f9e, (char) 4271299};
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
