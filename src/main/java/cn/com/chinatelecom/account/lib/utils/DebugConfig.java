package cn.com.chinatelecom.account.lib.utils;

/** The SDK's debug switch and the key that wraps a request's own key for the sign-in service. */
public class DebugConfig {
    public static boolean debugMode = false;

    /**
     * A fixed string; changing it changes every wrapped key that the service receives.
     */
    public static String getEncryptionKey() {
        return "ctaccount-sdk-v3.1.9";
    }
}
