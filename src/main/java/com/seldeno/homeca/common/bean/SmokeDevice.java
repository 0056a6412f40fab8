package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * Smoke detector bound to the account.
 */
public class SmokeDevice implements Serializable {
	/**
	 * Id is kept as text, exactly as received, and is the only field.
	 */
	public String Id;

	public String getId() {
		return Id;
	}
}
