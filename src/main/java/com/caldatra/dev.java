/*
 * Java interface to the native ipcsdk library. The static block loads the library, and the native
 * methods open a camera connection that returns a long; the other methods take that long as
 * sessionId for live view, talk, PTZ, alarm settings, SD card, and recorded-video playback and
 * download. onVideoData, onAudioData and onEventMessage forward their arguments to the
 * eventCallback given at construction, or drop them when none is set.
 */
package com.caldatra;

import com.selvenex.ipcam.MyLog;

public class dev {
	static {
        // Runs once when the class is initialized; if the library cannot be found, the first use
        // of dev throws UnsatisfiedLinkError.
        System.loadLibrary("ipcsdk");
    }
	
	public static final String TAG = "dev";
	/**
	 * The default methods do nothing, so a subclass overrides only the events it needs.
	 */
	public abstract static class eventCallback{
		public void onVideoData(int type,byte []data,int length){};
		public void onEventMessage(int type,int code,String msg){};
		public void onAudioData(int type,byte []data,int length){};
	}
	
	/**
	 * While this is null, data and events are dropped; the forwarders below check it on every
	 * call.
	 */
	public eventCallback mCallback = null;
	
	public dev(eventCallback cb){
		mCallback = cb;
	}
	
    public void onVideoData(int type,byte []data,int length) {
    	if(mCallback!=null){
    		mCallback.onVideoData(type, data, length);
    	}
    }
    
    public void onAudioData(int type,byte []data,int length){
    	if(mCallback!=null){
    		mCallback.onAudioData(type, data, length);
    	}
    }
    
    /**
     * Arguments keep their positions, so the first one, named code here, reaches the callback's
     * parameter named type, and the second reaches code; the message is also logged with MyLog.
     */
    public void onEventMessage(int code,int type,String msg){
    	MyLog.i(TAG, "onEventMessage " + code + " " + type + " " + msg);
    	if(mCallback!=null){
    		mCallback.onEventMessage(code, type, msg);
    	}
    }
    
    
    /**
     * Takes the user name and password, each with a type code, the camera address and port, the
     * server address and port, the UID, the local address and port, and a timeout in milliseconds.
     * It returns a long, the type the session methods take as sessionId.
     */
    public native long OpenCamera(String sUserName, int sUserNameType, String sPassword, int sPasswordType,
             String sStrIP, int nPort, String szServerIP, int nServerPort, 
            String szUID,String sStrLocalIP,int nLocalPort,int nTimeoutMs);
    
    public native int CloseCamera(long sessionId);

    public native int StartRealPlay(long sessionId, int nCtrlFlag);

    public native int StopRealPlay(long sessionId);
    
    /**
     * Variant of StartRealPlay that also takes client, server and talk key byte arrays, each
     * followed by its length, plus an option value.
     */
    public native int StartRealPlayEnc(long sessionId, int nCtrlFlag,byte[] clientPublic, int publicLen, byte[] serverPublic,
    						int serverPublicLen, byte[] deviceTalkKey, int deviceTalkKeyLen, int nOption); 

    public native int StartTalk(long sessionId);

    public native int StopTalk(long sessionId);
    
    /**
     * The byte count is passed separately from the array.
     */
    public native int SendVoiceData(long sessionId, byte[] audioData, int audioDataBytes);

    public native int StartListenIn(long sessionId);

    public native int StopListenIn(long sessionId);
    
    public native int CameraReset(long sessionId);

    public native int SetAlarmStatus(long sessionId, int nAlarmStatus);

    public native int QueryCameraStatus(long sessionId);

    public native int PTZCtrlStandard(long sessionId, int nPTCmd, int nParam);

    public native int PTZCtrlPreset(long sessionId, int nPTCmd, int nPresetId);

    public native int PTZZoom(long sessionId, int nZoom);

    public native int QueryRecordStatus(long sessionId);

    public native int SetAlarmNoticeEmail(long sessionId, String szEmail);

    public native int SetCameraOsd(long sessionId, String szOsd);

    /**
     * Static, so it needs neither an instance nor an open session.
     */
    static public native String GetDevList();

    public native int QuerySDCardInfo(long sessionId);

