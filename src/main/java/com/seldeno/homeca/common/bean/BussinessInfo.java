package com.seldeno.homeca.common.bean;

/**
 * Merchant account: payout accounts and pay method, with the page count and message of the last
 * order query, and the agent it belongs to.
 */
public class BussinessInfo {
	public String AgentId;
	/**
	 * PageCount is text, not a number. Parse it before using it as a count.
	 */
	public String PageCount;
	public String Message;
	public String PayMethod;
	public String BestPayAccount;
	public String AliPayAccount;
	public String WeiXinAccount;

	/**
	 * Only the pay method and the three accounts have setters. Agent, page count and message are
	 * read here but never set.
	 */
	public String getPageCount() {
		return PageCount;
	}

	public String getMessage() {
		return Message;
	}

	public String getPayMethod() {
		return PayMethod;
	}

	public void setPayMethod(String payMethod) {
		PayMethod = payMethod;
	}

	public String getBestPayAccount() {
		return BestPayAccount;
	}

	public void setBestPayAccount(String bestPayAccount) {
		BestPayAccount = bestPayAccount;
	}

	public String getAliPayAccount() {
		return AliPayAccount;
	}

	public void setAliPayAccount(String aliPayAccount) {
		AliPayAccount = aliPayAccount;
	}

	public String getWeiXinAccount() {
		return WeiXinAccount;
	}

	public void setWeiXinAccount(String weiXinAccount) {
		WeiXinAccount = weiXinAccount;
	}
}
