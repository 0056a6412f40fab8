/*
 * Models one smoke alarm log entry: id, alarm type, update time, a device detail block, a single
 * alarm message and an info text. It also carries two display flags that have no logic of their
 * own here.
 */
package com.seldeno.homeca.common.bean;

import java.util.Date;

public class SmokeLog{
	public int id;
	public int alarmType;
	public Date updated_at;
	public SmokeLogDetail detail;
	/**
	 * Uses the same type as the entries in SmokeLogDetail's message list.
	 */
	public SmokeLogDetailMsg alarmMsg;
	public String info;
	public boolean showDate;
	public boolean showMonth;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAlarmType() {
		return alarmType;
	}
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	/**
	 * Returns the stored Date object itself, and the setter stores the one it is given, so a
	 * caller changing that Date changes this entry too.
	 */
	public Date getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}
	public SmokeLogDetail getDetail() {
		return detail;
	}
	public void setDetail(SmokeLogDetail detail) {
		this.detail = detail;
	}
	public SmokeLogDetailMsg getAlarmMsg() {
		return alarmMsg;
	}
	public void setAlarmMsg(SmokeLogDetailMsg alarmMsg) {
		this.alarmMsg = alarmMsg;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public boolean isShowDate() {
		return showDate;
	}
	public void setShowDate(boolean showDate) {
		this.showDate = showDate;
	}
	public boolean isShowMonth() {
		return showMonth;
	}
	public void setShowMonth(boolean showMonth) {
		this.showMonth = showMonth;
	}
	
}
