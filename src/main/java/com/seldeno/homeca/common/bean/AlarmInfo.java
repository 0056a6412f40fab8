/*
 * Represents one alarm record, built from a JSON object through JsonHelper or field by field
 * through setters, and maps its numeric Rea value to a string resource for display. AlarmPage
 * creates one per element of a page's Alarms array. Boxed fields let absent values stay null,
 * while three Boolean fields start with fixed defaults.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

import com.ixtevan.sjkd.xk.R;

import unnamed.JsonHelper;

public class AlarmInfo implements Serializable{

    public String UserCelId = null;
    public String ContactName = null;
    public String ContactPhone = null; 
    public String Address = null; 
    public String Guid = null; 
    /**
     * Starts true, while IsExprieAlarm and IsRead below start false; these hold until something
     * assigns them.
     */
    public Boolean AlertInSystem = true; 

    public Boolean IsExprieAlarm = false;
    public String Uid = null;
    public String UserName = null;
    public String Password = null;
    /**
     * Stays null unless set, and getAlarmType needs it set.
     */
    public Integer Rea = null;
    public Integer Io = null;
    public String SenderIp = null;
    public String SendTime = null;

    public Boolean IsRead = false;
    /**
     * Boxed, so an unset Id reads as null rather than 0.
     */
    public Integer Id = null;

    /**
     * Field initialisers run before this body, so the defaults above are already in place when
     * JsonHelper.loadJSON receives this object.
     */
    public AlarmInfo(String json) {
        JsonHelper.loadJSON(this, json);
    }
    
    public AlarmInfo(){}
    
    public String getAddress() {
        return Address;
    }
    
    /**
     * Returns a string resource id, not text: Rea 1 gives normal_alarm, 2 gives emergency_alarm,
     * and any other value, such as 0 or 3, gives ipc_err. Switching on the Integer unboxes it, so
     * a null Rea throws NullPointerException.
     */
    public int getAlarmType() {
        switch (Rea) {
        case 1:
            return R.string.normal_alarm;
        case 2:
            return R.string.emergency_alarm;
        default:
          return R.string.ipc_err;
        }
    }

    public Boolean getAlertInSystem() {
        return AlertInSystem;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public String getGuid() {
        return Guid;
    }

    public Integer getId() {
        return Id;
    }

    public Integer getIo() {
        return Io;
    }

    public Boolean getIsExprieAlarm() {
        return IsExprieAlarm;
    }

    public Boolean getIsRead() {
        return IsRead;
    }

    public String getPassword() {
        return Password;
    }

    public Integer getRea() {
        return Rea;
    }

    public String getSendTime() {
        return SendTime;
    }

    public String getSenderIp() {
        return SenderIp;
    }

    public String getUid() {
        return Uid;
    }

    public String getUserCelId() {
        return UserCelId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAlertInSystem(Boolean alertInSystem) {
        AlertInSystem = alertInSystem;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setIo(Integer io) {
        Io = io;
    }

    public void setIsExprieAlarm(Boolean isExprieAlarm) {
        IsExprieAlarm = isExprieAlarm;
    }

    public void setIsRead(Boolean isRead) {
        IsRead = isRead;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setRea(Integer rea) {
        Rea = rea;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public void setSenderIp(String senderIp) {
        SenderIp = senderIp;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public void setUserCelId(String userCelId) {
        UserCelId = userCelId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

     
}
