/*
 * Carries the UserCelId, DevSn, CameraIn and AgentId strings plus an Enabled flag as a
 * Serializable bean, with final accessors so subclasses cannot override them.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class AddTxbBind implements Serializable {
    public String UserCelId;
    public String DevSn;
    public String CameraIn;
    public String AgentId;
    /**
     * Primitive, so it defaults to false and can never be null, unlike the String fields.
     */
    public boolean Enabled;
	public final String getAgentId() {
		return AgentId;
	}
	public final String getCameraIn() {
		return CameraIn;
	}
	public final String getDevSn() {
		return DevSn;
	}
	public final boolean getEnabled() {
		return Enabled;
	}
	public final String getUserCelId() {
		return UserCelId;
	}
	public final void setAgentId(String agentId) {
		AgentId = agentId;
	}
	public final void setCameraIn(String cameraIn) {
		CameraIn = cameraIn;
	}
	public final void setDevSn(String devSn) {
		DevSn = devSn;
	}
	public final void setEnabled(boolean enabled) {
		Enabled = enabled;
	}
	public final void setUserCelId(String userCelId) {
		UserCelId = userCelId;
	}

}
