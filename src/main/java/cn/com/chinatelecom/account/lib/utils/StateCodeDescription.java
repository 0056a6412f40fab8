/*
 * Maps an integer result code to a fixed English message through one switch. Any code not listed
 * falls to the default branch, which appends the code itself so the caller still sees which value
 * arrived.
 */
package cn.com.chinatelecom.account.lib.utils;

/** The text of the SDK's own result codes. */
public class StateCodeDescription {
    public static String getCodeDescription(int code) {
        switch (code) {
        case 0:
            return "Success";
        case -7002:
            return "The user cancelled the login";
        case -7003:
            return "Wrong account or password";
        case -7005:
            return "The login returned no result";
        case -7998:
            return "A required parameter is empty";
        case -8000:
            return "The service did not answer";
        case -8100:
            return "No SIM card is ready";
        case -8101:
            return "No cellular network could be used";
        case -8102:
            return "The number could not be fetched in advance";
        case -71001:
            return "The one-tap login failed";
        // For example, code -9000 yields "Unknown error -9000".
        default:
            return "Unknown error " + code;
        }
    }
}
