/*
 * Wraps a native device object that is built with the caller's event callback, and keeps the one
 * native device handle produced by an open call. Before anything else, a caller must run one of
 * the opencamerafast or opencamerabydistribute overloads. Each open stores the new handle in
 * iDeviceHandle and returns 1 or 0. Almost every other method checks that handle first. If it is
 * 0, the method logs and returns 0 (null for byte data); otherwise it forwards the handle and its
 * arguments to the matching native call. closecamera sets the handle back to 0. Return conventions
 * differ: most methods pass the native int through, while the real-play methods invert it.
 */
package com.selvenex.ipcam.p2p;

import com.caldatra.dev;
import com.selvenex.ipcam.MyLog;

public class SocketClient {
	public static final String TAG = "SocketClient";
	/**
	 * Created once in the constructor and never reassigned here, so it is non-null for the
	 * object's lifetime.
	 */
	public dev devJNI = null;
	/**
	 * Only written by close(), which sets it to 0; no method here reads it.
	 */
	public int sumSize = 0;
	/**
	 * These four fields are set only by the constructor. The open methods take their own address,
	 * user and password arguments instead of reading these fields.
	 */
	public String ddnsServer = null;
	public String deviceUid = null;
	public String strUsername = null;
	public String strPassword = null;
	/**
	 * 0 means no device is open. Every guarded method compares against 0 before making a native
	 * call.
	 */
	public long iDeviceHandle = 0L;
	
	/**
	 * Declared static but not final, so any code can reassign them. The wrapper methods forward
	 * whatever int the caller passes without checking it against these values.
	 */
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 64;
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF = 65;
	public static int COM_AVD_DEV_CTRL_AIR_ON = 66;
	public static int COM_AVD_DEV_CTRL_AIR_OFF = 67;
	public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 68;
	public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 69;
	public static int COM_AVD_DEV_CTRL_CURTAIN_STOP = 70;
	public static int COM_AVD_DEV_DIRECTON_ON = 10;
	public static int COM_AVD_DEV_DIRECTON_OFF = 11;
	public static int COM_AVD_DEV_CTRL_PTZ_STOP = -1;
	public static int COM_AVD_DEV_CTRL_PTZ_UP = 2;
	public static int COM_AVD_DEV_CTRL_PTZ_DOWN = 0 ;
	public static int COM_AVD_DEV_CTRL_PTZ_LEFT = 6;
	public static int COM_AVD_DEV_CTRL_PTZ_RIGHT = 4;
	/**
	 * No method in this class returns these codes; its own failure value is 0.
	 */
	public static int ERR_NO_CAMERA = 9999;
	public static int ERR_NO_SERVER = 9998;

	/**
	 * Only stores the arguments and creates the native wrapper. Until an open call succeeds, the
	 * handle stays 0, so guarded methods return 0.
	 */
	public SocketClient(String serverDDNS, String deviceID,
			String username, String password, dev.eventCallback pcback){
		ddnsServer = serverDDNS;
		deviceUid = deviceID;
		strUsername = username;
		strPassword = password;
		devJNI = new dev(pcback);
	}
	
	//jni method
	public int closecamera(){
		// Closing a device that was never opened makes no native call. It returns 0, the same
		// value as a native failure.
		if (0 == iDeviceHandle){
			MyLog.e(TAG, "The devcie what will be closed has not opened.");
			return 0;
		}
		
		// iDeviceHandle is reset to zero here, so later calls treat the device as not opened.
		int iRet = devJNI.CloseCamera(iDeviceHandle);
		iDeviceHandle = 0L;
		// Because the handle is cleared before the result is checked, a CloseCamera result of 0
		// still leaves the object in the not-opened state.
		if (0 == iRet)
			MyLog.e(TAG, "JNI wrapper call CloseCamera failed.");
		else
			MyLog.i(TAG, "JNI wrapper call CloseCamera success.");
		return iRet;
	}
	
	//jni method
	public String GetDevList(){
		// A static native call that uses no handle, so it works before any camera is opened.
		return dev.GetDevList();
	}
	
