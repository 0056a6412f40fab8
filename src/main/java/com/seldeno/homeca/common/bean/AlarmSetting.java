/*
 * Holds one camera's alarm configuration in public, mutable fields: owner and camera identifiers,
 * an alert-service window, contacts, ten SMS numbers, voice, email and WeChat copy switches, seven
 * sensor switches and a daily alert time range. Each field starts null and has a plain getter and
 * setter. An instance gets its values in one of three ways: setters called one at a time, the int
 * constructor with INIT_ADD, which runs initAdd to apply a default profile, or the String
 * constructor, which passes the new instance to JsonHelper.loadJSON. isAlarming and setAlarming
 * work on the same AlertInSystem field as getAlertInSystem and setAlertInSystem.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

import unnamed.JsonHelper;

/**
 * <b><p>视频报警设置</p></b>
 */
//报警的其他设置
public class AlarmSetting implements Serializable {
	/**
	 * Java serialization checks this id when it reads an object back, so changing it makes
	 * AlarmSetting objects written earlier fail to deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = -272116342551427574L;
	/**
	 * This is the only type code the int constructor acts on. Passing 1 runs initAdd, and any
	 * other int leaves every field null.
	 */
	public static final int INIT_ADD = 1;
	
	/**
	 * 报警所属用户手机号
	 */
	public String UserCelID = null;
	/**
	 * <p>摄像机报警时间</p>
	 */
	public Integer AlarmTime = null;
	/**
	 * 摄像机IN
	 */
	public String CameraIN = null;
	/**
	 * 用户AgentID
	 */
	public String AgentID = null;
	/**
	 * 配置DDNS结果
	 */
	public String DdnsURL = null;
	/**
	 * <p>摄像机昵称</p>
	 */
	public String CameraNickName = null;


	/**
	 * <p>系统报警开关</p>
	 */
	public Boolean AlertInSystem = null;
	/**
	 * <b>是否开启人脸报警 true:开启 false:关闭</b>
	 */
	public Boolean FaceImageAlert = null;

	/**
	 * <p>接收信息服务有效开始时间：yyyy-MM-ddTHH:mm:ss</p>
	 */
	public String AlertServiceSartFrom = null;
	/**
	 * <p>接收信息服务有效截止时间：yyyy-MM-ddTHH:mm:ss</p>
	 */
	public String AlertServiceValidTo = null;
	/**
	 * <p>加入分组编号</p>
	 */
	public String AlertServiceJoinBy = null;
	/**
	 * <p>报警联系人姓名</p>
	 */
	public String ContactName = null;
	/**
	 * <p>报警联系人电话</p>
	 */
	public String ContactPhone = null;
	/**
	 * <p>报警地址，或其他需要说明的信息</p>
	 */
	public String Address = null;

	/**
	 * <p>报警时通知电话</p>
	 */
	public String AlertCelNum = null;
	/**
	 * <p>报警时用电话方式通知的电话</p>
	 */
	public String VoicePhoneNum = null;
	/**
	 * <p>短信端口编号</p>
	 */
	public Integer MessagePortID = null;
	/**
	 * <p>报警时是否抄送报警信息</p>
	 */
	public Boolean CopyAlertMsg = null;
	/**
	 * <p>短信接收号码1</p>
	 */
	public String MsgCelNum_1 = null;
	/**
	 * <p>短信接收号码2</p>
	 */
	public String MsgCelNum_2 = null;
	/**
	 * <p>短信接收号码3</p>
	 */
	public String MsgCelNum_3 = null;
	/**
	 * <p>短信接收号码4</p>
	 */
	public String MsgCelNum_4 = null;
	/**
	 * <p>短信接收号码5</p>
	 */
	public String MsgCelNum_5 = null;
	/**
	 * <p>短信接收号码6</p>
	 */
	public String MsgCelNum_6 = null;
	/**
	 * <p>短信接收号码7</p>
	 */
	public String MsgCelNum_7 = null;
	/**
	 * <p>短信接收号码8</p>
	 */
	public String MsgCelNum_8 = null;
	/**
	 * <p>短信接收号码9</p>
	 */
	public String MsgCelNum_9 = null;
	/**
	 * <p>短信接收号码10</p>
	 */
	public String MsgCelNum_10 = null;

	/**
	 * <p>语音报警服务是否可用</p>
	 */
	public Boolean VoiceAlertInuse = null;
	/**
	 * <p>语音服务有效开始时间：yyyy-MM-ddTHH:mm:ss</p>
	 */
	public String VoiceAlertStartFrom = null;
	/**
	 * <p>语音服务有效截止时间：yyyy-MM-ddTHH:mm:ss</p>
	 */
	public String VoiceAlertEndBy = null;

