/*
 * Holds a constant verbose flag set to true, alongside a private transform that rebuilds a string
 * char by char.
 */
package tv.danmaku.ijk.media.player.pragma;

public class Pragma {
    public static final boolean ENABLE_VERBOSE = true;

    // Decodes a string by XOR-ing or complementing each char depending on its position.
    static private String decodePragmaString(String s) {
        StringBuilder sb = new StringBuilder();

        char[] chars = s.toCharArray();
        // Indexes 0, 4, 8 take the first XOR, 1, 5, 9 the second, 2, 6, 10 the third, and the rest
        // bitwise NOT.
        for (int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
            case 0:
                sb.append((char)(chars[i] ^ 0x360a1));
                break;
            case 1:
                sb.append((char)(chars[i] ^ 0x5829f263));
                break;
            case 2:
                sb.append((char)(chars[i] ^ 0x4f2ba306));
                break;
            default:
                // ~ promotes the char to int, and the cast back leaves 0xFFFF minus the original
                // char.
                sb.append((char)(~chars[i]));
                break;
            }
        }

        return sb.toString();
    }
}
