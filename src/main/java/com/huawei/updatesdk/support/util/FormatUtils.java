/*
 * Formats byte counts as megabyte strings and decodes hexadecimal text into bytes.
 */
package com.huawei.updatesdk.support.util;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.WeakHashMap;

public class FormatUtils {

    public static WeakHashMap<String, SoftReference<String>> stringCache = new WeakHashMap<>();

    public static String formatMegabytes(long bytes) {
        // Locale.US fixes '.' as the decimal separator. Pattern "#.#" keeps at most one decimal
        // and drops a zero fraction: 1572864 bytes gives "1.5MB", and 1048576 gives "1MB".
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("#.#");
        StringBuilder sb = new StringBuilder();
        double value = (double) bytes;
        sb.append(decimalFormat.format((value / 1024.0d) / 1024.0d));
        sb.append("MB");
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        char[] chars = hex.toCharArray();
        // Two characters make one byte, so an odd trailing character is ignored.
        byte[] bytes = new byte[(chars.length / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int index = i * 2;
            // The first character is the high nibble: "ff" gives (15 << 4) | 15 = 255, which the
            // next step maps to -1.
            int digit = Character.digit(chars[index + 1], 16) | (Character.digit(chars[index], 16) << 4);
            if (digit > 127) {
                digit += -256;
            }
            bytes[i] = (byte) digit;
        }
        return bytes;
    }
}
