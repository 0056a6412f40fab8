/*
 * Describes a camera binding with user, agent, camera identity, access code, nickname, location
 * and terminal details, mostly as public strings. toXML turns a subset of these fields into one
 * XML document with a GBK declaration. In that document three free-text fields are percent-encoded
 * as UTF-8 and the rest are inserted as they are. A fixed serialVersionUID keeps stored copies
 * readable while the fields stay compatible.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.net.URLEncoder;

public class Device implements Serializable { 
	public String usercelid;
	public String agentid;
	public String camerain;
	public String accesscode;
	public String cameranickname;
	public String commissionid;
	public String wifiMac;
	/**
	 * bindtype and terminaltype start as "1" and "102", and neither constructor assigns them, so
	 * both keep these values unless a setter changes them.
	 */
	public String bindtype = "1";
	public String terminaltype = "102";
	public String terminalid;
	/**
	 * The primitive coordinates default to 0.0 and do not appear in toXML.
	 */
	public double longitude;
	public double latitude;
	public String crmproductid;
	public String ddns;

	public String getAccessCode() {
		return this.accesscode;
	}

	public String getAgentID() {
		return this.agentid;
	}

	public String getBindType() {
		return this.bindtype;
	}

	public String getCameraIn() {
		return this.camerain;
	}

	public String getCameraNickName() {
		return this.cameranickname;
	}

	public String getCommissionID() {
		return this.commissionid;
	}

	public String getCrmproductid() {
		return this.crmproductid;
	}

	public String getDdns() {
		return this.ddns;
	}

	/**
	 * The Imei accessors read and write terminalid; there is no separate field for them.
	 */
	public String getImei() {
		return this.terminalid;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public String getTerminalType() {
		return this.terminaltype;
	}

	public String getUserCelId() {
		return this.usercelid;
	}

	public String getUserType() {
		return userType;
	}

	public String getWifiMac() {
		return this.wifiMac;
	}

	public void setAccessCode(String accesscode) {
		this.accesscode = accesscode;
	}

	public void setAgentID(String agentid) {
		this.agentid = agentid;
	}

	public void setBindType(String bindtype) {
		this.bindtype = bindtype;
	}

	public void setCameraIn(String camerain) {
		this.camerain = camerain;
	}

	public void setCameraNickName(String cameranickname) {
		this.cameranickname = cameranickname;
	}

	public void setCommissionID(String commissionid) {
		this.commissionid = commissionid;
	}

	public void setCrmproductid(String crmproductid) {
		this.crmproductid = crmproductid;
	}

	public void setDdns(String ddns) {
		this.ddns = ddns;
	}

	public void setImei(String terminalid) {
		this.terminalid = terminalid;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTerminalType(String terminaltype) {
		this.terminaltype = terminaltype;
	}

	public void setUserCelId(String usercelid) {
		this.usercelid = usercelid;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}

	/**
	 * Sets eight fields from its arguments, while bindtype, terminaltype, the coordinates,
	 * crmproductid, ddns and userType keep their defaults.
	 */
	public Device(String userCelId, String agentID, String cameraIn,
				  String cameraPassword, String cameraNickname,
				  String commissionID, String terminalType, String wifiMac) {
		this.usercelid = userCelId;
		this.agentid = agentID;
		this.camerain = cameraIn;
		this.accesscode = cameraPassword;
		this.cameranickname = cameraNickname;
		this.commissionid = commissionID;
		this.terminalid = terminalType;
		this.wifiMac = wifiMac;
	}

	/**
	 * Although it is declared after the constructor, this is an ordinary field and stays null
	 * until setUserType is called.
	 */
	public String userType;

	public Device() {
	}
	
	/**
	 * URLEncoder.encode throws NullPointerException on null, so accesscode, cameranickname and
	 * commissionid must be set first, while any other null field appears as the text "null".
	 * Example: the nickname "Front door" is written as "Front+door". The declared Exception covers
	 * the UnsupportedEncodingException that encode can throw.
	 */
	public String toXML() throws Exception{
		String str = "<?xml version=\"1.0\" encoding=\"GBK\"?>"+"<root>"+
				"<vioViolation>"+
				"<bindtype>"+
				this.bindtype+"</bindtype>"+
				"<usercelid>"+this.usercelid+"</usercelid>"+
				"<agentid>"+this.agentid+"</agentid>"+
				"<camerain>"+this.camerain+"</camerain>"+
				"<accesscode>"+URLEncoder.encode(this.accesscode,"utf-8")+"</accesscode>"+
				"<cameranickname>"+URLEncoder.encode(this.cameranickname,"utf-8")+"</cameranickname>"+
				"<commissionid>"+URLEncoder.encode(this.commissionid,"utf-8")+"</commissionid>"+
				"<terminaltype>"+this.terminaltype+"</terminaltype>"+
				"<terminalid>"+this.terminalid+"</terminalid>"+
				"</vioViolation>"+
				"</root>";
		return str;
	}
	
	/**
	 * The fixed id keeps serialized Device objects readable across builds as long as the fields
	 * stay compatible.
	 */
	public static final long serialVersionUID = 8327913442809504586L;
	
}
