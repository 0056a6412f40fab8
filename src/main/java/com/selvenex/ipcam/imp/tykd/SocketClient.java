/*
 * Wraps a native dev object that is addressed by a device handle. opencamera creates the dev
 * instance and gets the handle, the get methods poll video, audio and event data for that handle,
 * and closecamera releases the handle and zeroes it. Of the constructor arguments, only ip, port,
 * sturnip and username are kept.
 */
package com.selvenex.ipcam.imp.tykd;

import com.caldatra.dev;

public class SocketClient {
	/**
	 * Static, so every instance shares the latest dev object, and each opencamera call replaces
	 * it.
	 */
	public static dev devJNI = null;
	private String strIp = null;
	private int iPort = 0;
	private String strDevIp = null;
	private String strUserName = null;
	public long iDeviceHandle = 0;
	
	/**
	 * Shared byte counter: callers add received sizes to it, and close resets it to 0.
	 */
	public static int sumSize = 0;

	public SocketClient(String ip, int port, String sturnip, int sturnport, String turnip, int turnport, String username, String pwd) {
		this.strIp = ip;
		this.iPort = port;
		this.strDevIp = sturnip;
		this.strUserName = username;
	}

	public void close() {
		this.sumSize = 0;
	}
	
	public int init(){
		SocketClient.devJNI = new dev();
		return 1;
	}
	
	public int uninit(){
		return 1;
	}
	
	public long opencamera(int iMode, int iChID) {
		int iRecv = 0;
		try {
			devJNI = new dev();
		} catch (Exception e) {
			iRecv++;
		}
		long lStat = 1;
		// A handle of 0 means the open failed. The method returns 1 for a nonzero handle and 0
		// otherwise.
		iDeviceHandle = devJNI.OpenCamera(strIp, iPort, "", 0, null, 0, strDevIp, 0, strUserName, "", iMode, 4, iChID);
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
			lStat = 0;
		} else {
			System.out.println("[INFO]JNI wrapper call OpenCamera success.");
			lStat = 1;
		}
		return lStat;
	}
	
	public int closecamera() {
		int iStat = 0;
		if (0 == iDeviceHandle) {
			iStat = 0;
			System.out.println("[ERROR]The devcie what will be closed has not opened.");
			return iStat;
		}
		iStat = devJNI.CloseCamera(iDeviceHandle);
		// The handle is zeroed whatever CloseCamera returns, so later start or stop listen calls
		// return 0 without reaching native code.
		iDeviceHandle = 0;
		if(0 == iStat) {
			System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
		} else {
			System.out.println("[INFO]JNI wrapper call CloseCamera success.");
		}
		return iStat;
	}
	
	public byte[] getvideostream() {
		return devJNI.GetVideoData(iDeviceHandle);
	}
	
	public int geteventnotify() {
		return devJNI.GetEventNotify(iDeviceHandle);
	}
	
	public int startaudiolisten() {
		int iStat = 0;
		if (0 == iDeviceHandle) {
			iStat = 0;
			System.out.println("[ERROR]Device handle does not init.");
			return iStat;
		}
		iStat = devJNI.StartListenIn(iDeviceHandle);
		if(0 == iStat) {
			System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
		} else {
			System.out.println("[INFO]JNI wrapper call StartListenIn success.");
		}
		return iStat;
	}
	
	public int stopaudiolisten() {
		int iStat = 0;
		if (0 == iDeviceHandle) {
			iStat = 0;
			System.out.println("[ERROR]Device handle does not init.");
			return iStat;
		}
		iStat = devJNI.StopListenIn(iDeviceHandle);
		if(0 == iStat) {
			System.out.println("[ERROR]JNI wrapper call StartListen failed.");
		} else {
			System.out.println("[INFO]JNI wrapper call StartListen success.");
		}
		return iStat;
	}
	
	public byte[] getaudiostream() {
	//此处的缓冲数据大小由播放缓冲数据大小来决定640字节
		return devJNI.GetAudioData(iDeviceHandle, 640);
	}

	/**
	 * Does nothing here; MediaFetchSHDY's anonymous subclass overrides it to report errors.
	 */
	public void handleMsg(int op, byte[] body, int offset, int size) {
	}
}