	//jni method
	public long opencamerafast(String ddns, String sUser, String sPwd, int port, int channel,
			int videoQuality, String filename, String stun, int frequency,int resolution) {
		// The arguments are reordered for the native signature. The two slots after port are
		// always filled with null and 0.
		iDeviceHandle = devJNI.OpenCamera(sUser, channel, ddns, port, null, 0, sPwd, videoQuality, filename, stun, frequency, resolution);
		// The caller gets 1 on success rather than the handle itself, which stays in
		// iDeviceHandle. On failure the field is left at 0, replacing any earlier handle.
		if (iDeviceHandle == 0L) {
			MyLog.e(TAG, "JNI wrapper call OpenCamera failed.");
			return 0;
		} else {
			MyLog.i(TAG, "JNI wrapper call OpenCamera success.");
		}

		// A caller that needs the raw handle must read iDeviceHandle, because this method returns
		// only 1 for success.
		return 1L;
	}
	
	//jni method
	public long opencamerabydistribute(String sUser, String sPwd, String ddns, int port, String filename, String stun, int resolution) {
		// Same contract as opencamerafast: the handle goes into the field, the caller gets 1 or 0,
		// and failure overwrites the field with 0.
		iDeviceHandle = devJNI.OpenCameraByDistribute(sUser, sPwd, ddns, port,
				filename, stun, resolution);
		if (iDeviceHandle == 0L) {
			MyLog.e(TAG, "JNI wrapper call OpenCameraByDistribute failed.");
			return 0;
		} else {
			MyLog.i(TAG, "JNI wrapper call OpenCameraByDistribute success.");
		}

		return 1L;
	}	
	
	/**
	 * Forwards to the native preset call, while ptzctrlstandard uses the standard call. Both
	 * return 0 for an unopened device or a native failure, and otherwise pass the native value
	 * through.
	 */
	public int ptzctrlControl(int vsCmd, int speed) {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.PTZCtrlPreset(iDeviceHandle, vsCmd, speed);
		if (iRet == 0) {
			MyLog.e(TAG, "Device JNI wrapper call PTZCtrlPreset failed.");
		}
		return iRet;
	}

	public int ptzctrlstandard(int vsCmd, int speed) {
		if (iDeviceHandle == 0L) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.PTZCtrlStandard(iDeviceHandle, vsCmd, speed);
		if (iRet == 0) {
			MyLog.e(TAG, "Device JNI wrapper call PTZCtrlStandard failed.");
		}
		return iRet;
	}
	
	/**
	 * Also checks devJNI; the native result is returned without logging.
	 */
	public int CameraReset(){
		if (0 == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.CameraReset(iDeviceHandle);
		return iRet;
	}
		
	/**
	 * The strPassword parameter shadows the field of the same name. The value sent to the device
	 * is this argument, not the login password stored by the constructor.
	 */
	public int setwifi(String strSSID, String strPassword, int vsType,
			int iPassword2, int pnFlag, int vsWifi) {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.SetWifi(iDeviceHandle, strSSID, strPassword, vsType,
				iPassword2, pnFlag, vsWifi);
		if (iRet == 0)
			MyLog.e(TAG, "Device JNI wrapper call SetWifi failed.");
		return iRet;
	}

	/**
	 * Any nonzero native result is returned as 1, so the caller sees only success or failure, not
	 * the native value.
	 */
	public int getWifiList() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.GetWifiList(iDeviceHandle);
		if (iRet == 0) {
			MyLog.e(TAG, "Device JNI wrapper call GetWifiList failed.");
			return 0;
		}

		return 1;
	}		
	
	/**
	 * Only resets sumSize. It makes no native call and leaves iDeviceHandle untouched, so
	 * closecamera is still needed to release the device.
	 */
	public void close() {
		sumSize = 0;
	}
	
