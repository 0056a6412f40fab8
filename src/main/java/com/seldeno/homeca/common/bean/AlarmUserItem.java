/*
 * Carries one alarm recipient as an AlarmUid string, an AlarmUser string and an int UserType code,
 * with final accessors over the public fields. ClientPushCs holds a list of these as its rows.
 */
package com.seldeno.homeca.common.bean;

public class AlarmUserItem {
	public String	AlarmUid;
	public String	AlarmUser;
	public int		UserType;
	
	
	public final String getAlarmUid() {
		return AlarmUid;
	}
	public final void setAlarmUid(String alarmUid) {
		AlarmUid = alarmUid;
	}
	public final String getAlarmUser() {
		return AlarmUser;
	}
	public final void setAlarmUser(String alarmUser) {
		AlarmUser = alarmUser;
	}
	public final int getUserType() {
		return UserType;
	}
	public final void setUserType(int userType) {
		UserType = userType;
	}
	
	

}
