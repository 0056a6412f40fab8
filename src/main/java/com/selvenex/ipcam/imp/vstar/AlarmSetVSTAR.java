/*
 * Builds an HTTP GET to the camera's set_alarm.cgi endpoint that either arms a weekly alarm
 * schedule or disarms it. The constructor first prepares two pieces: a login base URL and a
 * parameter tail that points the camera's alarm callback at the SMS server's SmsSendServlet.
 * alarmSet places the schedule fields between those two pieces and treats a reply starting with
 * 'o' as success.
 */
package com.selvenex.ipcam.imp.vstar;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.ServerConfig;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;

public class AlarmSetVSTAR extends AlarmSet {
	private String AlarmBaseURL = null;
	private String alarmParaLeft = null;
	private String[] alarmULRParaArray = new String[]{
			"schedule_sun_",
			"schedule_mon_",
			"schedule_tue_",
			"schedule_wed_",
			"schedule_thu_",
			"schedule_fri_",
			"schedule_sat_"
	};
	
	/**
	 * 
	 * @param vi			摄像头信息
	 * @param serverConfig	SMS服务器地址
	 */
	public AlarmSetVSTAR(VideoInfo vi, ServerConfig serverConfig) {
		super(vi, serverConfig);
		alarmParaLeft = "&motion_sensitivity=1&iolinkage=0&preset=0&ioout_level=1&mail=0&upload_interval=0&alarm_http_url=http://"
			+ serverConfig.getIp()+":"+serverConfig.getPort()+serverConfig.getApp()+ "/SmsSendServlet";
		AlarmBaseURL = "http://"+vi.getIp()+":"+vi.getPort()+"/cgi-bin/set_alarm.cgi?"
				+ "loginuse=" + vi.getUsername() + "&loginpas=" + vi.getPassword();
		// The camera's ddns name is added as a query on the servlet path, so it ends up inside the
		// alarm_http_url value.
		alarmParaLeft = alarmParaLeft + "?ddns=" + vi.getDdnsname();
	}
	
	@Override
	public boolean alarmSet(AlarmConfig config) {
		String url = null;
		boolean isSuccess = true;

		if(config.getStatus() == 1 || config.getStatus() == 0) {		//设置布防
			url = AlarmBaseURL + "&motion_armed=1&ioin_level=0&input_armed=1&schedule_enable=1";
			// Adds 21 fields, 7 days times 3 slots, from schedule_sun_0 through schedule_sat_2;
			// status 0 writes -1 in every slot, and status 1 takes each value from
			// config.getSchedule(i, j).
			for(int i=0; i<7; i++) {
				for(int j=0; j<3; j++) {
					if(config.getStatus() == 0) {
						url += "&" + alarmULRParaArray[i] + j + "=" + (-1);
					} else {
						url += "&" + alarmULRParaArray[i] + j + "=" + config.getSchedule(i, j);
					}
				}
			}
			url = url + alarmParaLeft;
		} else {																//撤防
			url = AlarmBaseURL + "&motion_armed=0&ioin_level=0&input_armed=0&schedule_enable=0" + alarmParaLeft;
		}
		
		String result = com.selvenex.ipcam.Util.httpGet(url, "alarm set");
		if(result == null || result.length() <= 0 || result.charAt(0) != 'o') {	//返回值以'o'开头表示成功
			isSuccess = false;	
		}
		
		return isSuccess;
	}
}
