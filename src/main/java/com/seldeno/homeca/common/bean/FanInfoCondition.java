/*
 * Serializable filter shaped like FanInfo. It repeats most of FanInfo's fields, leaving out the
 * customer id, special flag and picture file name, and adds a page number and page size. Accessors
 * read and write the fields directly.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class FanInfoCondition implements Serializable {
	public static final long serialVersionUID = 3345456666303622977L;
	public String Age;
	public String AgentId;
	public String CustName;
	public String Favorite;
	/**
	 * Gender, IsFocused and Rank are boxed and can stay null, while the primitive PageNo and
	 * PageSize default to 0 unless set.
	 */
	public Integer Gender;
	public Boolean IsFocused;
	public int PageNo;
	public int PageSize;
	public Integer Rank;
	public String Remark;
	public String UserCelId;

	public String getAge() {
		return Age;
	}

	public String getAgentId() {
		return AgentId;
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

	public int getPageNo() {
		return PageNo;
	}

	public int getPageSize() {
		return PageSize;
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
		Age = age;
	}

	public void setAgentId(String agentId) {
		AgentId = agentId;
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

	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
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
