/*
 * Serializable request bean holding a user id, a timeout, a code type and an agent id, with plain
 * getters and setters.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GetRegCode implements Serializable {
	public String usercelid;
	public int timeout;
	public String activecodetype;
	public String agentId;

	public String getActivecodetype() {
		return activecodetype;
	}

	public String getAgentId() {
		return agentId;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getUsercelid() {
		return usercelid;
	}

	public void setActivecodetype(String activecodetype) {
		this.activecodetype = activecodetype;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setUsercelid(String usercelid) {
		this.usercelid = usercelid;
	}

	/**
	 * Presets timeout to 1200, activecodetype to "2" and agentId to the empty string; usercelid
	 * stays null until setUsercelid is called.
	 */
	public GetRegCode() {
		this.timeout = 1200;
		this.activecodetype = "2";
		this.agentId = "";
	}
}
