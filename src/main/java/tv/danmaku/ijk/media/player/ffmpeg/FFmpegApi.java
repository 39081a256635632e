package tv.danmaku.ijk.media.player.ffmpeg;

/*
 * We can call these native functions by JNI.
 */
public class FFmpegApi {

    /**
     * Calling this before the native library that defines it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native String av_base64_encode(byte[] in);

    // Decodes a string by XOR-ing or complementing each char depending on its position.
    private static String decodeFfmpegString(String s) {
        StringBuilder sb = new StringBuilder();

        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
            case 0:
                // Casting to char keeps only the low 16 bits of each XOR result.
                sb.append((char)(chars[i] ^ 0x359f7));
                break;
            case 1:
                sb.append((char)(chars[i] ^ 0x581f8902));
                break;
            case 2:
                sb.append((char)(chars[i] ^ 0x1f7edaca));
                break;
            default:
                sb.append((char)(~chars[i]));
                break;
            }
        }

        return sb.toString();
    }
}
