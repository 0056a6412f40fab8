/*
 * Alarm-settings bean wider than DeviceAlarmModifyOther. Besides the camera id, alarm time and the
 * in-system and face-image flags, it carries a nickname, an email address, a string for the WeChat
 * alert and two copy flags. All fields are public and are mirrored by final getters and setters
 * that simply read and write them, so subclasses cannot change that behaviour.
 */
package com.seldeno.homeca.common.bean;

public class DeviceAlarmModifyWeb {

    /**
     * This is the only boxed numeric field and it starts null, so a reader must check for null
     * before unboxing it or get a NullPointerException.
     */
    public Integer AlarmTime = null;
    public String AlertByWechat;

    public String AlertEmail;

    public boolean AlertInSystem;

    public String CameraIN;

    public String CameraNickName;

    /**
     * The copy flags are primitives that default to false, so a new instance has both copies
     * switched off until they are set.
     */
    public boolean CopyalertToEmail;

    public boolean CopyalertToWechat;


    public boolean FaceImageAlert;

    public final Integer getAlarmTime() {
        return this.AlarmTime;
    }

    public final String getAlertByWechat() {
        return this.AlertByWechat;
    }

    public final String getAlertEmail() {
        return this.AlertEmail;
    }

    public final boolean getAlertInSystem() {
        return this.AlertInSystem;
    }

    public final String getCameraIN() {
        return this.CameraIN;
    }

    public final String getCameraNickName() {
        return this.CameraNickName;
    }

    public final boolean getCopyalertToEmail() {
        return this.CopyalertToEmail;
    }

    public final boolean getCopyalertToWechat() {
        return this.CopyalertToWechat;
    }


    public final boolean getFaceImageAlert() {
        return this.FaceImageAlert;
    }

    public final void setAlarmTime(Integer alarmTime) {
        this.AlarmTime = alarmTime;
    }

    public final void setAlertByWechat(String alertByWechat) {
        this.AlertByWechat = alertByWechat;
    }

    public final void setAlertEmail(String alertEmail) {
        this.AlertEmail = alertEmail;
    }

    public final void setAlertInSystem(boolean alertInSystem) {
        this.AlertInSystem = alertInSystem;
    }

    public final void setCameraIN(String cameraIN) {
        this.CameraIN = cameraIN;
    }

    public final void setCameraNickName(String cameraNickName) {
        this.CameraNickName = cameraNickName;
    }

    public final void setCopyalertToEmail(boolean copyalertToEmail) {
        this.CopyalertToEmail = copyalertToEmail;
    }

    public final void setCopyalertToWechat(boolean copyalertToWechat) {
        this.CopyalertToWechat = copyalertToWechat;
    }


    public final void setFaceImageAlert(boolean faceImageAlert) {
        this.FaceImageAlert = faceImageAlert;
    }
}
