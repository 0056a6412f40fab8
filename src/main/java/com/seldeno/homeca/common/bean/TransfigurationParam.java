/*
 * Carries a user id, an agent id and a MAC string as one serializable parameter object; the
 * accessors store and return the strings without checks.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class TransfigurationParam implements Serializable {
	public String usercelid;
	public String agentid;
	public String mac;
	
	public String getAgentid() {
		return agentid;
	}
	public String getMac() {
		return mac;
	}
	public String getUsercelid() {
		return usercelid;
	}
	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setUsercelid(String usercelid) {
		this.usercelid = usercelid;
	}
}
