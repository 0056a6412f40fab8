/*
 * Serializable record of one camera's site, contact, status, location and naming details, held in
 * public fields without accessors.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.util.Date;

public class GaodeCamera implements Serializable {
	public static final long serialVersionUID = -8441098368958550845L;

	// Fields

	public int ID;
	public String CameraIN;
	/**
	 * Numeric fields such as ID, BussinessID, ContactID, Status and the coordinates default to 0
	 * when never set, and ActiveDate defaults to null.
	 */
	public int BussinessID;
	public String CameraAddress;
	public String Sitename;
	public String CameraMemo;
	public Date ActiveDate;
	public String Available;
	public int ContactID;
	public String ContactName;
	public String ContactPhone;
	public String ContactQQ;
	public int Status; // 摄像机的在离线状态\通信状态
	public String Microletternumber;// 视频号
	public String RecommendInfo; // 推荐理由
	public String KeyWord;
	public double Latitude;
	public double longitude;
	public String CityID;
	public String AgentName;
	public String CameraNickName;

}
