/*
 * Has the same fields as ClientPushLaca without the camera IN, so a registration is identified
 * only by app id, client type, channel id and user id.
 */
package com.seldeno.homeca.common.bean;

public class ClientPushLacaClear {

	public String AppId;
	
	public int ClientType;
	
	/**
	 * Numeric fields here are primitives, so ClientType and PushChannelId read as 0 until set.
	 */
	public long  PushChannelId;
	
	public String PushUserId;
	
	public final String getAppId() {
		return AppId;
	}
	public final void setAppId(String appId) {
		AppId = appId;
	}
	public final int getClientType() {
		return ClientType;
	}
	public final void setClientType(int clientType) {
		ClientType = clientType;
	}
	public final long getPushChannelId() {
		return PushChannelId;
	}
	public final void setPushChannelId(long pushChannelId) {
		PushChannelId = pushChannelId;
	}
	public final String getPushUserId() {
		return PushUserId;
	}
	public final void setPushUserId(String pushUserId) {
		PushUserId = pushUserId;
	}
	
	
}