	/**
	 * <p>是否同步通过电子邮件报警</p>
	 */
	public Boolean CopyalertToEmail = null;
	/**
	 * <p>报警时用的电子邮件地址</p>
	 */
	public String AlertEmail = null;

	/**
	 * <p>是否同步发送微信</p>
	 */
	public Boolean CopyalertToWechat = null;
	/**
	 * <p>报警时用的微信号</p>
	 */
	public String AlertByWechat = null;


	/**
	 * <b>移动侦测报警开关：true:开启 false：关闭</b>
	 */
	public Boolean MovingAlert = null;

	/**
	 * <b>门磁报警开关：true:开启 false：关闭</b>
	 */
	public Boolean DoorOpenAlert = null;

	/**
	 * <b>窗口报警开关：true:开启 false：关闭</b>
	 */
	public Boolean WindowOpenAlert = null;

	/**
	 * <b>幕帘报警开关：true:开启 false：关闭</b>
	 */
	public Boolean CurtainAlert = null;

	/**
	 * <b>烟感报警开关：true:开启 false：关闭</b>
	 */
	public Boolean SmokeAlert = null;

	/**
	 * <b>浸水报警开关：true:开启 false：关闭</b>
	 */
	public Boolean WateringAlert = null;

	/**
	 * <b>燃气报警开关：true:开启 false：关闭</b>
	 */
	public Boolean GasAlert = null;

	/**
	 * <b>报警开始时间</b>
	 */
	public String AlertStartTime = null;

	/**
	 * <b>报警结束时间</b>
	 */
	public String AlertEndTime = null;

	public String getAddress() {
		return Address;
	}

	public String getAgentID() {
		return AgentID;
	}
	
	/**
	 * Returns the boxed value as stored, so it stays null unless a setter, initAdd or the JSON
	 * constructor has given it a value.
	 */
	public Integer getAlarmTime() {
		return AlarmTime;
	}

	public String getAlertByWechat() {
		return AlertByWechat;
	}

	public String getAlertCelNum() {
		return AlertCelNum;
	}

	public String getAlertEmail() {
		return AlertEmail;
	}

	public String getAlertEndTime() {
		return AlertEndTime;
	}

	/**
	 * Reads the same field as isAlarming. After the no-argument constructor the result is null,
	 * and a caller that unboxes it to boolean gets a NullPointerException.
	 */
	public Boolean getAlertInSystem() {
		return AlertInSystem;
	}

	public String getAlertServiceJoinBy() {
		return AlertServiceJoinBy;
	}

	/**
	 * Returns the raw timestamp text. Neither this getter nor its setter parses or validates it,
	 * so any string stored comes back unchanged.
	 */
	public String getAlertServiceSartFrom() {
		return AlertServiceSartFrom;
	}

	public String getAlertServiceValidTo() {
		return AlertServiceValidTo;
	}

	/**
	 * Holds a time-of-day string. initAdd stores the start of the day here and the last second of
	 * the day in AlertEndTime.
	 */
	public String getAlertStartTime() {
		return AlertStartTime;
	}

	public String getCameraIN() {
		return CameraIN;
	}
	
	public String getCameraNickName() {
		return CameraNickName;
	}
	
