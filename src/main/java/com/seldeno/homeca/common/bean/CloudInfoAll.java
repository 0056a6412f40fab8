/*
 * Groups an Account and AgentId with a list of CloudInfo entries. CloudDevices starts null until
 * setCloudDevices or a direct assignment gives it a list.
 */
package com.seldeno.homeca.common.bean;

import java.util.List;

/**
* <p><b>获取云空间信息列表</b></p>
*/
public class CloudInfoAll{

	public String Account;
	public String AgentId;
	public List<CloudInfo> CloudDevices;
	
	public String getAccount() {
		return Account;
	}
	public String getAgentId() {
		return AgentId;
	}
	/**
	 * Returns the stored list reference itself, so changes made through it show up in this object.
	 */
	public List<CloudInfo> getCloudDevices() {
		return CloudDevices;
	}
	public void setAccount(String account) {
		Account = account;
	}
	public void setAgentId(String agentId) {
		AgentId = agentId;
	}
	public void setCloudDevices(List<CloudInfo> cloudDevices) {
		CloudDevices = cloudDevices;
	}

}
