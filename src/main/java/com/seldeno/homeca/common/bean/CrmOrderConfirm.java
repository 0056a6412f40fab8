/*
 * Carries six string fields with plain getters and setters, each initialised to an empty string.
 */
package com.seldeno.homeca.common.bean;

public class CrmOrderConfirm {
	
	/**
	 * Because of the empty-string defaults, every getter on a fresh instance returns "" rather
	 * than null, so callers can call string methods on the results until a setter stores null.
	 */
	public String camerain = "";
	
	public String usercelid = "";
	
	public String crmorderno = "";
	
	public String crmmanagename = "";
	
	public String crmmanagephone = "";
	
	public String crmmessage = "";

	public String getCamerain() {
		return camerain;
	}

	public String getCrmmanagename() {
		return crmmanagename;
	}

	public String getCrmmanagephone() {
		return crmmanagephone;
	}

	public String getCrmmessage() {
		return crmmessage;
	}

	public String getCrmorderno() {
		return crmorderno;
	}

	public String getUsercelid() {
		return usercelid;
	}

	public void setCamerain(String camerain) {
		this.camerain = camerain;
	}

	public void setCrmmanagename(String crmmanagename) {
		this.crmmanagename = crmmanagename;
	}

	public void setCrmmanagephone(String crmmanagephone) {
		this.crmmanagephone = crmmanagephone;
	}

	public void setCrmmessage(String crmmessage) {
		this.crmmessage = crmmessage;
	}

	public void setCrmorderno(String crmorderno) {
		this.crmorderno = crmorderno;
	}

	public void setUsercelid(String usercelid) {
		this.usercelid = usercelid;
	}
}
