package com.seldeno.homeca.common.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing of request headers.
 */
public class CodecUtil {

	/**
	 * HMAC-SHA1 of data (UTF-8) keyed with key, as upper-case hex.
	 */
	public static String hmacsha1(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(data.getBytes("UTF-8"))) {
				// Two upper-case digits per byte, so the 20-byte SHA-1 MAC becomes 40 characters.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions from the lookup and encoding are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
