/*
 * Offers a null-tolerant equality test plus a private transform that rebuilds a string char by
 * char, picking the operation by index modulo 4.
 */
package app.util;

public class ValueUtils {

    public static boolean objectsEqual(Object lhs, Object rhs) {
        // Reference equality covers the case where both are null; otherwise lhs must be non-null,
        // so objectsEqual(null, "a") is false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    // Decodes a string by XOR-ing or complementing each char depending on its position.
    private static String decodeString(String s) {
        StringBuilder sb = new StringBuilder();

        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
            case 0:
                // The char cast keeps only the low 16 bits of the XOR result.
                sb.append((char)(chars[i] ^ 0x36c19));
                break;
            case 1:
                sb.append((char)(chars[i] ^ 0x582b4c37));
                break;
            case 2:
                sb.append((char)(chars[i] ^ 0x50d18e8a));
                break;
            default:
                sb.append((char)(~chars[i]));
                break;
            }
        }

        return sb.toString();
    }
}
