package com.seldeno.homeca.common.util.base64;

import android.util.Base64;

/**
 * Base64 encoder of the kit; encodeBuffer breaks lines at 76 characters and ends with a newline.
 */
public class BASE64Encoder {

	public String encodeBuffer(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