	public String getContactName() {
		return ContactName;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public Boolean getCopyAlertMsg() {
		return CopyAlertMsg;
	}

	public Boolean getCopyalertToEmail() {
		return CopyalertToEmail;
	}

	public Boolean getCopyalertToWechat() {
		return CopyalertToWechat;
	}

	public Boolean getCurtainAlert() {
		return CurtainAlert;
	}

	public String getDdnsURL() {
		return DdnsURL;
	}

	public Boolean getDoorOpenAlert() {
		return DoorOpenAlert;
	}

	/**
	 * initAdd does not set this switch, so even an instance built with INIT_ADD returns null here.
	 */
	public Boolean getFaceImageAlert() {
		return FaceImageAlert;
	}

	public Boolean getGasAlert() {
		return GasAlert;
	}

	/**
	 * Returns 0, the initAdd default, while MessagePortID is still null, as it is after the
	 * no-argument constructor.
	 */
	public int getMessagePortID() {
		return MessagePortID == null ? 0 : MessagePortID;
	}

	public Boolean getMovingAlert() {
		return MovingAlert;
	}

	/**
	 * The ten SMS numbers are separate fields, not an array. initAdd sets none of them, so all ten
	 * stay null until each is set on its own.
	 */
	public String getMsgCelNum_1() {
		return MsgCelNum_1;
	}

	public String getMsgCelNum_10() {
		return MsgCelNum_10;
	}

	public String getMsgCelNum_2() {
		return MsgCelNum_2;
	}

	public String getMsgCelNum_3() {
		return MsgCelNum_3;
	}

	public String getMsgCelNum_4() {
		return MsgCelNum_4;
	}

	public String getMsgCelNum_5() {
		return MsgCelNum_5;
	}

	public String getMsgCelNum_6() {
		return MsgCelNum_6;
	}

	public String getMsgCelNum_7() {
		return MsgCelNum_7;
	}

	public String getMsgCelNum_8() {
		return MsgCelNum_8;
	}

	public String getMsgCelNum_9() {
		return MsgCelNum_9;
	}

	public Boolean getSmokeAlert() {
		return SmokeAlert;
	}

	/**
	 * initAdd leaves this field, CameraIN, AgentID and CameraNickName null, so an INIT_ADD
	 * instance has no owner or camera until these setters are called.
	 */
	public String getUserCelID() {
		return UserCelID;
	}

	public String getVoiceAlertEndBy() {
		return VoiceAlertEndBy;
	}

	public Boolean getVoiceAlertInuse() {
		return VoiceAlertInuse;
	}

	public String getVoiceAlertStartFrom() {
		return VoiceAlertStartFrom;
	}

	public String getVoicePhoneNum() {
		return VoicePhoneNum;
	}

	public Boolean getWateringAlert() {
		return WateringAlert;
	}

	public Boolean getWindowOpenAlert() {
		return WindowOpenAlert;
	}

	/**
	 * Works as an alias of getAlertInSystem. Both return the AlertInSystem field, so the two names
	 * never disagree.
	 */
	public Boolean isAlarming() {
		return AlertInSystem;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}
	
	public void setAlarmTime(Integer alarmTime) {
		AlarmTime = alarmTime;
	}

	/**
	 * Writes AlertInSystem, the same field setAlertInSystem writes, so whichever of the two is
	 * called last decides the value.
	 */
	public void setAlarming(Boolean alarming) {
		AlertInSystem = alarming;
	}

	public void setAlertByWechat(String alertByWechat) {
		AlertByWechat = alertByWechat;
	}

	public void setAlertCelNum(String alertCelNum) {
		AlertCelNum = alertCelNum;
	}

	public void setAlertEmail(String alertEmail) {
		AlertEmail = alertEmail;
	}

	public void setAlertEndTime(String alertEndTime) {
		AlertEndTime = alertEndTime;
	}

	public void setAlertInSystem(Boolean alertInSystem) {
		AlertInSystem = alertInSystem;
	}

	public void setAlertServiceJoinBy(String alertServiceJoinBy) {
		AlertServiceJoinBy = alertServiceJoinBy;
	}

	public void setAlertServiceSartFrom(String alertServiceSartFrom) {
		AlertServiceSartFrom = alertServiceSartFrom;
	}

	public void setAlertServiceValidTo(String alertServiceValidTo) {
		AlertServiceValidTo = alertServiceValidTo;
	}

	public void setAlertStartTime(String alertStartTime) {
		AlertStartTime = alertStartTime;
	}

	public void setCameraIN(String cameraIN) {
		CameraIN = cameraIN;
	}
	public void setCameraNickName(String cameraNickName) {
		CameraNickName = cameraNickName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public void setCopyAlertMsg(Boolean copyAlertMsg) {
		CopyAlertMsg = copyAlertMsg;
	}

	public void setCopyalertToEmail(Boolean copyalertToEmail) {
		CopyalertToEmail = copyalertToEmail;
	}

	public void setCopyalertToWechat(Boolean copyalertToWechat) {
		CopyalertToWechat = copyalertToWechat;
	}

	public void setCurtainAlert(Boolean curtainAlert) {
		CurtainAlert = curtainAlert;
	}

	public void setDdnsURL(String ddnsURL) {
		DdnsURL = ddnsURL;
	}

	public void setDoorOpenAlert(Boolean doorOpenAlert) {
		DoorOpenAlert = doorOpenAlert;
	}

	public void setFaceImageAlert(Boolean faceImageAlert) {
		FaceImageAlert = faceImageAlert;
	}

	public void setGasAlert(Boolean gasAlert) {
		GasAlert = gasAlert;
	}

	/**
	 * Takes a primitive int and boxes it, so after any call the field is non-null and
	 * getMessagePortID can no longer tell an explicit 0 from a field that was never set.
	 */
	public void setMessagePortID(int messagePortID) {
		MessagePortID = messagePortID;
	}

	public void setMovingAlert(Boolean movingAlert) {
		MovingAlert = movingAlert;
	}

	public void setMsgCelNum_1(String msgCelNum_1) {
		MsgCelNum_1 = msgCelNum_1;
	}

	public void setMsgCelNum_10(String msgCelNum_10) {
		MsgCelNum_10 = msgCelNum_10;
	}

	public void setMsgCelNum_2(String msgCelNum_2) {
		MsgCelNum_2 = msgCelNum_2;
	}

	public void setMsgCelNum_3(String msgCelNum_3) {
		MsgCelNum_3 = msgCelNum_3;
	}

	public void setMsgCelNum_4(String msgCelNum_4) {
		MsgCelNum_4 = msgCelNum_4;
	}

	public void setMsgCelNum_5(String msgCelNum_5) {
		MsgCelNum_5 = msgCelNum_5;
	}

	public void setMsgCelNum_6(String msgCelNum_6) {
		MsgCelNum_6 = msgCelNum_6;
	}

	public void setMsgCelNum_7(String msgCelNum_7) {
		MsgCelNum_7 = msgCelNum_7;
	}

	public void setMsgCelNum_8(String msgCelNum_8) {
		MsgCelNum_8 = msgCelNum_8;
	}

	public void setMsgCelNum_9(String msgCelNum_9) {
		MsgCelNum_9 = msgCelNum_9;
	}

	public void setSmokeAlert(Boolean smokeAlert) {
		SmokeAlert = smokeAlert;
	}

	public void setUserCelID(String userCelID) {
		UserCelID = userCelID;
	}

	public void setVoiceAlertEndBy(String voiceAlertEndBy) {
		VoiceAlertEndBy = voiceAlertEndBy;
	}

	public void setVoiceAlertInuse(Boolean voiceAlertInuse) {
		VoiceAlertInuse = voiceAlertInuse;
	}

	public void setVoiceAlertStartFrom(String voiceAlertStartFrom) {
		VoiceAlertStartFrom = voiceAlertStartFrom;
	}

	public void setVoicePhoneNum(String voicePhoneNum) {
		VoicePhoneNum = voicePhoneNum;
	}

	public void setWateringAlert(Boolean wateringAlert) {
		WateringAlert = wateringAlert;
	}

	public void setWindowOpenAlert(Boolean windowOpenAlert) {
		WindowOpenAlert = windowOpenAlert;
	}
	
	/**
	 * 默认构造函数
	 */
	public AlarmSetting() {
		// Leaves every instance field at its null initializer. The same state results from the int
		// constructor with any code other than INIT_ADD.
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param type 初始化类型
	 */
	public AlarmSetting(int type) {
		super();
		// Only INIT_ADD is handled. For example, new AlarmSetting(1) applies the defaults, while
		// new AlarmSetting(0) behaves like the no-argument constructor.
		switch (type) {
		case INIT_ADD:
			this.initAdd();
			break;
		default:
			break;
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param jsonstr 通过json字符串初始化
	 */
	public AlarmSetting(String jsonstr) {
		super();
		// Fills this instance from the JSON text. initAdd is not applied, so any field the load
		// does not set keeps its null initializer rather than a default.
		JsonHelper.loadJSON(this, jsonstr);
	}

	/**
	 * 初始化设置报警
	 */
	private void initAdd() {
		// Applies the default profile through the public setters: service switch on, SMS, email
		// and WeChat copies off, voice alert off, and all seven sensor switches (moving, door,
		// window, curtain, smoke, water, gas) on.
		this.setAlertInSystem(true);
		// The service window strings follow the yyyy-MM-ddTHH:mm:ss form from the field docs. They
		// are stored as text and are not parsed here.
		this.setAlertServiceSartFrom("2013-01-01T00:00:00");
		this.setAlertServiceValidTo("2099-01-01T00:00:00");
		this.setAlertServiceJoinBy("102");
		// Stores a boxed 0, so after initAdd the field is non-null, although the getter reports
		// the same 0 either way.
		this.setMessagePortID(0);
		this.setCopyAlertMsg(false);
		this.setVoiceAlertInuse(false);
		// Voice start and end receive the same timestamp string.
		this.setVoiceAlertStartFrom("0001-01-01T00:00:00");
		this.setVoiceAlertEndBy("0001-01-01T00:00:00");
		this.setCopyalertToEmail(false);
		this.setCopyalertToWechat(false);
		this.setMovingAlert(true);
		this.setDoorOpenAlert(true);
		this.setWindowOpenAlert(true);
		this.setCurtainAlert(true);
		this.setSmokeAlert(true);
		this.setWateringAlert(true);
		this.setGasAlert(true);
		this.setAlertStartTime("00:00:00");
		this.setAlertEndTime("23:59:59");
		this.setDdnsURL("");
		// 0x00FFFFFF is 16777215, with all of the low 24 bits set. It is stored boxed in
		// AlarmTime.
		this.setAlarmTime(0x00FFFFFF);
	}

	
}
