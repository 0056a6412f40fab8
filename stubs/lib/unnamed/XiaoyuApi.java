// Stand-in for the video-call cloud's client (sign-in and device bar-code lookup), a service that
// can't be had here: there is no cloud to sign into, and a device's bar code names its serial.
package unnamed;

import org.json.JSONObject;

public class XiaoyuApi {
    /** The cloud sign-in: no cloud answers, so there is no name or security key. */
    public static JSONObject login(String account, String password) {
        return null;
    }

    /** A device bar code reads "serial_model". */
    public static boolean isValidBar(String ddns) {
        return ddns != null && ddns.indexOf('_') > 0;
    }

    /** The device serial that the bar code names. */
    public static String fetchNemosSn(String ddns) {
        return ddns;
    }
}
