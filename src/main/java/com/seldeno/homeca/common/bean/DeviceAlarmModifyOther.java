/*
 * Bean of a camera id, an optional alarm time and two alert flags, exposed through final getters
 * and setters.
 */
package com.seldeno.homeca.common.bean;

public class DeviceAlarmModifyOther {
    public String CameraIN;

    /**
     * Boxed Integer so it can remain null when no time is given, unlike the boolean flags, which
     * default to false.
     */
    public Integer AlarmTime = null;

    public boolean AlertInSystem;

    public boolean FaceImageAlert;

    public final Integer getAlarmTime() {
        return this.AlarmTime;
    }

    public final boolean getAlertInSystem() {
        return this.AlertInSystem;
    }

    public final String getCameraIN() {
        return this.CameraIN;
    }

    public final boolean getFaceImageAlert() {
        return this.FaceImageAlert;
    }

    public final void setAlarmTime(Integer alarmTime) {
        this.AlarmTime = alarmTime;
    }

    public final void setAlertInSystem(boolean alertInSystem) {
        this.AlertInSystem = alertInSystem;
    }

    public final void setCameraIN(String cameraIN) {
        this.CameraIN = cameraIN;
    }

    public final void setFaceImageAlert(boolean faceImageAlert) {
        this.FaceImageAlert = faceImageAlert;
    }
}
