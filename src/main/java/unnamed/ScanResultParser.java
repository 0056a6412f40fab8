/*
 * Splits a scanned string into three slots: slot 0 is the id, slot 1 is a number string defaulting
 * to "0", and slot 2 is the ddns part defaulting to empty. It accepts a query form with "cid=" and
 * a colon-separated form. A null input returns the array with a null id, and a rejected colon form
 * returns null.
 */
package unnamed;

import com.valratix.quickform.helper.RegexHelper;

public class ScanResultParser {
    public static String[] scanResult(String result) {
        String[] dids = new String[]{result, "0", ""};
        if (result != null) {
            int cidIndex = result.indexOf("cid=");
            if (cidIndex >= 0) {
                // Splitting on = and & turns "x?cid=AB12&ddns=host" into [cid, AB12, ddns, host];
                // ddns is read only when it is the second key.
                String[] sp = result.substring(cidIndex).split("[=&]");
                if (sp.length > 1 && sp[0].equals("cid")) {
                    dids[0] = sp[1];
                }
                if (sp.length > 3 && sp[2].equals("ddns")) {
                    dids[2] = sp[3];
                }
            } else {
                // For example, "AB12:host:5" gives [AB12, 5, host]. A string with no colon keeps
                // the whole string as the id.
                String[] didddnspcs = result.split(":");
                if (didddnspcs.length >= 2) {
                    dids[0] = didddnspcs[0];
                    dids[2] = didddnspcs[1];
                }
                if (didddnspcs.length >= 3) {
                    // A third part must match the digit pattern and be at most two characters
                    // long, or the whole parse returns null. Values up to 64 fill slot 1, and
                    // larger ones such as 80 are appended to slot 2 as "host:80".
                    if (!RegexHelper.matches(didddnspcs[2], "[0-9]\\d*") || didddnspcs[2].length() > 2) {
                        return null;
                    }
                    if (Integer.parseInt(didddnspcs[2]) <= 64) {
                        dids[1] = didddnspcs[2];
                    } else {
                        String[] strArr = dids;
                        strArr[2] = new StringBuilder(String.valueOf(strArr[2])).append(":").append(didddnspcs[2]).toString();
                    }
                }
                if (didddnspcs.length >= 4) {
                    if (!RegexHelper.matches(didddnspcs[3], "[0-9]\\d*") || didddnspcs[3].length() > 2) {
                        return null;
                    }
                    // A fourth part passes the same check and overrides any slot 1 value set from
                    // the third part.
                    dids[1] = didddnspcs[3];
                }
                if (dids[0].equals("ctjty")) {
                    return null;
                }
            }
        }
        return dids;
    }
}
