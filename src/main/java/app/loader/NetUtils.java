/*
 * Static helpers for network, date and compression work. They find the first non-loopback IPv4
 * address, read a MAC address, check a device string for markers, and do date arithmetic, parsing
 * and duration formatting. They also deflate and inflate zlib data, build a cache URL that is
 * requested on a background UrlTask, and download the splash image into app-private storage. The
 * methods share no state; ChannelLoader uses inflate to unpack its settings payload.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.player.activity.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import setting.MySettings;

public class NetUtils {

    //获取本地IP函数
    public static String getLocalIp() {
        String ip = "".intern();
        try {
            Enumeration<NetworkInterface> enumerationNi = NetworkInterface
                    .getNetworkInterfaces();
            while (enumerationNi.hasMoreElements()) {
                NetworkInterface networkInterface = enumerationNi.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ip = inetAddress.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (SocketException e) {
            ip = "".intern();
        }
        return ip;
    }

    /**
     * Returns true when the given string contains any one of the fixed markers; the caller decides
     * which device string to pass.
     */
    public static boolean isEmulator(String here) {
        if (here.contains("".intern()) ||
            here.contains("".intern()) ||
            here.contains("".intern()) ||
            here.contains("".intern()) ||
            here.contains("".intern()) ||
            here.contains("".intern()) ||
            here.contains("".intern())) {

            return true;
        }
        return false;
    }

    /**
     * Goes back (6 - daysAgo) days, not daysAgo days: daysAgo 6 gives today, 0 gives six days ago,
     * and 7 gives tomorrow.
     */
    public static String getDateDaysAgo(int daysAgo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("".intern());
        long now = System.currentTimeMillis() - ((6 - daysAgo) * 86400000L);
        return simpleDateFormat.format(now);
    }

    /**
     * duration is in seconds. For example, 3725 splits into hours 1, minutes 2 and seconds 5 and
     * uses the hours format, while 125 gives minutes 2 and seconds 5. At 24 hours or more, the
     * value is multiplied by 1000 and formatted as a date instead.
     */
    public static String formatDuration(long duration) {
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = duration / 3600;
        if (hours >= 24) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("".intern());
            return simpleDateFormat.format(duration * 1000);
        }
        if (hours > 0) {
            return String.format("".intern(), hours, minutes, seconds);
        }

        return String.format("".intern(), minutes, seconds);
    }

    /**
     * Builds two strings from the URL. fileMarker is fileName plus the raw last path segment, and
     * cacheUrl is fileName, host, port, the segment up to the separator and any query. A URL
     * without an explicit port adds -1, because that is what Uri.getPort returns. cacheUrl is
     * requested on a new thread without waiting, and only fileMarker is returned.
     */
    public static String saveUrlAndGetFileName(String originUrl, String fileName) {
        Uri uri = Uri.parse(originUrl);
        String cacheUrl = "".intern() + fileName;
        String fileMarker = cacheUrl + "".intern() + uri.getLastPathSegment();

        cacheUrl += "".intern() + uri.getHost() + "".intern() + uri.getPort() + "".intern();
        String lastSegment = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";

        int indexOfDot = lastSegment.indexOf("".intern());

        // keep the last path segment up to the separator
        if (indexOfDot != -1) {
            cacheUrl += lastSegment.substring(0, indexOfDot);
        } else {
            cacheUrl += lastSegment;
            fileMarker += "".intern();
        }

        // append the query, if any
        if (uri.getQuery() != null) {
            cacheUrl += "".intern() + uri.getQuery();
        }
        new Thread(new UrlTask(cacheUrl)).start();
        return fileMarker;
    }

    /**
     * Compresses in 1 KB chunks until the deflater reports finished. Closing a
     * ByteArrayOutputStream has no effect, so toByteArray still returns the data after the finally
     * block.
     */
    public static byte[] deflate(byte[] bytes) throws IOException {
        Deflater deflater = new Deflater();
        deflater.setInput(bytes);
        deflater.finish();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                outputStream.write(buffer, 0, count);
            }
            deflater.end();
        } finally {
            outputStream.close();
        }
        return outputStream.toByteArray();
    }

    /**
     * Inflates in 256-byte steps, using the input length as the first buffer size guess. A step
     * that produces nothing while the stream is unfinished and needs input or a dictionary means
     * truncated or dictionary-based data, so it throws rather than looping forever. The result is
     * null only after an IOException, and end always frees the native inflater.
     */
    public static byte[] inflate(byte[] bytes) throws DataFormatException {
        Inflater inflater;
        byte[] result = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream(bytes.length);
        inflater = new Inflater();
        try {
            inflater.setInput(bytes);
            byte[] buffer = new byte[256];
            while (!inflater.finished()) {

                int count = inflater.inflate(buffer);
                if (count == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete data");
                }
                output.write(buffer, 0, count);
            }
            result = output.toByteArray();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            inflater.end();
        }

        return result;
    }

    /**
     * Formats the named interface's hardware address as two-digit lowercase hex bytes joined by
     * the separator; for example, byte 0x0A becomes 0a. A missing interface, an interface without
     * a hardware address, or any other exception gives the default string.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();
                if (nif.getName().equals(interfaceName)) {
                    byte[] macBytes = nif.getHardwareAddress();
                    StringBuffer res1 = new StringBuffer();
                    for (int i = 0; i < macBytes.length; i++) {
                        String temp = Integer.toHexString(macBytes[i] & 0xFF);
                        if (temp.length() < 2) {
                            res1.append(0);
                        }
                        res1.append(temp);

                        if (i != macBytes.length - 1) {
                            res1.append("".intern());
                        }
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "".intern();
    }

    /**
     * Parses the text with the fixed pattern and returns epoch seconds. Unparseable input returns
     * the current time in seconds, so a caller cannot tell bad input from the present moment.
     */
    public static long parseTimeSeconds(String sourceTime) {
        Date d = null;
        try {
            d = new SimpleDateFormat("".intern()).parse(sourceTime);
            return (d.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return (System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Moves afterDays whole 24-hour spans from now; a negative value moves back in time.
     */
    public static String getDateAfterDays(int afterDays) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("".intern());
        long now = System.currentTimeMillis() + (afterDays * 86400000L);
        return simpleDateFormat.format(now);
    }

    /**
     * Streams the splash image URL from settings into a private file in 1 KB chunks; any I/O error
     * is only logged.
     */
    public static void downloadSplash() {
        String fileUrl = MySettings.get().getSplashPng();
        String fileName = "".intern();
        try (InputStream is = new URL(fileUrl).openStream();
             OutputStream fos = MyApplication.context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) > 0) {

                fos.write(buffer, 0, len);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
