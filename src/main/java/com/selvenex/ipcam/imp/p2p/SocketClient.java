/*
 * Drives a network camera through a native wrapper object held in a static field that every
 * instance shares, while each instance keeps its own camera handle. init or GetDevList set up the
 * shared wrapper. One of three open methods then stores the handle the wrapper returns. The
 * streaming, talk, pan-tilt, Wi-Fi, playback, download and settings calls pass that handle on, and
 * closecamera clears it on success. Most calls first check that a handle is held and return 0 or
 * null without touching the wrapper if it is not. Results are mostly the wrapper's own values
 * passed through, with a few mapped to 1 or 0, and outcomes are logged to standard output.
 */
package com.selvenex.ipcam.imp.p2p;

import com.caldatra.dev;

/*数据交互类，用来和前端设备交互命令*/
public class SocketClient {
	
	/**
	 * The one native wrapper shared by all instances. init and GetDevList create it only when it
	 * is null, but each open method replaces it with a new instance, so opening a camera on one
	 * client swaps the wrapper that every other client uses.
	 */
	public static dev devJNI=null;
	/**
	 * Static counter shared by all instances; the only write in this class is the reset to 0 in
	 * close.
	 */
	public static int sumSize = 0;
	/**
	 * These command codes are public static but not final, so an assignment anywhere changes them
	 * for every caller.
	 */
	public static int COM_AVD_DEV_CTRL_PTZ_STOP = -1;    //PTZ停止运行
	public static int COM_AVD_DEV_CTRL_PTZ_UP = 2;       //PTZ向上运行
	public static int COM_AVD_DEV_CTRL_PTZ_DOWN = 0;     //PTZ向下运行
	public static int COM_AVD_DEV_CTRL_PTZ_LEFT = 6;     //PTZ向左运行
	public static int COM_AVD_DEV_CTRL_PTZ_RIGHT = 4;    //PTZ向右运行
	public static int COM_AVD_DEV_DIRECTON_ON = 10;      //开启定向模式
	public static int COM_AVD_DEV_DIRECTON_OFF = 11;     //关闭定向模式
	/**
	 * Preset numbers overlap the direction codes above; for example PRESET_TWO and CTRL_PTZ_UP are
	 * both 2. A bare int therefore does not show which constant it came from.
	 */
	public static int COM_AVD_DEV_PRESET_ONE = 1;        //第一个预置点
	public static int COM_AVD_DEV_PRESET_TWO = 2;        //第二个预置点
	public static int COM_AVD_DEV_PRESET_THREE = 3;      //第三个预置点
	public static int COM_AVD_DEV_PRESET_FOUR = 4;       //第四个预置点
	public static int COM_AVD_DEV_PRESET_FIVE = 5;       //第五个预置点
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 64;   //开启LED
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF = 65;  //关闭LED
	public static int COM_AVD_DEV_CTRL_AIR_ON = 66;         //开启加湿
	public static int COM_AVD_DEV_CTRL_AIR_OFF = 67;        //关闭加湿
	public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 68;   //打开窗帘
	public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 69;  //关闭窗帘
	public static int COM_AVD_DEV_CTRL_CURTAIN_STOP = 70;   //停止窗帘
	
	public static int ERR_NO_SERVER = 9998;		//服务器不存在
	public static int ERR_NO_CAMERA = 9999;		//摄像机不在线
	
	/**
	 * Connection settings fixed by the constructor. Only opencamera reads them; the other two open
	 * methods take their own server, name and credentials as arguments.
	 */
	private String ddnsServer = null;
	private String deviceUid = null;
	private String strUsername = null;
	private String strPassword = null;
	
	/**
	 * Native handle of the opened camera, where 0 means none is open. The open methods set it, and
	 * it stays 0 when an open fails. It is reset to 0 only after a successful CloseCamera, and
	 * every guarded method treats 0 as not opened.
	 */
	public long iDeviceHandle = 0;
	
	/**
	 * Only stores the arguments; nothing reaches the native library until init or an open method
	 * runs.
	 */
	public SocketClient(String ddns, String deviceId, String username, String password)
	{
		ddnsServer = ddns;
		deviceUid = deviceId;
		strUsername = username;
		strPassword = password;
	}
		
