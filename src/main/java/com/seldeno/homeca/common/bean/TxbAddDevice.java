/*
 * Bundles the values for adding a device (user phone, agency number, device serial, name, type and
 * extended id) in a serializable bean.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class TxbAddDevice implements Serializable {
	public String UserCelId;// 用户关联的手机号
	public String AgentId;// 机构编号
	public String DenSn;// 设备序列号
	public String DevName;// 设备名称
	public int DevType;// 设备类型
	public int DevId;// 设备扩展ID

	/**
	 * The accessors are final, so subclasses cannot override them, but the fields are public and
	 * can still be set directly without passing through the setters.
	 */
	public final String getAgentId() {
		return AgentId;
	}

	public final String getDenSn() {
		return DenSn;
	}

	public final int getDevId() {
		return DevId;
	}

	public final String getDevName() {
		return DevName;
	}

	public final int getDevType() {
		return DevType;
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

	public final void setDevId(int devId) {
		DevId = devId;
	}

	public final void setDevName(String devName) {
		DevName = devName;
	}

	public final void setDevType(int devType) {
		DevType = devType;
	}

	public final void setUserCelId(String userCelId) {
		UserCelId = userCelId;
	}
}
