/*
 * Holds four public string fields in a serializable bean whose getters and setters read and write
 * them directly.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * renaming a field changes it and older serialized copies can no longer be read.
 */
@SuppressWarnings("serial")
public class CloudSms implements Serializable {
	public String smsNo;
	public String orderIns;
	public String cancelOrderIns;
	/**
	 * The field name starts with a capital letter, and getUserId and setUserId map onto it.
	 */
	public String UserId;
	
	public String getSmsNo() {
		return smsNo;
	}
	
	public void setSmsNo(String smsNo) {
		this.smsNo = smsNo;
	}
	
	public String getOrderIns() {
		return orderIns;
	}
	
	public void setOrderIns(String orderIns) {
		this.orderIns = orderIns;
	}
	
	public String getCancelOrderIns() {
		return cancelOrderIns;
	}
	
	public void setCancelOrderIns(String cancelOrderIns) {
		this.cancelOrderIns = cancelOrderIns;
	}
	
	public String getUserId() {
		return UserId;
	}
	
	public void setUserId(String UserId) {
		this.UserId = UserId;
	}
	
}
