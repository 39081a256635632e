/*
 * Plain holder for one schedule entry: a title plus start and end time strings, which SlotList
 * compares as text.
 */
package app.channel;

public class TimeSlot {
	public String startTime;
	public String endTime;
	public String title;

	public TimeSlot(String startTime, String endTime, String title) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.title = title;
	}

	/** 字符串加密存储 */
	private static String decodeString(String enc){
		// Same scheme as the other decodeString helpers: the first three chars of every four are
		// XOR-ed with one of three key chars, and the fourth is bitwise inverted.
		String key = "";
		char keyChars[] = {(char) 0x2f1e4, (char) 0x56d849cc, (char) 0x13be2fa3, (char) 4271299};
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
