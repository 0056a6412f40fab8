/*
 * Serializable record of one customer entry, holding age, name, favourite, gender, rank, remark,
 * picture file name, focus and special flags, plus agent, customer and user ids. Getters return
 * the fields directly and setters assign them, with no checks or conversion.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class FanInfo implements Serializable {
	public static final long serialVersionUID = 7668471531984491379L;

	/**
	 * Age is held as a string, while Gender and Rank are boxed Integers, so any of them may be
	 * null.
	 */
	public String Age;
	public String AgentId;
	public String CustId;
	public String CustName;
	public String Favorite;
	public Integer Gender;
	/**
	 * These boxed Booleans can be null as well as true or false, and unboxing a null one throws
	 * NullPointerException.
	 */
	public Boolean IsFocused;
	public Boolean IsSpecial;
	public String PicFileName;
	public Integer Rank;
	public String Remark;
	public String UserCelId;

	public String getAge() {
		return Age;
	}

	public String getAgentId() {
		return AgentId;
	}

	public String getCustId() {
		return CustId;
	}

	public String getCustName() {
		return CustName;
	}

	public String getFavorite() {
		return Favorite;
	}

	public Integer getGender() {
		return Gender;
	}

	public Boolean getIsFocused() {
		return IsFocused;
	}

	public Boolean getIsSpecial() {
		return IsSpecial;
	}

	public String getPicFileName() {
		return PicFileName;
	}

	public Integer getRank() {
		return Rank;
	}

	public String getRemark() {
		return Remark;
	}

	public String getUserCelId() {
		return UserCelId;
	}

	public void setAge(String age) {
		// The parameter name starts in lower case and the field name in upper case, so this plain
		// assignment reaches the field without needing this.
		Age = age;
	}

	public void setAgentId(String agentId) {
		AgentId = agentId;
	}

	public void setCustId(String custId) {
		CustId = custId;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public void setFavorite(String favorite) {
		Favorite = favorite;
	}

	public void setGender(Integer gender) {
		Gender = gender;
	}

	public void setIsFocused(Boolean isFocused) {
		IsFocused = isFocused;
	}

	public void setIsSpecial(Boolean isSpecial) {
		IsSpecial = isSpecial;
	}

	public void setPicFileName(String picFileName) {
		PicFileName = picFileName;
	}

	public void setRank(Integer rank) {
		Rank = rank;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setUserCelId(String userCelId) {
		UserCelId = userCelId;
	}
}
