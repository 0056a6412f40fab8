/*
 * Wraps a native camera library for one device. opencamera creates the shared native wrapper and
 * stores the returned handle in iDeviceHandle, and the other methods pass that handle back for
 * audio listening, two-way voice, stream reads, pan-tilt, flip, zoom and live play. Most methods
 * call the native code only when the handle is nonzero and the wrapper exists; they return its int
 * result, where 0 means failure, or 0 with no native call when nothing is open. The wrapper and
 * sumSize are static, so all instances share them, while each instance keeps its own handle and
 * connection settings.
 */
package com.selvenex.ipcam.imp.huiyan;

import com.caldatra.dev;

public class SocketClient {
	
	/**
	 * Static, so it is shared by every instance and replaced by each opencamera call on any of
	 * them.
	 */
	public static dev devJNI = null;
	/**
	 * close resets this to 0; nothing else in this class changes it.
	 */
	public static int sumSize = 0;

	
	//云台命令
	public static  int COM_AVD_DEV_CTRL_PTZ_STOP = 1;
	public static  int COM_AVD_DEV_CTRL_PTZ_UP = 2;
	public static  int COM_AVD_DEV_CTRL_PTZ_DOWN = 0;
	public static  int COM_AVD_DEV_CTRL_PTZ_LEFT = 6;
	public static  int COM_AVD_DEV_CTRL_PTZ_RIGHT = 4;
	public static  int COM_AVD_DEV_CTRL_PTZ_FAR = 0x10;
	public static  int COM_AVD_DEV_CTRL_PTZ_FARSTOP = 0x11;
	public static  int COM_AVD_DEV_CTRL_PTZ_NEAR = 0x12;
	public static  int COM_AVD_DEV_CTRL_PTZ_NEARSTOP= 0x13;
	public static  int COM_AVD_DEV_DIRECTON_ON= 10;
	public static  int COM_AVD_DEV_DIRECTON_OFF= 11;
	
	/**
	 * Preset numbers 1 to 5. Like all the command fields, these are static but not final, so any
	 * code can reassign them.
	 */
	public static  int COM_AVD_DEV_PRESET_ONE =  1;
	public static  int COM_AVD_DEV_PRESET_TWO =  2;
	public static  int COM_AVD_DEV_PRESET_THREE = 3;
	public static  int COM_AVD_DEV_PRESET_FOUR = 4;
	public static  int COM_AVD_DEV_PRESET_FIVE = 5;
	
	public static  int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 0x28; 
	public static  int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF= 0x29;
	public static  int COM_AVD_DEV_CTRL_AIR_ON = 0x2c; 
	public static  int COM_AVD_DEV_CTRL_AIR_OFF= 0x2d;
	public static  int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 0x2e;
	public static  int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 0x2f;
	public static  int COM_AVD_DEV_CTRL_CURTAIN_STOP = 0x32;
	
	/**
	 * Native handle, where 0 means not opened. opencamera sets it, closecamera clears it, and the
	 * guarded methods check it before each native call.
	 */
	public long iDeviceHandle = 0;

	
	/**
	 * The constructor sets these four fields, and only opencamera reads them.
	 */
	private String IP = null;
	private int PORT = 80;
	private String USERNAME = null;
	private String PWD = null;
	
	public SocketClient(String ip, int port, String username,String pwd)
	{
		IP = ip;
		PORT = port;
		USERNAME = username;
		PWD = pwd;
	}
	
	protected void handleMsg(int op, byte[] body, int offset, int size) {
		
	}
	
	/**
	 * Resets only the shared sumSize counter; the native handle stays open until closecamera is
	 * called.
	 */
	public void close(){

		sumSize = 0;		

	}

	/**
	 * Returns 1 when the native open gives a nonzero handle and 0 otherwise; the handle itself is
	 * kept in iDeviceHandle, not returned.
	 */
	public long opencamera(int proto, int chanid){
		
		devJNI = new dev();
		
		// Only the stored address, port and credentials plus proto and chanid vary here; the other
		// arguments are fixed.
		iDeviceHandle = devJNI.OpenCamera("",0,"",0,null,0,IP, PORT, USERNAME,PWD,proto,1,chanid);
		if (0 == iDeviceHandle) {
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
			return 0;
		} else {
			System.out.println("[INFO]JNI wrapper call OpenCamera success.");
			return 1;
		}
		
	}
	
	/**
	 * Returns the native result, or 0 when nothing was opened. iDeviceHandle is reset here, so
	 * later calls treat the device as not opened.
	 */
	public int closecamera(){
		
		int iResult = 0;
		if ((0 != iDeviceHandle) && (null != devJNI)) {
			iResult = devJNI.CloseCamera(iDeviceHandle);
			// Cleared even when the native close reports failure, so this object then treats the
			// device as closed either way.
			iDeviceHandle = 0;
			if (0 == iResult) {
				System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
			} else {
				System.out.println("[INFO]JNI wrapper call CloseCamera success.");
			}
		} else {
			System.out.println("[ERROR]The devcie what will be closed has not opened.");
		}
		
		return iResult;
			
	}

