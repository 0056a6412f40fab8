/*
 * Holds device status for a smoke alarm record (status code, IMEI and IMSI strings, power, signal
 * and vendor codes) plus a list of alarm messages.
 */
package com.seldeno.homeca.common.bean;

import java.util.List;

public class SmokeLogDetail {
	public int deviceStatus;
	public String imei;
	public String imsi;
	public int power;
	public int signal;
	public int vendor;
	/**
	 * Stored and returned as the same list object; it stays null until setMsgs is called, so
	 * callers iterating it must check for null first.
	 */
	public List<SmokeLogDetailMsg> msgs;
	
	public int getDeviceStatus() {
		return deviceStatus;
	}
	public String getImei() {
		return imei;
	}
	public String getImsi() {
		return imsi;
	}
	
	public List<SmokeLogDetailMsg> getMsgs() {
		return msgs;
	}
	public int getPower() {
		return power;
	}
	public int getSignal() {
		return signal;
	}
	public int getVendor() {
		return vendor;
	}
	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMsgs(List<SmokeLogDetailMsg> msgs) {
		this.msgs = msgs;
	}
	public void setPower(int power) {
		this.power = power;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public void setVendor(int vendor) {
		this.vendor = vendor;
	}



	
}
