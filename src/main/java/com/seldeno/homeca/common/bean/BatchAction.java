/*
 * Pairs an int selecting the kind of object a notification is pushed to with a string holding that
 * object's content, as its field comments state. Both have plain final accessors.
 */
package com.seldeno.homeca.common.bean;

public class BatchAction {
	//通知推送的对象类型
	public int ActionBy;
	//对象内容
	public String ActionByData;
	
	
	public final int getActionBy() {
		return ActionBy;
	}
	public final void setActionBy(int actionBy) {
		ActionBy = actionBy;
	}
	public final String getActionByData() {
		return ActionByData;
	}
	public final void setActionByData(String actionByData) {
		ActionByData = actionByData;
	}
		
	
}