	/**
	 * Resets the shared sumSize for all instances. It neither closes the camera nor clears the
	 * handle, so closecamera is a separate step.
	 */
	public void close()
	{
		sumSize = 0;
	}	

	/**
	 * Lazily sets up the shared wrapper with Init(4). It returns 1 when Init returns 1, and also
	 * when the wrapper already exists, in which case Init is not called again. On any other Init
	 * result the wrapper goes back to null so a later call retries, and 0 is returned.
	 */
	public int init()
	{
		int iRet = 1;
		if (devJNI == null)
		{
			//第一次调用JNI，需要初始化
			devJNI = new dev();
			iRet = devJNI.Init(4);
			if(1 != iRet)
			{
				iRet = 0;
				devJNI = null;
				System.out.println("[ERROR]Device JNI wrapper call init failed.");
			}
			else
			{
				System.out.println("[INFO]Device JNI wrapper call init success.");
			}
		}
		
		return iRet;
	}
	
	/**
	 * Calls Uninit on the shared wrapper, so devJNI must be non-null; with it null the call throws
	 * NullPointerException. Any result other than 1 becomes 0.
	 */
	public int uninit()
	{
		int iRet = 1;
		iRet = devJNI.Uninit();
		if (1 != iRet)
		{
			iRet = 0;
			System.out.println("[ERROR]Device JNI wrapper call Uninit failed.");
		}
		else
		{
			System.out.println("[INFO]Device JNI wrapper call Uninit success.");
		}			
		
		return iRet;
		
	}

	/**
	 * Creates a fresh wrapper with no Init call here and opens the camera with the constructor's
	 * server, UID and credentials plus the given mode and channel. It returns 1 or 0, not the
	 * handle; the handle is kept in iDeviceHandle for the later calls.
	 */
	public long opencamera(int iMode, int iChID)
	{
		long iRet = 1;

		//2.打开摄像机
		devJNI = new dev();
		iDeviceHandle = devJNI.OpenCamera(ddnsServer, 0, null, 0, null, 0, 
				deviceUid, 0, strUsername, strPassword, iMode, 0, iChID);
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
			iRet = 0;
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call OpenCamera success.");
		}
		
