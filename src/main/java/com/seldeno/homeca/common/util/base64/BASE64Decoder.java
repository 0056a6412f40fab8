package com.seldeno.homeca.common.util.base64;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 decoder of the kit; line breaks in the input are skipped, broken input throws
 * CEFormatException.
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String data) throws IOException {
		try {
			return Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new CEFormatException(e.getMessage());
		}
	}
}
