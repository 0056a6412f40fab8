/*
 * Serializable holder for a camera share entry: an id, a user id, a share password, a start and
 * end time and camera details. Each value is a public field with a plain getter and setter.
 */
package com.seldeno.homeca.common.bean;

import java.util.Date;

public class WeixinShareModel implements java.io.Serializable{
	
	/**
	 * Fields are public, so code can write them directly and skip the setters. The accessors add
	 * no checks, and every field accepts null.
	 */
	public String Id;
	public String UserCelId;
	public String SharePassword;
	public Date StartTime;
	public Date EndTime;
	public String CameraIn;
	public String CameraName;
	public String Ddns;
	public String getCameraIn() {
		return CameraIn;
	}
	public String getCameraName() {
		return CameraName;
	}
	public String getDdns() {
		return Ddns;
	}
	public Date getEndTime() {
		return EndTime;
	}
	public String getId() {
		return Id;
	}
	public String getSharePassword() {
		return SharePassword;
	}
	public Date getStartTime() {
		return StartTime;
	}
	public String getUserCelId() {
		return UserCelId;
	}
	public void setCameraIn(String cameraIn) {
		CameraIn = cameraIn;
	}
	public void setCameraName(String cameraName) {
		CameraName = cameraName;
	}
	public void setDdns(String ddns) {
		Ddns = ddns;
	}
	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setSharePassword(String sharePassword) {
		SharePassword = sharePassword;
	}
	public void setStartTime(Date startTime) {
		StartTime = startTime;
	}
	public void setUserCelId(String userCelId) {
		UserCelId = userCelId;
	}
	
}
