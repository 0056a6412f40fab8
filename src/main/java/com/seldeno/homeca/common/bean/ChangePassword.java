/*
 * Bundles the phone number, SMS code and new password submitted for a password change. It has only
 * the three-argument constructor and no accessors.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * <p>
 * <b>修改密码前提交</b>
 * </p>
 */
public class ChangePassword implements Serializable {
	/**
	 * 手机号
	 */
	public String usercelid;
	/**
	 * 短信验证码
	 */
	public String dynamiccode;
	/**
	 * 新密码
	 */
	public String newpassword;

	public ChangePassword(String usercelid, String dynamiccode, String newpassword) {
		super();
		this.usercelid = usercelid;
		this.dynamiccode = dynamiccode;
		this.newpassword = newpassword;
	}
}
