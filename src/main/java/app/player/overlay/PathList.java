/*
 * Holds a name together with a list of path strings; both fields are public and mutable, and
 * callers fill them directly.
 */
package app.player.overlay;

import java.util.ArrayList;

public class PathList {

    private static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x24bbe));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x569eefe4));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x43c7d5a3));
                    break;
                default:
                    sb.append((char) (~charArray[i]));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Null until a caller assigns it.
     */
    public String name;
    /**
     * Starts as an empty list so callers can add to it right away; order and duplicates are kept
     * as added.
     */
    public ArrayList<String> paths = new ArrayList<>();
}