	/**
	 * The native convention is inverted here: native 0 becomes 1, and any other value becomes 0.
	 * For example, a native -1 returns 0.
	 */
	public int StopRealPlay() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.StopRealPlay(iDeviceHandle);
		if (iRet != 0) {
			return 0;
		}
		return 1;
	}
	
	/**
	 * Uses the same inversion as StopRealPlay: a native 0 yields 1, any nonzero value yields 0,
	 * and an unopened handle also yields 0.
	 */
	public int StartRealPlay(int channel) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.StartRealPlay(iDeviceHandle, channel);
		if (iRet != 0) {
			return 0;
		}
		return 1;
	}
	
	/**
	 * Checks only the handle, not devJNI. A nonzero native result is logged as success and
	 * returned unchanged.
	 */
	public int stopaudiolisten() {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}

		int iResult = devJNI.StopListenIn(iDeviceHandle);
		if (iResult == 0){
			MyLog.e(TAG, "JNI wrapper call StartListen failed.");
		}else{
			MyLog.i(TAG, "JNI wrapper call StartListen success.");
		}
		return iResult;
	}
		
	/**
	 * Pairs with stopaudiolisten on the same stored handle. Both use 0 as their failure value.
	 */
	public int startaudiolisten() {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}

		int iResult = devJNI.StartListenIn(iDeviceHandle);
		if (iResult == 0){
			MyLog.e(TAG, "JNI wrapper call StartListenIn failed.");
		}else{
			MyLog.i(TAG, "JNI wrapper call StartListenIn success.");
		}
		return iResult;
	}
	
	/**
	 * Returns the native result unchanged after logging success or failure.
	 */
	public int stopvoice() {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}

		int iRet = devJNI.StopTalk(iDeviceHandle);
		if (iRet == 0) {
			MyLog.e(TAG, "Device process stop voice failed.");
		} else {
			MyLog.i(TAG, "Device process stop voice success.");
		}
		return iRet;
	}

	/**
	 * The length sent is the full array length, so the whole buffer goes to the device. A null
	 * array throws NullPointerException once the handle check has passed.
	 */
	public int sendvoicedata(byte[] byAudioData) {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}

		int iRet = devJNI.SendVoiceData(iDeviceHandle,
				byAudioData, byAudioData.length);
		if (iRet == 0) {
			MyLog.e(TAG, "Device process send voice data failed.");
		}
		return iRet;
	}

	/**
	 * Begins talk on the stored handle; sendvoicedata and stopvoice use the same handle.
	 */
	public int startvoice() {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}

		int iRet = devJNI.StartTalk(iDeviceHandle);
		if (iRet == 0) {
			MyLog.e(TAG, "Device process start voice failed.");
		} else {
			MyLog.i(TAG, "Device process start voice success.");
		}
		return iRet;
	}

	/**
	 * This query and the next two return the native value unchanged and log nothing when the
	 * native call fails.
	 */
	public int QueryCameraStatus() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.QueryCameraStatus(iDeviceHandle);
			return iRet;
	}
	
	public int QuerySDCardInfo() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.QuerySDCardInfo(iDeviceHandle);
			return iRet;
	}
	
	public int QueryRecordStatus() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.QueryRecordStatus(iDeviceHandle);
			return iRet;
	}
	
	/**
	 * iTiming is passed to the native call unchanged; no range check is done here.
	 */
	public int setRecordState(int iTiming) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.setRecordState(iDeviceHandle, iTiming);
			return iRet;
	}

	/**
	 * Logs when the native call returns 0; the value is otherwise returned unchanged.
	 */
	public int setImgFlip(int ivalue) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.setImgFlip(iDeviceHandle, ivalue);
		if (iRet == 0)
			MyLog.e(TAG, "Device JNI wrapper call setImgFlip failed.");
		return iRet;
	}
	
	/**
	 * Returns the native result without logging.
	 */
	public int setAlarmState(int iValue) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.SetAlarmStatus(iDeviceHandle, iValue);
			return iRet;
	}
	
	public int setZoom(int iValue) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.PTZZoom(iDeviceHandle, iValue);
		if (iRet == 0)
			MyLog.e(TAG, "Device JNI wrapper call PTZZoom failed.");
		return iRet;
	}
	
	/**
	 * The email string goes to the native call as given; null or empty values are not filtered
	 * here.
	 */
	public int setAlarmNoticeEmail(String sEmail){
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.SetAlarmNoticeEmail(iDeviceHandle, sEmail);
			return iRet;		
	}
	
	public int setAlarmSensitivity(int iChannelId, int iValue){
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.SetAlarmSensitivity(iDeviceHandle, iChannelId, iValue);
			return iRet;		
	}
	
	public int setCameraOSD(String sOsd){
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.SetCameraOsd(iDeviceHandle, sOsd);
			return iRet;		
	}

	/**
	 * Only the device is asked to change its password. The strPassword field keeps its old value.
	 */
	public int ModifyPassword(String strNewPassword) {		
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODModifyPassword(iDeviceHandle, strNewPassword);
		return iRet;
	}
	
	public int GetModifyPasswordResult() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODGetModifyPasswordResult(iDeviceHandle);
		return iRet;
	}
	
	/**
	 * A null or empty start or end time returns 0 before the native call and logs nothing. For
	 * example, startTime "" with any endTime gives 0.
	 */
	public int VODSearch(short recordType, String startTime, String endTime, short pageIndex, short pageSize) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}
		if (null == startTime || 0 == startTime.length() || null == endTime || 0 == endTime.length()) {
			return 0;
		}

		int iRet = devJNI.VODSearch(iDeviceHandle, recordType, startTime, endTime, pageIndex, pageSize);
		return iRet;
	}
	
	/**
	 * Returns the native download handle, or 0L when the device is not open. The last native
	 * argument is always an empty string.
	 */
	public long VODStartDownload(String psRecName, int iPos) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0L;
		}

		// The returned handle is the value later passed to VODGetDownloadData,
		// VODGetDownloadTotalSize and VODStopDownload.
		long handle = devJNI.VODStartDownload(iDeviceHandle, psRecName, iPos, "");
		return handle;
	}
	
	/**
	 * This overload selects the download by start time and frame length instead of by record name,
	 * and also passes an empty string last.
	 */
	public long VODStartDownload(int iStartTime, int iFrameLength, int iPos) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0L;
		}

		long handle = devJNI.VODStartDownloadByTime(iDeviceHandle, iStartTime, iFrameLength, iPos, "");
		return handle;
	}
	
	/**
	 * Needs both the device handle held in the field and the download handle that a
	 * VODStartDownload overload returned.
	 */
	public int VODStopDownload(long iHandle) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODStopDownload(iDeviceHandle, iHandle);
		return iRet;
	}
	
	public int VODStartPlayRecord(String psRecName) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODStartPlayRecord(iDeviceHandle, psRecName);
		return iRet;
	}
	
	/**
	 * The int overload plays by record id and position, while the String overload plays by record
	 * name.
	 */
	public int VODStartPlayRecord(int iRecId, int iRecPos) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODStartPlayRecordByTime(iDeviceHandle, iRecId, iRecPos);
		return iRet;
	}
	
	public int VODStopPlayRecord() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODStopPlayRecord(iDeviceHandle);
		return iRet;
	}
	
	public int VODPauseResumePlayRecord(int iPauseFlag) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODPauseResumePlayRecord(iDeviceHandle, iPauseFlag);
		return iRet;
	}
	
	public int VODSeekPlayRecord(int iPlaySeconds) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODSeekPlayRecord(iDeviceHandle, iPlaySeconds);
		return iRet;
	}
	
	/**
	 * Java overload resolution picks this version for a double argument such as 1.5, and the int
	 * version for an int such as 1.
	 */
	public int VODSeekPlayRecord(double dPlaySeconds) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODSeekPlayRecordDouble(iDeviceHandle, dPlaySeconds);
		return iRet;
	}

	public int VODGetCurrentTimestamp() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODGetCurrentTimestamp(iDeviceHandle);
		return iRet;		
	}
	
	public int VODGetRecordTotalTime() {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.VODGetRecordTotalTime(iDeviceHandle);
		return iRet;
	}	
	
	/**
	 * Unlike the other VOD methods, this one forwards with no handle check, so the native call
	 * receives whatever handle is stored, including 0.
	 */
	public int VODSpeedPlayRecord(int iSpeed) {
		return devJNI.VODSpeedPlayRecord(iDeviceHandle, iSpeed);
	}		

	/**
	 * Returns null, not 0, when the device is not open, so callers must null-check the result
	 * before using it.
	 */
	public byte[] VODGetDownloadData(long iHandle) {
		if (0 == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return null;
		}

		byte[] data = devJNI.GetVODDownloadData(iDeviceHandle, iHandle);
		return data;
	}
	
	/**
	 * Takes the same download handle as VODGetDownloadData; returns 0 when the device is not open.
	 */
	public int VODGetDownloadTotalSize(long iHandle) {
		if (0 == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		int iRet = devJNI.GetVODDownloadTotalSize(iDeviceHandle, iHandle);
		return iRet;
	}

	// jni method
	public long opencamerafast(String ddns, String sUser, String sPwd, int port, int channel,
			int videoQuality, String filename, String stun, byte[] cHttpsKey,
			byte[] cHttpsKeyPwd, int lenHttpsKeyPwdLen, int resolution) {
		// Variant of opencamerafast with key material. The byte lengths are read from the arrays,
		// so both must be non-null, and lenHttpsKeyPwdLen is passed as a separate int. This
		// overload has no frequency parameter.
		iDeviceHandle = devJNI.OpenCameraEnc(sUser, channel, ddns, port, null, 0, sPwd, videoQuality, filename, stun,
				cHttpsKey, cHttpsKey.length, cHttpsKeyPwd, cHttpsKeyPwd.length, lenHttpsKeyPwdLen, resolution);
		// Uses the same return contract as the plain open: 1 on success, 0 on failure, with the
		// handle kept in the field.
		if (iDeviceHandle == 0L) {
			MyLog.e(TAG, "JNI wrapper call OpenCamera failed.");
			return 0;
		} else {
			MyLog.i(TAG, "JNI wrapper call OpenCamera success.");
		}

		return 1L;
	}

	public int StartRealPlay(int channel, byte[] cHttpsKey, byte[] cHttpsKeyPwd,
			byte[] cHttpsKeyPwdLen, int fpsType) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		// All three arrays have their lengths taken with .length, so a null array throws before
		// the native call.
		int iRet = devJNI.StartRealPlayEnc(iDeviceHandle, channel,
				cHttpsKey, cHttpsKey.length,
				cHttpsKeyPwd, cHttpsKeyPwd.length,
				cHttpsKeyPwdLen, cHttpsKeyPwdLen.length, fpsType);
				
		// Uses the same inversion as the plain StartRealPlay: a native 0 returns 1.
		if (iRet != 0) {
			return 0;
		}

		return 1;
	}		
		
	public int startaudiolisten(int channel, byte[] cHttpsKey, byte[] cHttpsKeyPwd,
			byte[] cHttpsKeyPwdLen) {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}

		// Checks only the handle. The three arrays and their lengths are forwarded as in the
		// encrypted StartRealPlay.
		int iResult = devJNI.StartListenInEnc(iDeviceHandle, channel,
				cHttpsKey, cHttpsKey.length,
				cHttpsKeyPwd, cHttpsKeyPwd.length,
				cHttpsKeyPwdLen, cHttpsKeyPwdLen.length);
		if (iResult == 0) {
			MyLog.e(TAG, "JNI wrapper call StartListenIn failed.");
		} else {
			MyLog.i(TAG, "JNI wrapper call StartListenIn success.");
		}
		return iResult;
	}		
	
	public int startvoice(int channel, byte[] cHttpsKey, byte[] cHttpsKeyPwd,
			byte[] cHttpsKeyPwdLen) {
		if (0L == iDeviceHandle) {
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}

		// Returns the native result unchanged; a result of 0 is logged as failure.
		int iRet = devJNI.StartTalkEnc(iDeviceHandle, channel,
				cHttpsKey, cHttpsKey.length,
				cHttpsKeyPwd, cHttpsKeyPwd.length,
				cHttpsKeyPwdLen, cHttpsKeyPwdLen.length);
		
		if (iRet == 0)
			MyLog.e(TAG, "Device process start voice failed.");
		else {
			MyLog.i(TAG, "Device process start voice success.");
		}
		return iRet;
	}	
	
	public int VODStartPlayRecord(int channel, byte[] cHttpsKey, byte[] cHttpsKeyPwd,
			byte[] cHttpsKeyPwdLen, String iRecPos) {
		if (0L == iDeviceHandle || null == devJNI) {
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}

		// The String iRecPos is forwarded last, after the three arrays and their lengths.
		int iRet = devJNI.VODStartPlayRecordEnc(iDeviceHandle, channel,
				cHttpsKey, cHttpsKey.length,
				cHttpsKeyPwd, cHttpsKeyPwd.length,
				cHttpsKeyPwdLen, cHttpsKeyPwdLen.length,
				iRecPos);
		return iRet;
	}

	public long opencamerabydistribute(String sUser, String sPwd, String ddns, int port,
			String filename, String stun, String szSVRTCP,
			int resolution) {
		
		// Adds szSVRTCP to the distribute open. It logs the same text as the other
		// opencamerabydistribute overload, so the log does not show which overload ran.
		iDeviceHandle = devJNI.OpenCameraByDistributeToken(sUser, sPwd, ddns, port,
				filename, stun, szSVRTCP, resolution);
		if (iDeviceHandle == 0L) {
			MyLog.e(TAG, "JNI wrapper call OpenCameraByDistribute failed.");
			return 0;
		} else {
			MyLog.i(TAG, "JNI wrapper call OpenCameraByDistribute success.");
		}

		return 1L;
	}	
}
