package cn.com.chinatelecom.account.lib.crypto;

/** Encrypts a request's device payload and makes trace ids, in CryptoUtil2's encoding. */
public class CryptoUtil {
    /**
     * Each call draws a new IV, so equal input gives different ciphertext.
     */
    public static String encrypt(String json, String key) {
        return CryptoUtil2.encrypt(json, key);
    }

    /** The MD5 of the text, as hex. */
    public static String digest(String text) {
        return CryptoUtil2.md5(text);
    }
}