	public int startaudiolisten(){
		
		int iResult = 0;
		if (0 != iDeviceHandle && null != devJNI) {
			iResult = devJNI.StartListenIn(iDeviceHandle);
			if (0 == iResult) {
				System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
			} else {
				System.out.println("[INFO]JNI wrapper call StartListenIn success.");
			}
		} else {
			System.out.println("[ERROR]Device handle does not init.");
		}
		
		return iResult;

	}

	public int stopaudiolisten(){
		
		int iResult = 0;
		if (0 != iDeviceHandle && null != devJNI) {
			iResult = devJNI.StopListenIn(iDeviceHandle);
			if (0 == iResult) {
				System.out.println("[ERROR]JNI wrapper call StartListen failed.");
			} else {
				System.out.println("[INFO]JNI wrapper call StartListen success.");
			}
		} else {
			System.out.println("[ERROR]Device handle does not init.");
		}
		
		return iResult;

	}

	public int startvoice(){

		
		int iResult = 0;
		if (0 != iDeviceHandle && null != devJNI) {
			iResult = devJNI.StartTalk(iDeviceHandle);
			if (0 == iResult) {
				System.out.println("[ERROR]Device process start voice failed.");
			} else {
				System.out.println("[INFO]Device process start voice success.");
			}
		} else {
			System.out.println("[ERROR]Device handle does not init.");
		}
		
		return iResult;

	}

	public int stopvoice(){

		
		int iResult = 0;
		if (0 != iDeviceHandle && null != devJNI) {
			iResult = devJNI.StopTalk(iDeviceHandle);
			if (0 == iResult) {
				System.out.println("[ERROR]Device process stop voice failed.");
			} else {
				System.out.println("[INFO]Device process stop voice success.");
			}
		} else {
			System.out.println("[ERROR]Device handle does not init.");
		}
		
		return iResult;

	}

	/**
	 * Once the device is open, data must be non-null, because its length is read before the native
	 * call and the whole array is sent. Only failure is logged.
	 */
	public int sendvoicedata(byte[] data){
		
		int iResult = 0;
		if (0 != iDeviceHandle && null != devJNI) {
			iResult = devJNI.SendVoiceData(iDeviceHandle, data, data.length);
			if (0 == iResult) {
				System.out.println("[ERROR]Device process send voice data failed.");
			}
		} else {
			System.out.println("[ERROR]Device handle does not init.");
		}
		
		return iResult;

	}

	/**
	 * Unlike the guarded methods, these three use devJNI without checking it, so opencamera must
	 * have run first; while devJNI is still null they throw NullPointerException.
	 */
	public byte[] getvideostream(){

		return devJNI.GetVideoData(iDeviceHandle);

	}
	public int geteventnotify(){
		
		return devJNI.GetEventNotify(iDeviceHandle);

	}
	public byte[] getaudiostream(){
		
		// Passes a fixed 640 as the second argument on every call.
		return devJNI.GetAudioData(iDeviceHandle,640);

		
	}
	
	/**
	 * iCommand is forwarded unchanged, and this method reads none of the PTZ constant fields, so
	 * the caller picks the code. Example: with iDeviceHandle at 0 it logs an error and returns 0
	 * without a native call.
	 */
	public int ptzctrlstandard(int iCommand, int iSpeed)
	{
		int iResult = 0;
		if ((0 != iDeviceHandle) && (null != devJNI)) {
			iResult = devJNI.PTZCtrlStandard(iDeviceHandle, iCommand, iSpeed);
			if (0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
			}
		} else {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		
		return iResult;

	}
	
	/**
	 * Forwards iCommand with a preset number to the native preset call, using the same guard and
	 * 0-on-failure result as ptzctrlstandard.
	 */
	public int ptzctrlControl(int iCommand, int iPreset)
	{
		
		int iResult = 0;
		if ((0 != iDeviceHandle) && (null != devJNI)) {
			iResult = devJNI.PTZCtrlPreset(iDeviceHandle, iCommand, iPreset);
			if (0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
			}
		} else {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		
		return iResult;

	}
	
	public int setImgFlip(int iFlag){
		
		
		int iResult = 0;
		if ((0 != iDeviceHandle) && (null != devJNI)) {
			iResult = devJNI.setImgFlip(iDeviceHandle, iFlag);
			if (0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed.");
			}
		} else {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		
		return iResult;

		
	}
	
	public int setZoom(int iFlag){
		
		int iResult = 0;
		if ((0 != iDeviceHandle) && (null != devJNI)) {
			iResult = devJNI.PTZZoom(iDeviceHandle, iFlag);
			if (0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call PTZZoom failed.");
			}
		} else {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		
		return iResult;

		
	}
	
	/**
	 * chan goes straight to the native call and need not match the chanid given to opencamera.
	 */
	public int startRealPlay(int chan){
		int iResult = 0;
		if ((0 != iDeviceHandle) && (null != devJNI)) {
			iResult = devJNI.start_real_play(iDeviceHandle, chan);
			if (0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call start_real_play failed.");
			}
		} else {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		
		return iResult;

	}
	
	public int stopRealPlay(){
		int iResult = 0;
		if ((0 != iDeviceHandle) && (null != devJNI)) {
			iResult = devJNI.stop_real_play(iDeviceHandle);
			if (0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call stop_real_play failed.");
			}
		} else {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		
		return iResult;

	}
}
