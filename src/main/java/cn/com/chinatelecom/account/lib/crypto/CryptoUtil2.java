package cn.com.chinatelecom.account.lib.crypto;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The request/response encoding of the sign-in service: a request's parameters travel as JSON,
 * AES-encrypted under the app secret ("paras") and signed with HMAC-SHA1 ("sign"); secret answers
 * come back in a "data" field, encrypted under the key that the request named. Ciphertext is
 * hex: a random 16-byte IV, then AES/CBC/PKCS5 under the MD5 of the key text.
 */
public class CryptoUtil2 {
    /**
     * One generator for both the IVs and the request keys.
     */
    private static final SecureRandom random = new SecureRandom();

    /** The POST body of a call: appId, clientType, format, version, paras and sign. */
    public static String buildParams(String clientType, String format, String version, String appId, String appSecret, Map params) {
        String paras = encrypt(toJson(params), appSecret);
        // The signature covers appId, clientType, format, version and the encrypted paras, joined
        // without separators in that order; the server must rebuild the same string.
        String sign = hmacSha1(appId + clientType + format + version + paras, appSecret);
        // Only appId is URL-encoded; paras and sign are hex and need no encoding.
        return "appId=" + urlEncode(appId) + "&clientType=" + clientType + "&format=" + format + "&version=" + version
                + "&paras=" + paras + "&sign=" + sign;
    }

    public static String buildAuthParams(String clientType, String format, String version, String appId, String appSecret, Map params) {
        return buildParams(clientType, format, version, appId, appSecret, params);
    }

    /** A new key for one request's secret answer. */
    public static String createKey(String appSecret) {
        // 8 random bytes give a 16-character hex key.
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    public static String toJson(Map params) {
        return new JSONObject(params).toString();
    }

    public static String encrypt(String text, String key) {
        try {
            // A fresh 16-byte IV per call goes in front as 32 hex characters; decrypt reads it
            // back from there.
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            // Example: a 5-byte text pads to one 16-byte block, so the output is 32 + 32 = 64 hex
            // characters.
            return hex(iv) + hex(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            // Failures give an empty string, not an exception.
            return "";
        }
    }

    public static String encryptValue(String text, String key) {
        return encrypt(text, key);
    }

    public static String encryptData(String text, String key) {
        return encrypt(text, key);
    }

    /** The plain text, or null when the text was not encrypted under this key. */
    public static String decrypt(String hexText, String key) {
        try {
            // Text shorter than 32 hex characters holds no full IV and ends in the catch.
            byte[] bytes = unhex(hexText);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV that encrypt put in front.
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(bytes, 0, 16));
            // A wrong key usually fails the padding check here, giving null.
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String hexText, String key) {
        return decrypt(hexText, key);
    }

    public static JSONObject decryptToJson(String hexText, String key) {
        try {
            // Text that does not decrypt to a JSON object also ends in null.
            return new JSONObject(decrypt(hexText, key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The answer's encrypted "data", opened; empty when there is none. */
    public static JSONObject decryptJson(JSONObject response, String key) {
        // A missing or unreadable data field gives an empty object, never null.
        JSONObject data = decryptToJson(response.optString("data"), key);
        return data == null ? new JSONObject() : data;
    }

    public static String encryptResponse(JSONObject result, String appSecret) {
        return encrypt(result.toString(), appSecret);
    }

    public static String hmacSha1(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The HMAC key is the raw UTF-8 of the secret, while AES uses its MD5.
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Unlike encrypt, a failure here throws rather than returning a value.
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        // MD5 gives 16 bytes, so any key text becomes an AES-128 key.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }

    private static String urlEncode(String s) {
        try {
            // A null appId is sent as an empty value.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Two lower-case digits per byte: byte -1 becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        // An odd length drops the last character; a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
