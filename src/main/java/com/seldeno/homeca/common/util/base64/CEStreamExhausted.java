package com.seldeno.homeca.common.util.base64;

import java.io.IOException;

/**
 *
 * Exception thrown when trying to read data from stream that is already exhausted.
 */

public class CEStreamExhausted extends IOException {
	public static final long serialVersionUID = -6914409785525338186L;
	}
