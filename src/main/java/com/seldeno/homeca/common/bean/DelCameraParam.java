/*
 * Serializable bean of three string identifiers, each null until set, read and written through
 * direct getters and setters.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class DelCameraParam implements Serializable {
	public String uid;
	public String usercelid;
	public String camerabelongto;

	public String getCamerabelongto() {
		return camerabelongto;
	}

	public String getUid() {
		return uid;
	}

	public String getUsercelid() {
		return usercelid;
	}

	public void setCamerabelongto(String camerabelongto) {
		this.camerabelongto = camerabelongto;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsercelid(String usercelid) {
		this.usercelid = usercelid;
	}
}
