package cn.com.chinatelecom.account.lib.crypto;

/** Wraps a request's own key under the SDK's key (DebugConfig.getEncryptionKey) for the server. */
public class CipherKeyUtil {
    /**
     * Same encoding as every payload: hex IV, then AES-CBC under the MD5 of wrappingKey.
     */
    public static String encrypt(String key, String wrappingKey) {
        return CryptoUtil2.encrypt(key, wrappingKey);
    }
}
