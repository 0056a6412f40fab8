/*
 * Holds an account's phone number and password, a separate check account and check password, and a
 * verify code in public strings. saveSet copies four of these into a KeyValueStore opened on the
 * given Context.
 */
package com.seldeno.homeca.common.bean;

import android.content.Context;

import unnamed.KeyValueStore;

/**
 * <p>
 * <b>账号信息存储</b>
 * </p>
 */
public class BusinessUserInfo {
	public String MobilePhone;
	public String Password;
	public String checkAccount;
	public String checkPassword;
	public String VerifyCode;
	
	public String getCheckAccount() {
		return checkAccount;
	}
	public String getCheckPassword() {
		return checkPassword;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public String getPassword() {
		return Password;
	}
	public String getVerifyCode() {
		return VerifyCode;
	}
	/**
	 * Makes one saveKeyValue call per field under fixed key strings. VerifyCode is not written, so
	 * only the two account and password pairs reach the store.
	 */
	public void saveSet(Context ctx) {
		KeyValueStore store = new KeyValueStore(ctx);
		store.saveKeyValue("BUSSINESS_NAME", MobilePhone);
		store.saveKeyValue("BUSSINESS_PWD", Password);
		store.saveKeyValue("BUSSINESS_CHECKACCOUNT", checkAccount);
		store.saveKeyValue("BUSSINESS_CHECKPWD", checkPassword);
	}
	public void setCheckAccount(String checkAccount) {
		this.checkAccount = checkAccount;
	}
	public void setCheckPassword(String checkPassword) {
		this.checkPassword = checkPassword;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}


}
