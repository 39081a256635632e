/*
 * Orders File objects by the integer prefix of their names. Two names that both contain the
 * decoded separator compare by the number before it, and a name with the separator sorts before
 * one without it.
 */
package app.channel;

import java.io.File;
import java.util.Comparator;

/**
 * 文件名比較器。
 */
public class ChannelFileComparator implements Comparator {

    public ChannelFileComparator(ChannelList l) {
    }

    /**
     * Numeric comparison means prefixes 3 and 12 give Integer.compare(3, 12) = -1, so 3 sorts
     * first, unlike plain string order. A prefix that is not an integer makes parseInt throw
     * NumberFormatException out of compare.
     */
    @Override
    public int compare(Object o1, Object o2) {
        File l, r;
        l = (File) o1;
        r = (File) o2;
        String split = xorDecode("").intern();
        if(l.getName().contains(split) && r.getName().contains(split)){
            return Integer.compare(Integer.parseInt(l.getName().split(split)[0]), Integer.parseInt(r.getName().split(split)[0]));
        }else{
            // Arguments are swapped so that when only l has the separator, Boolean.compare(false,
            // true) = -1 puts l first. When neither name has it, the result is 0.
            return Boolean.compare(r.getName().contains(split), l.getName().contains(split));
        }
    }

    /**
     * Each char is XORed with a mask picked by its position mod 4, and every fourth char is
     * bit-inverted. The cast keeps only the low 16 bits of each result.
     */
    private static String xorDecode(String code) {
        StringBuilder decode = new StringBuilder();
        char[] chars = code.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    decode.append((char) (chars[i] ^ 0x0003bfbc));
                    break;
                case 1:
                    decode.append((char) (chars[i] ^ 0x5847febc));
                    break;
                case 2:
                    decode.append((char) (chars[i] ^ 0x0fb042fa));
                    break;
                default:
                    decode.append((char) (~chars[i]));
                    break;
            }
        }
        return decode.toString();
    }
}
