/*
 * Sends a camera's alarm settings as one HTTP GET to its set_alarm.cgi, built from the camera's
 * address and credentials plus the alarm server's address. The constructor builds two pieces once:
 * the base URL, with the user name and password encoded, and a fixed parameter tail. That tail
 * sets the camera's HTTP alarm callback to the server's SmsSendServlet, tagged with the camera's
 * DDNS name. alarmSet picks the arming flags from the config status, adds the weekly schedule when
 * the status is 1, appends the tail and reports success from the reply.
 */
package com.selvenex.ipcam.imp.huiyan;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.ServerConfig;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlarmSetHY extends AlarmSet{
	private 		String			alarmParaLeft		=	null;
	private 		String 			AlarmBaseURL		=	null;
	private			String[]		alarmULRParaArray	=	{"schedule_sun_",
																		"schedule_mon_",
																		"schedule_tue_",
																		"schedule_wed_",
																		"schedule_thu_",
																		"schedule_fri_",
																		"schedule_sat_"};
	

	public AlarmSetHY(VideoInfo vi,ServerConfig serverConfig){
		super(vi,serverConfig);
		
		AlarmBaseURL	=	"http://"+vi.getIp()+":"+vi.getPort()+"/set_alarm.cgi?user="+encodeParam(vi.getUsername())+"&pwd="+encodeParam(vi.getPassword());
		// Every request ends with this tail, so these flags and the callback target are the same
		// for every status.
		alarmParaLeft		=	"&alarm_enabled=0&motion_sensitivity=1&motion_compensation=0&iolinkage=0&preset=0&ioout_level=1&mail=0&upload_interval=0&http=1"
								+"&http_url=http://"+serverConfig.getIp()+":"+serverConfig.getPort()+serverConfig.getApp()+"/SmsSendServlet";
		
		//pass the camera's DDNS name on to the alarm server
		alarmParaLeft		+=	"?ddns="+encodeParam(vi.getDdnsname());
	}
	
	private static String encodeParam(String value){
		// A null credential is returned unencoded, so it shows up in the URL as the text "null".
		if(value==null)
			return null;
		try{
			return URLEncoder.encode(value,"UTF-8");
		}
		catch(UnsupportedEncodingException e){
			throw new IllegalStateException(e);
		}
	}
	
	
	/*
	 * Sends the alarm status and weekly schedule to the camera
	 * (non-Javadoc)
	 * @see com.selvenex.ipcam.AlarmSet#alarmSet(com.selvenex.ipcam.AlarmConfig)
	 */
	public boolean alarmSet(AlarmConfig alarmConfig){
		String url;
		if(alarmConfig.getStatus()==1){
			url		=	AlarmBaseURL+"&motion_armed=1&ioin_level=1&input_armed=1&schedule_enable=1";
			// Adds 21 parameters, three slots for each of the seven days. For example, i=1 and j=2
			// gives "&schedule_mon_2=" followed by getSchedule(1,2).
			for(int i=0;i<7;i++){
				for(int j=0;j<3;j++){
					url		+=	"&"+alarmULRParaArray[i]+j+"="+alarmConfig.getSchedule(i, j);
				}
			}
			url		+=	alarmParaLeft;	
		}
		else if(alarmConfig.getStatus()==0){
			// Status 0 keeps motion and input armed but turns the schedule off. Any other value
			// besides 1 disarms both.
			url		=	AlarmBaseURL+"&motion_armed=1&ioin_level=1&input_armed=1&schedule_enable=0"+alarmParaLeft;	
		}
		else{
			url		=	AlarmBaseURL+"&motion_armed=0&ioin_level=1&input_armed=0&schedule_enable=0"+alarmParaLeft;
		}
		
		
		String ret	=	Util.httpGet(url,"alarm set");
		// A null or empty reply counts as failure. Only a reply whose first character is 'o'
		// counts as success.
		if(ret!=null&&ret.length()>0&&ret.charAt(0)=='o'){
			return true;
		}
		else{
			return false;
		}
	}
	
}
