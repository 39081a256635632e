/*
 * Orders File objects by the number in front of a separator in their names. Names that contain the
 * separator sort first, in numeric order of that prefix, and all other names compare equal to each
 * other.
 */
package app.channel;

import java.io.File;
import java.util.Comparator;

public class FileOrderComparator implements Comparator {
	
	public FileOrderComparator(ChannelList list){
	}

	@Override  
    public int compare(Object arg0, Object arg1) {
		File i0 = (File) arg0;
		File i1 = (File) arg1;
    	String sp = decodeString("").intern();
    	if (i0.getName().contains(sp)){
    		if (i1.getName().contains(sp)){
    			// split reads the separator as a regular expression while contains reads it
    			// literally; a prefix that is not a whole number, such as an empty one when the
    			// name starts with the separator, makes parseInt throw NumberFormatException;
    			// prefixes 2 and 10 sort 2 first, unlike plain string order.
    			int n0 = Integer.parseInt(i0.getName().split(sp)[0]);
    			int n1 = Integer.parseInt(i1.getName().split(sp)[0]);
    			return Integer.compare(n0, n1);
    		}
    		return -1;
    	}
    	return i1.getName().contains(sp) ? 1 : 0;
    }
	
	/** 字符串加密存储 */
	private static String decodeString(String enc){
		String key = "";
		char keyChars[] = {(char) 0x1d215, (char) 0x566aa4e0, (char) 0x236035bf, (char) 4271299};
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
