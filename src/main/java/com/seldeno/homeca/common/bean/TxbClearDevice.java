/*
 * Carries the user phone, agency number and device serial for a clear-device request; the final
 * accessors only store and return the three strings.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class TxbClearDevice implements Serializable {
	public String UserCelId;// 用户关联的手机号
	public String AgentId;// 机构编号
	public String DenSn;// 设备序列号
	

	public final String getAgentId() {
		return AgentId;
	}

	public final String getDenSn() {
		return DenSn;
	}



	public final String getUserCelId() {
		return UserCelId;
	}

	public final void setAgentId(String agentId) {
		AgentId = agentId;
	}

	public final void setDenSn(String denSn) {
		DenSn = denSn;
	}



	public final void setUserCelId(String userCelId) {
		UserCelId = userCelId;
	}
}
