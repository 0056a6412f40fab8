/*
 * For each signing certificate, it builds the SHA-1 digest as upper-case hex pairs joined by
 * colons. It compares that text with the expected fingerprint, ignoring case, and returns true at
 * the first match.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks that the app is signed with the certificate whose SHA-1 fingerprint is given
 * ("AA:BB:..."); a missing or other certificate fails.
 */
public class SignatureChecker {
	private final Context context;
	private final String fingerprint;

	public SignatureChecker(Context context, String fingerprint) {
		this.context = context;
		this.fingerprint = fingerprint;
	}

	public boolean check() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// With no signatures there is nothing to compare, so the check fails.
			if (info.signatures == null) {
				return false;
			}
			for (Signature signature : info.signatures) {
				byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
				StringBuilder sb = new StringBuilder();
				for (byte b : digest) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					// %02X pads and drops the sign, so byte 0x0A gives "0A" and byte -1 gives
					// "FF".
					sb.append(String.format("%02X", b));
				}
				if (sb.toString().equalsIgnoreCase(fingerprint)) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure, such as an unknown package or a missing SHA-1 digest, is logged and the
			// check fails.
			Logger.e("SignatureChecker", e);
		}
		return false;
	}
}
