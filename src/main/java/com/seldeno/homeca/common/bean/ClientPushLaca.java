/*
 * Describes a push registration tied to one camera: app id, camera IN, client type, channel id and
 * user id, each with final accessors. Unlike ClientPush, the channel id is a long and there is no
 * default client type, so ClientType starts at 0.
 */
package com.seldeno.homeca.common.bean;

public class ClientPushLaca {
	
	public String AppId;
	
	public String CameraIn;
	
	public int ClientType;
	
	/**
	 * As a primitive long, an unset channel id reads as 0 rather than null.
	 */
	public long  PushChannelId;
	
	public String PushUserId;
	
	public final String getAppId() {
		return AppId;
	}
	public final void setAppId(String appId) {
		AppId = appId;
	}
	public final String getCameraIn() {
		return CameraIn;
	}
	public final void setCameraIn(String cameraIn) {
		CameraIn = cameraIn;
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
