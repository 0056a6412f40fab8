/*
 * Static string helpers: null cleanup, encoding and decoding, HTML escaping, size and time
 * formatting, format checks, path joining, lenient integer parsing and whitespace removal.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Returns nullValue for null, for empty, or for the text null in any case, such as "NULL"; any
     * other src is returned as given.
     */
    public static String chanageNull(String src, String nullValue) {
        if (src == null || src.length() == 0 || src.equalsIgnoreCase("null")) {
            src = nullValue;
        }
        return src;
    }


    /**
     * Decodes with Base64Decoder and builds the string in the platform default charset. An
     * IOException becomes a RuntimeException that carries its message and cause.
     */
    public static String decodeString(String text) {
        Decoder decoder = new Base64Decoder();
        try {
            return new String(decoder.decodeBuffer(text));
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e.getCause());
        }
    }

    public static String encodeString(String text) {
        Encoder encoder = new Base64Encoder();
        return new String(encoder.encodeBuffer(text.getBytes()));
    }

    /**
     * The & character is replaced first so that the & in entities added later isn't escaped again.
     * Newlines become <br> last, after < and > are escaped, so "a<b" gives "a&lt;b".
     */
    public static String filterHtml(String str) {
        if (str == null) {

            return null;
        }

        if (str.length() == 0) {
            return str;
        }

        return str.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll(" ", "&nbsp;").replaceAll("'", "&#39;").replaceAll("\"", "&quot;").replaceAll("\n", "<br>");
    }

    /**
     * The thresholds are powers of 1024. For example, 1536 gives "1.50 KB", and anything under
     * 1024, negatives included, prints as whole bytes.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return String.format("%d B", (int) size);
        } else if (size < 1048576) {
            return String.format("%.2f KB", (float) size / 1024);
        } else if (size < 1073741824) {
            return String.format("%.2f MB", (float) size / 1048576);
        } else {
            return String.format("%.2f GB", (float) size / 1073741824);
        }
    }

    /**
     * time is in seconds: 7 gives "00:07", 75 gives "01:15" and 3725 gives "01:02:05".
     */
    public static String formatTime(long time) {
        if (time < 60) {
            return String.format("00:%02d", time);
        } else if (time < 3600) {
            return String.format("%02d:%02d", time / 60, time % 60);
        } else {
            return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
        }
    }

    /**
     * Checks whether a string is a valid e-mail.
     *
     * @param mail
     *            The string to check.
     * @return True if the string is a valid e-mail adddress, False else.
     */
    public static boolean isEmail(String mail) {
        if (TextUtils.isEmpty(mail)) return false;

        String regex = "[a-zA-Z0-9_-]+@\\w+\\.[a-z]+(\\.[a-z]+)?";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mail);
        return m.matches();
    }

    /**
     * Checks wether a string is a valid mobile number.
     *
     * @param mobileNO
     *            The string to check.
     * @return True if the string is a valid mobile number format, False else.
     */
    public static boolean isMobileNO(String mobileNO) {
        if (TextUtils.isEmpty(mobileNO)) return false;

        // Accepts exactly eleven ASCII digits, with no sign, spaces or separators.
        String regex = "^\\d{11}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobileNO);
        return m.matches();
    }

    /**
     * Join file path.
     *
     * @param path
     *            The base path.
     * @param file
     *            The filename to be joined.
     * @return A merged path.
     */
    public static String joinPath(String path, String file) {
        // A file containing "://" is returned unchanged. This check runs before the empty check,
        // so file must not be null.
        if (file.contains("://")) return file;
        if (TextUtils.isEmpty(file)) return path;

        // When both sides have a slash, the file's leading slash is dropped; when neither has one,
        // a "/" is put between them.
        if (path.endsWith("/")) {
            if (file.startsWith("/")) {
                return TextHelper.newStringBuilder(path).append(file.substring(1)).toString();
            }
            return TextHelper.concatStrings(path,file);
        } else if (file.startsWith("/")) {
            return TextHelper.concatStrings(path, file);
        } else {
            return TextHelper.buildStringBuilderThree(path, "/", file).toString();
        }
    }

    /**
     * Any failure, including null, non-digits or overflow, yields 0; for example, "12a" gives 0.
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 去掉回车.换行.制表符.空格符
     */
    public static String replaceBlank(String str) {
        // Every run of whitespace is removed, so "a b\tc" gives "abc".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Works like parseInt(String) but returns i instead of 0 on failure.
     */
    public static int parseInt(String str, int i) {
        try {
            int j = Integer.parseInt(str);
            return j;
        } catch (Exception exception) {
            return i;
        }
    }
}
