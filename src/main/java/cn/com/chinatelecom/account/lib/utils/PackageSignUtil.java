package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtil;

/** The MD5 of a package's signing certificate, as the sign-in service knows the app by it. */
public class PackageSignUtil {
    public static String getSignature(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signer counts, and the digest is of its hex text rather than its
                // raw bytes.
                return CryptoUtil.digest(signatures[0].toCharsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty when the package is unknown or unsigned.
        return "";
    }
}
