package com.seldeno.homeca.common.util.base64;

import java.io.IOException;

/**
 *
 * Exception thrown when base64 stream is broken.
 */

public class CEFormatException extends IOException {

	public static final long serialVersionUID = -1669894823387043523L;

	public CEFormatException(String message) {
	super(message);
    }
}
