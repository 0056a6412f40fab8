/*
 * Computes HMAC-SHA1 over UTF-8 strings and returns the digest as Base64 text.
 */
package com.huawei.updatesdk.support.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {
    public static byte[] hmacSha1(byte[] data, byte[] key) {
        byte[] empty = new byte[0];
        // Null input or any failure in the Mac setup yields an empty array rather than null.
        if (data == null || key == null) {
            return empty;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA1");
            Mac instance = Mac.getInstance("HmacSHA1");
            instance.init(secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            return empty;
        }
    }

    public static byte[] base64Encode(byte[] data) {
        // Flag 0 is Base64.DEFAULT, which wraps lines and ends the output with a line terminator.
        return Base64.encode(data, 0);
    }

    public static String hmacBase64(String data, String key) {
        try {
            byte[] hmacSha1 = hmacSha1(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
            // Turns the empty-array failure signal from hmacSha1 into null. A null data or key
            // also ends here as null, through the catch.
            if (hmacSha1 == null || hmacSha1.length <= 0) {
                return null;
            }
            return new String(base64Encode(hmacSha1), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