		return iRet;
	}
	
	/**
	 * Same flow as opencamera, but it uses OpenCameraV2 with server, name and credentials supplied
	 * by the caller, and the constructor's fields are ignored.
	 */
	public long opencamerabyddns(String strDDNSServer, String strDDNSName, String strUser, String strPwd, int iMode, int iChID)
	{
		long iRet = 1;

		//2.打开摄像机
		devJNI = new dev();
		iDeviceHandle = devJNI.OpenCameraV2(strDDNSServer, strDDNSName, strUser, strPwd, iMode, iChID);
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]JNI wrapper call OpenCameraV2 failed.");
			iRet = 0;
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call OpenCameraV2 success.");
		}
		
		return iRet;
	}
	
	/**
	 * Same flow through OpenCameraByDistribute, which picks the camera by iCameraID; the log text
	 * still names OpenCameraV2.
	 */
	public long opencamerabydistribute(String strDDNSServer, String strDDNSName, String strUser, String strPwd, int iCameraID)
	{
		long iRet = 1;

		//2.打开摄像机
		devJNI = new dev();
		iDeviceHandle = devJNI.OpenCameraByDistribute(strDDNSServer, strDDNSName, strUser, strPwd, iCameraID);
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]JNI wrapper call OpenCameraV2 failed.");
			iRet = 0;
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call OpenCameraV2 success.");
		}
		
		return iRet;
	}

	public int closecamera()
	{
		int iRet = devCloseCamera();
		return iRet;
	}

	/**
	 * No guard: the current handle goes straight to the wrapper even when it is 0, and whatever
	 * byte array comes back is returned. A null devJNI throws NullPointerException.
	 */
	public byte[] getvideostream()
	{
		return devJNI.GetVideoData(iDeviceHandle);
	}

	public int startaudiolisten()
	{
		int iRet = devStartListenIn();
		return iRet;
	}

	public int stopaudiolisten()
	{
		int iRet = devStopListenIn();
		return iRet;
	}

	/**
	 * Same unguarded pattern as getvideostream, with a fixed 640 as the second argument to
	 * GetAudioData.
	 */
	public byte[] getaudiostream()
	{
		return devJNI.GetAudioData(iDeviceHandle, 640);
	}
	
	/**
	 * No guard; the wrapper's event code for the handle is returned as is.
	 */
	public int geteventnotify()
	{
		return devJNI.GetEventNotify(iDeviceHandle);
	}
	
	/**
	 * Returns 0 with no native call when no camera is open. Otherwise it returns StartTalk's
	 * result unchanged and logs failure only when that result is 0.
	 */
	public int startvoice()
	{
		int iRet = 0;
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			return iRet;
		}
		
		iRet = devJNI.StartTalk(iDeviceHandle);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device process start voice failed.");
		}	
		else
		{
			System.out.println("[INFO]Device process start voice success.");
		}
		
		return iRet;
	}
	
	public int stopvoice()
	{
		int iRet = 0;
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			return iRet;
		}
		
		iRet = devJNI.StopTalk(iDeviceHandle);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device process stop voice failed.");
		}	
		else
		{
			System.out.println("[INFO]Device process stop voice success.");
		}
		
		return iRet;
	}
	
	/**
	 * A null byVoiceData throws NullPointerException when its length is read, before any native
	 * call. A nonzero native result is returned unchanged.
	 */
	public int sendvoicedata(byte[] byVoiceData)
	{
		int iRet = 0;
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			return iRet;
		}

		iRet = devJNI.SendVoiceData(iDeviceHandle, byVoiceData, byVoiceData.length);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device process send voice data failed.");
			return 0;
		}
		
		return iRet;
	}	
	
	/**
	 * Forwards the command id and its parameter to PTZCtrlStandard. Any nonzero result comes back
	 * unchanged, and only 0 is logged as a failure.
	 */
	public int ptzctrlstandard(int iCmdID, int iCmdParam)
	{
		int iRet = 0;

		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.PTZCtrlStandard(iDeviceHandle, iCmdID, iCmdParam);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
		}
		
		return iRet;
	}
	
	/**
	 * Forwards to PTZCtrlPreset rather than PTZCtrlStandard; the guard and result handling match
	 * ptzctrlstandard.
	 */
	public int ptzctrlControl(int iCmdID, int iCmdParam)
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.PTZCtrlPreset(iDeviceHandle, iCmdID, iCmdParam);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
		}
		
		return iRet;
	}
	
	/**
	 * Passes the SSID, the password and the four Wi-Fi ints to the wrapper unchanged; the strings
	 * are not checked here.
	 */
	public int setwifi(String Essid, String Password,
			int WifiEnable, int WifiScanssid, int WifiKeymgmt,  int WifiProto)
	{
		
		int iRet = 0;
		
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.SetWifi(iDeviceHandle, Essid, Password, WifiEnable, WifiScanssid, WifiKeymgmt, WifiProto);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device JNI wrapper call SetWifi failed.");
		}
		
		return iRet;
		
	}

	/**
	 * From here on the guard also checks the shared wrapper, so a null devJNI returns 0 instead of
	 * throwing NullPointerException.
	 */
	public int setImgFlip(int value){
		
		int iRet = 0;
		
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.setImgFlip(iDeviceHandle, value);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed.");
		}
		
		return iRet;	
	}
	
	public int setZoom(int value){
		
		int iRet = 0;
	
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.PTZZoom(iDeviceHandle, value);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZZoom failed.");
		}
		
		return iRet;
			
	}
	
	/**
	 * Any nonzero wrapper result becomes 1, so callers see only 1 or 0; for example, a native 5 is
	 * returned as 1.
	 */
	public int getWifiList()
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.GetWifiList(iDeviceHandle);
		if (iRet == 0)
		{
			System.out.println("[ERROR]Device JNI wrapper call GetWifiList failed.");
		}
		else
		{
			iRet = 1;
		}
		
		return iRet;	
	}


	/**
	 * Returns null when no camera is open. Otherwise it returns whatever string the wrapper gives
	 * for this handle, which may itself be null.
	 */
	public String getWifiInfoData()
	{
		String strResult = null;
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return strResult;
		}

		strResult = devJNI.GetWifiInfoData(iDeviceHandle);
		return strResult;
	}
	
	/**
	 * Package-private, like the playback, download and record methods below. It also returns 0,
	 * without logging, when either time string is null or empty. A 0 can therefore mean a bad
	 * range, no open camera, or a native result of 0.
	 */
	int VODSearch(short iVideoType, String strStartTime, String strEndTime, short iOffset, short iMaxCount)
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		if (strStartTime == null || strStartTime.length() == 0
				|| strEndTime == null || strEndTime.length() == 0)
		{
			return iRet;
		}
		
		iRet = devJNI.VODSearch(iDeviceHandle, iVideoType, strStartTime, strEndTime, iOffset, iMaxCount);
		return iRet;		
	}
	
	String getVODSearchData()
	{
		String strResult = null;
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return strResult;
		}
		
		strResult = devJNI.GetSearchData(iDeviceHandle);
		return strResult;		
	}
	
	/**
	 * The path is passed through without the null or empty check that VODSearch applies to its
	 * time strings.
	 */
	int VODStartPlayRecord(String strFilePath)
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.VODStartPlayRecord(iDeviceHandle, strFilePath);
		return iRet;			
	}

	int VODSeekPlayRecord(int iPos)
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.VODSeekPlayRecord(iDeviceHandle, iPos);
		return iRet;			
	}
		
	int VODStopPlayRecord()
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.VODStopPlayRecord(iDeviceHandle);
		return iRet;			
	}
		
	/**
	 * Returns 0 both when no camera is open and when the wrapper reports 0, so callers cannot tell
	 * the two cases apart.
	 */
	int VODGetRecordTotalTime()
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.VODGetRecordTotalTime(iDeviceHandle);
		
		return iRet;			
	}
		
	int VODGetCurrentTimestamp()
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.VODGetCurrentTimestamp(iDeviceHandle);
		return iRet;			
	}	
	
	/**
	 * Passes the string unchanged, with no null or empty check, to the wrapper's VODModifyPassword
	 * call.
	 */
	int ModifyPassword(String strUserPSW)
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.VODModifyPassword(iDeviceHandle, strUserPSW);
		return iRet;			
	}
		
	int GetModifyPasswordResult()
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.VODGetModifyPasswordResult(iDeviceHandle);
		return iRet;			
	}
		
	/**
	 * Returns the long download handle from the wrapper, or 0 when no camera is open.
	 * VODStopDownload and VODGetDownloadData take that value as iDownloadHandle, together with the
	 * device handle.
	 */
	long VODStartDownload(String strFilePath, int iOffset)
	{
		long iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}

		iRet = devJNI.VODStartDownload(iDeviceHandle, strFilePath, iOffset, "");
		return iRet;			
	}
		
	int VODStopDownload(long iDownloadHandle)
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}

		iRet = devJNI.VODStopDownload(iDeviceHandle, iDownloadHandle);
		return iRet;			
	}	
	
	/**
	 * Returns null when no camera is open. Otherwise the wrapper's bytes for the given download
	 * handle are returned unchanged.
	 */
	byte[] VODGetDownloadData(long iDownloadHandle)
	{
		byte[] byResult = null;
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return byResult;
		}
		
		byResult = devJNI.GetVODDownloadData(iDeviceHandle, iDownloadHandle);
		return byResult;		
	}
	
	int QueryRecordStatus()
	{
		int iRet = 0;
		
		//检查JNI
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}

		iRet = devJNI.QueryRecordStatus(iDeviceHandle);
		return iRet;			
	}
	
	String GetRecordStatus()
	{
		String byResult = null;
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return byResult;
		}
		
		byResult = devJNI.GetRecrodStatus(iDeviceHandle);
		return byResult;		
	}
	
	/**
	 * Needs no open camera. It runs the same lazy Init(4) setup as init and returns null if that
	 * fails. It then calls GetDevList statically on the dev class, so the result does not depend
	 * on any instance's handle.
	 */
	String GetDevList()
	{
		if (devJNI == null)
		{
			//第一次调用JNI，需要初始化
			devJNI = new dev();
			int iRet = devJNI.Init(4);
			if(1 != iRet)
			{
				devJNI = null;
				System.out.println("[ERROR]Device JNI wrapper call init failed.");
				return null;
			}
			else
			{
				System.out.println("[INFO]Device JNI wrapper call init success.");
			}
		}

		String strResult = null;
		strResult = dev.GetDevList();
		return strResult;		
	}
	
	/**
	 * Reverses the native convention: a native 0 means success and becomes 1, and any other value
	 * becomes 0. For example, start_real_play returning -1 gives 0.
	 */
	public int StartRealPlay(int iChannel)
	{
		int iRet = 0;
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		if (0 == devJNI.start_real_play(iDeviceHandle, iChannel))
		{
			iRet = 1;
		}
		
		return iRet;	
	}
	
	/**
	 * Same reversal as StartRealPlay, applied to stop_real_play.
	 */
	public int StopRealPlay()
	{
		int iRet = 0;
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		if (0 == devJNI.stop_real_play(iDeviceHandle))
		{
			iRet = 1;
		}
		
		return iRet;			
	}
	
	/**
	 * Returns the wrapper's status code unchanged; 0 also comes back when no camera is open.
	 */
	public int QueryCameraStatus()
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.query_camera_status(iDeviceHandle);
		return iRet;	
	}
	
	/**
	 * Each setter from here passes its arguments to the wrapper unchanged and returns the
	 * wrapper's result, or 0 when no camera is open.
	 */
	public int setRecordState(int iRecordModel)
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.setRecordState(iDeviceHandle, iRecordModel);
		return iRet;	
	}

	public int setAlarmState(int iAlarmModel)
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.set_alarm_status(iDeviceHandle, iAlarmModel);
		return iRet;	
	}
		
	public int setCameraOSD(String strOSD)
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.set_camera_osd(iDeviceHandle, strOSD);
		return iRet;	
	}

	public int setAlarmNoticeEmail(String strEmail)
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.set_alarm_notice_email(iDeviceHandle, strEmail);
		return iRet;	
	}

	public int setAlarmSensitivity(int iMode, int iType)
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return iRet;
		}
		
		iRet = devJNI.set_alarm_sensitivity(iDeviceHandle, iMode, iType);
		return iRet;	
	}
	
	/**
	 * The body is empty, so a call does nothing and its arguments are ignored.
	 */
	public void handleMsg(int code, byte[] byRsp, int iSize, int iNUm)
	{

	}	
	

	/**
	 * Backs startaudiolisten. Only the handle is checked, not devJNI, and StartListenIn's result
	 * is returned as is after logging.
	 */
	private int devStartListenIn()
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			return iRet;
		}
		
		//调用接口
		iRet = devJNI.StartListenIn(iDeviceHandle);
		if (iRet == 0)
		{
			System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
		}	
		else
		{
			System.out.println("[INFO]JNI wrapper call StartListenIn success.");
		}
		
		return iRet;	
	}
	
	/**
	 * Backs stopaudiolisten, following the same pattern as devStartListenIn but calling
	 * StopListenIn.
	 */
	private int devStopListenIn()
	{
		int iRet = 0;
		
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			return iRet;
		}
		
		//关闭监听
		iRet = devJNI.StopListenIn(iDeviceHandle);
		if (iRet == 0)
		{
			System.out.println("[ERROR]JNI wrapper call StartListen failed.");
		}	
		else
		{
			System.out.println("[INFO]JNI wrapper call StartListen success.");
		}
		
		return iRet;	
	}
	
	/**
	 * iDeviceHandle is cleared after a successful CloseCamera, so the open-handle guards in the
	 * other methods fail once the camera is closed.
	 */
	private int devCloseCamera()
	{
		// On failure the handle is kept, so closecamera can be called again to retry.
		int iRet = 0;
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]The devcie what will be closed has not opened.");
			return iRet;
		}
		
		iRet = devJNI.CloseCamera(iDeviceHandle);
		if (iRet == 0)
		{
			System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
		}
		else
		{
			iDeviceHandle = 0;
			System.out.println("[INFO]JNI wrapper call CloseCamera success.");	
		}
		
		return iRet;
	}
}
