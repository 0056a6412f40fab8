/*
 * Turns all eight alarm inputs of a camera on or off with a single GET to cgi-bin/sk.cgi on the
 * camera's web port. When enabling, each input gets its schedule switched off and its HTTP action
 * pointed at the server's SmsSendServlet.
 */
package com.selvenex.ipcam.imp.huiyan;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.ServerConfig;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlarmSetRayComm extends AlarmSet{
	private 		String			alarmServerURL		=	null;
	private 		String 			AlarmBaseURL		=	null;

	public AlarmSetRayComm(VideoInfo vi,ServerConfig serverConfig){
		super(vi,serverConfig);
		
		AlarmBaseURL	=	"http://"+vi.getIp()+":"+vi.getWebPort()+"/cgi-bin/sk.cgi?login_user="+encodeParam(vi.getUsername())+"&login_passwd="+encodeParam(vi.getPassword());
		// The whole server URL is encoded as one value so it fits inside each
		// alarm_N_action_httpurl parameter. This one-argument encode uses the platform's default
		// charset.
		alarmServerURL	=	URLEncoder.encode("http://"+serverConfig.getIp()+":"+serverConfig.getPort()+serverConfig.getApp()+"/SmsSendServlet");
	}
	
	private static String encodeParam(String value){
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
	 * Enables or disables all eight alarm inputs of the camera
	 * (non-Javadoc)
	 * @see com.selvenex.ipcam.AlarmSet#alarmSet(com.selvenex.ipcam.AlarmConfig)
	 */
	public boolean alarmSet(AlarmConfig alarmConfig){
		String url;
		// Both 0 and 1 enable all eight inputs. Only a negative status disables them.
		if(alarmConfig.getStatus()>=0){
			url		=	AlarmBaseURL;
			for(int i=0;i<8;i++)
				url	+=	"&alarm_"+i+"_enable=1&alarm_"+i+"_schedule_enable=0"+"&alarm_"+i+"_action_httpurl="+alarmServerURL;	
		}
		else{
			url		=	AlarmBaseURL;	
			for(int i=0;i<8;i++)
				url	+=	"&alarm_"+i+"_enable=0" ;
		}
		
		
		String ret	=	Util.httpGet(url,"alarm set");
		
		
		// Any non-empty reply counts as success, whatever it says.
		if(ret!=null&&ret.length()>0)
			return true;
		else
			return false;
	}
}
