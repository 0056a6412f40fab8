/*
 * Carries a camera-replacement request: the agent id, the user's phone number, the old and new
 * camera IN codes, a nickname and a server URL. All are public strings with plain accessors.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * <p>
 * <b>更换设备类</b>
 * </p>
 */
public class ChangeDevice implements Serializable {
	/**
	 * 服务器路径
	 */
	public String serverurl;
	/**
	 * agentid
	 */
	public String agentid;
	/**
	 * 手机号
	 */
	public String usercelid;
	/**
	 * 原in码
	 */
	public String camerainold;
	/**
	 * 新in码
	 */
	public String camerainnew;
	/**
	 * 昵称
	 */
	public String nickname;

	/**
	 *构造函数
	 */
	public ChangeDevice(String aid, String uid, String inold, String innew,
			String nick) {
		// The constructor fills every field except serverurl, which stays null until setServerurl
		// is called or the field is assigned directly. Code that needs the URL must set it
		// separately.
		this.agentid = aid;
		this.usercelid = uid;
		this.camerainold = inold;
		this.camerainnew = innew;
		this.nickname = nick;
	}

	public String getAgentid() {
		return agentid;
	}

	public String getCamerainnew() {
		return camerainnew;
	}

	public String getCamerainold() {
		return camerainold;
	}

	public String getNickname() {
		return nickname;
	}

	public String getServerurl() {
		return serverurl;
	}

	public String getUsercelid() {
		return usercelid;
	}

	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}

	public void setCamerainnew(String camerainnew) {
		this.camerainnew = camerainnew;
	}

	public void setCamerainold(String camerainold) {
		this.camerainold = camerainold;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setServerurl(String serverurl) {
		this.serverurl = serverurl;
	}

	public void setUsercelid(String usercelid) {
		this.usercelid = usercelid;
	}
}
