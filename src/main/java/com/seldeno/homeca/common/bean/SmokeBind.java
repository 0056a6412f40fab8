/*
 * Holds a binding type code and an external id as a serializable pair with plain accessors, with
 * no checks on either value.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class SmokeBind implements Serializable {
	public int bindType;
	public String externalId;
	public int getBindType() {
		return bindType;
	}
	public String getExternalId() {
		return externalId;
	}
	public void setBindType(int bindType) {
		this.bindType = bindType;
	}
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
	
}