    /**
     * Times are passed as strings and the search settings as shorts, matching the native
     * signature.
     */
    public native int VODSearch(long sessionId, short nSearchType, String szReqStartTime, String szReqEndTime, short nSearchFlag, short nOrderByTime);

    public native int VODStartPlayRecord(long sessionId, String sFileName);

    public native int VODStopPlayRecord(long sessionId);

    public native int VODPauseResumePlayRecord(long sessionId, int nPause);

    public native int VODGetRecordTotalTime(long sessionId);

    public native int VODSeekPlayRecord(long sessionId, int nTimeInSecond);
    
    public native int VODSeekPlayRecordDouble(long sessionId, double dTimeInSecond);

    public native int VODGetCurrentTimestamp(long sessionId);

    public native int VODSpeedPlayRecord(long sessionId, int nSpeedLevel);

    public native int VODGetModifyPasswordResult(long sessionId);

    public native int VODModifyPassword(long sessionId, String sNewPassword);

    public native int SetAlarmSensitivity(long sessionId, int nAlarmArea, int nAlarmSensitivity);

    /**
     * Returns a long download id, the value that VODStopDownload, GetVODDownloadTotalSize and
     * GetVODDownloadData take as nDownloadID.
     */
    public native long VODStartDownload(long sessionId, String strFileName, int nOffset, String strLocalPath);

    public native int VODStopDownload(long sessionId, long nDownloadID);

    public native int GetVODDownloadTotalSize(long sessionId, long nDownloadID);

    public native byte[] GetVODDownloadData(long sessionId, long nDownloadID);

    public native int StartListenInEnc(long sessionId, int nGroup, byte[] clientPublic,int publicLen, byte[] serverPublic,int serverPublicLen, 
   		 byte[] deviceTalkKey,int deviceTalkKeyLen);
    
    public native int VODStartPlayRecordEnc(long sessionId, int nPlayFlag, byte[] clientPublic,int publicLen, byte[] serverPublic,int serverPublicLen, 
    		 byte[] deviceTalkKey,int deviceTalkKeyLen,String fileName); 
    public native int VODStartPlayRecordByTime(long sessionId, int nPlayFlag, int startTime);
    
    public native int setRecordState(long sessionId,int state); 
    
    public native int StartTalkEnc(long sessionId, int nGroup, byte[] clientPublic,int publicLen, byte[] serverPublic,
    								int serverPublicLen, byte[] deviceTalkKey,int deviceTalkKeyLen);

    /**
     * Unlike VODStartDownload, this takes an int nDownloadID and a begin and end in seconds
     * instead of a file name and offset, and returns a long.
     */
    public native long VODStartDownloadByTime(long sessionId, int nDownloadID,  int beginTimeSec, int endTimeSec,  String strLocalPath);
    
    //设备远程预览视频输出镜像翻转
    public native int setImgFlip(long sessionId,int flipValue);

    // WIFI列表查询
    public native int GetWifiList(long sessionId);
    // WIFI参数配置
    public native int SetWifi(long sessionId, String sWifiSSID, String sWifiPW, int nWifiEncMode, int nWifiAuthMode, int nWifiKeyId, int nParamMask);
    /**
     * Open variants that go through a distribution server and a token server; the Token one also
     * takes cloudAcc. Both return a long, as OpenCamera does.
     */
    public native long OpenCameraByDistributeToken(String cameraStrIp,String cameraDistributeServer,String sUID,int port,String tokenServer,String sParam,String cloudAcc,int timout);
    public native long OpenCameraByDistribute(String cameraStrIp,String cameraDistributeServer,String sUID,int port,String tokenServer,String sParam,int timout);
    /**
     * Like OpenCamera but without the local port; it adds client and server key byte arrays, each
     * followed by its length, and a mode.
     */
    public native long OpenCameraEnc(String sUserName, int sUserNameType, String sPassword, int sPasswordType,
            String sStrIP, int nPort, String szServerIP, int nServerPort,
           String szUID,String sStrLocalIP,
           byte[] clientPublic, int publicLen, byte[] serverPublic,
			int serverPublicLen, int nMode,
           int nTimeoutMs);
}
