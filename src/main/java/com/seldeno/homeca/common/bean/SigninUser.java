/*
 * Carries one user record of a sign-in device (card number, name, id, type, verify mode and two
 * extra integer values) as public fields with plain accessors, Serializable so it can be passed
 * whole.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * 签到设备用户信息项.
 * */

public class SigninUser implements Serializable{
   public String CardNo;
   /**
    * Integer fields start at 0 and string fields at null until set; no accessor here checks or
    * converts a value.
    */
   public int ExtendParam;
   public int UserData;
   public int UserId;
   public String UserName;
   public int UserType;
   public int VerifyMode;

    public String getCardNo() {
        return CardNo;
    }

    public int getExtendParam() {
        return ExtendParam;
    }

    public int getUserData() {
        return UserData;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUserType() {
        return UserType;
    }

    public int getVerifyMode() {
        return VerifyMode;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setExtendParam(int extendParam) {
        ExtendParam = extendParam;
    }

    public void setUserData(int userData) {
        UserData = userData;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setVerifyMode(int verifyMode) {
        VerifyMode = verifyMode;
    }
}
