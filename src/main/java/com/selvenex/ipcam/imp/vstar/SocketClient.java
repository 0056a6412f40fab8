/*
 * Wraps a native device library object to drive one network camera. The constructor only stores
 * the address and credentials, and nothing is connected until opencamera creates the native object
 * and obtains a device handle. Audio listening, two-way talk, pan-tilt control, image flip and
 * live view then pass that handle to the native library. Most of these calls return 0 without
 * calling native code while the handle is 0, log native failures, and hand back the native result
 * unchanged. closecamera resets the handle, so opencamera must be called again before further use.
 */
package com.selvenex.ipcam.imp.vstar;

import com.caldatra.dev;

public class SocketClient
{
    /**
     * Static, so all SocketClient instances share it; each opencamera replaces it with a new
     * native object, and every instance then calls through the most recently created one. It stays
     * null until the first opencamera.
     */
    public static dev devJNI = null;
    /**
     * Shared by all instances; in this class it is only ever reset to 0, by close.
     */
    public static int sumSize = 0;

    /**
     * Command codes for the iCommand argument of ptzctrlstandard; the values are not ordered by
     * name, e.g. DOWN is 0 and UP is 2, and STOP shares the value 1 with PRESET_ONE below.
     */
    public static int COM_AVD_DEV_CTRL_PTZ_STOP = 1; 

    public static int COM_AVD_DEV_CTRL_PTZ_UP = 2; 
    public static int COM_AVD_DEV_CTRL_PTZ_DOWN = 0; 
    public static int COM_AVD_DEV_CTRL_PTZ_LEFT = 6; 
    public static int COM_AVD_DEV_CTRL_PTZ_RIGHT = 4; 
    public static int COM_AVD_DEV_CTRL_PTZ_FAR = 16; 
    public static int COM_AVD_DEV_CTRL_PTZ_FARSTOP = 17; 
    public static int COM_AVD_DEV_CTRL_PTZ_NEAR = 18; 
    public static int COM_AVD_DEV_CTRL_PTZ_NEARSTOP = 19; 

    public static int COM_AVD_DEV_DIRECTON_ON = 10;
    public static int COM_AVD_DEV_DIRECTON_OFF = 11;
    
    /**
     * Preset numbers suited to the iPreset argument of ptzctrlControl.
     */
    public static int COM_AVD_DEV_PRESET_ONE = 1;
    public static int COM_AVD_DEV_PRESET_TWO = 2;
    public static int COM_AVD_DEV_PRESET_THREE = 3;
    public static int COM_AVD_DEV_PRESET_FOUR = 4;

    public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 40;
    public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF = 41;
    public static int COM_AVD_DEV_CTRL_AIR_ON = 44;
    public static int COM_AVD_DEV_CTRL_AIR_OFF = 45;
    public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 46;
    public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 47;
    public static int COM_AVD_DEV_CTRL_CURTAIN_STOP = 50;

    /**
     * 0 until opencamera succeeds, and again after closecamera.
     */
    public long iDeviceHandle = 0;

    /**
     * Set by the constructor and handed unchanged to OpenCamera; the default port 80 is always
     * overwritten by the constructor.
     */
    private String IP = null;
    private int PORT = 80;
    private String USERNAME = null;
    private String PWD = null;

    public SocketClient(String strIp, int iPort, String strUsename, String strPwd)
    {
        IP = strIp;
        PORT = iPort;
        USERNAME = strUsename;
        PWD = strPwd;
    }

    /**
     + 目的：关闭连接。
    */
    public void close()
    {
        // Does not touch iDeviceHandle or the native connection; closecamera is what releases the
        // handle.
        sumSize = 0;
    }

    /**
     + 目的：连接摄像头设备。
     + @return 0：失败；1：成功。
    */
    public long opencamera(int iProtocol)
    {
        //调用JNI初始化。
        devJNI = new dev();

        //打开数据链接，获取设备handle。
        iDeviceHandle = devJNI.OpenCamera("", 0, "", 0, null, 0, IP, PORT, USERNAME, PWD, iProtocol, 2, 0);
        // The native layer signals failure with a zero handle; the method returns 1 or 0 rather
        // than the handle itself, which callers read from iDeviceHandle.
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
            return 0;
        }

        System.out.println("[INFO]JNI wrapper call OpenCamera success.");
        return 1;
    }

    /**
     * 目的：断开与摄像头的连接。
        + 返回：0x0：失败，其他：成功。
    */
    public int closecamera()
    {
        // Guards against closing twice or closing before opencamera; both cases return 0 without a
        // native call.
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]The devcie what will be closed has not opened.");
            return 0;
        }

        // The handle is reset to 0 afterwards, so later calls treat the device as not opened.
        int iCloseResult = devJNI.CloseCamera(iDeviceHandle);
        iDeviceHandle = 0;
        // The handle has already been cleared here even when CloseCamera returned 0, so a failed
        // close cannot be retried with the same handle.
        if (0 == iCloseResult)
        {
            System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
        }
        else
        {
            System.out.println("[INFO]JNI wrapper call CloseCamera success.");
        }

        return iCloseResult;
    }
         
    /**
     + 目的：打开听音频功能。
    */
    public int startaudiolisten()
    {
        // A nonzero handle means opencamera has run, so devJNI is set by the time the native call
        // below is made.
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]Device handle does not init.");
            return 0;
        }
        
        int iListenInResult = devJNI.StartListenIn(iDeviceHandle);
        if (0 == iListenInResult)
        {
            System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
        }
        else
        {
            System.out.println("[INFO]JNI wrapper call StartListenIn success.");
        }

        return iListenInResult;
    }

    /**
     + 目的：关闭听音频功能。
    */ 
    public int stopaudiolisten()
    {
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]Device handle does not init.");
            return 0;
        }
        int iListenInResult = devJNI.StopListenIn(iDeviceHandle);
        if (0 == iListenInResult)
        {
            System.out.println("[ERROR]JNI wrapper call StartListen failed.");
        }
        else
        {
            System.out.println("[INFO]JNI wrapper call StartListen success.");
        }

        return iListenInResult;
    }

    /**
     + 目的：打开对讲功能。
    */
    public int startvoice()
    {
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]Device handle does not init.");
            return 0;
        }
        
        // Unlike the listen methods, the log messages here do not mention the wrapper call, but
        // the result is still the native return value.
        int iStartVoiceResult = devJNI.StartTalk(iDeviceHandle);
        if (0 == iStartVoiceResult)
        {
            System.out.println("[ERROR]Device process start voice failed.");
        }
        else
        {
            System.out.println("[INFO]Device process start voice success.");
        }

        return iStartVoiceResult;
    }

    /**
     + 目的：关闭对讲功能。
    */
    public int stopvoice()
    {
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]Device handle does not init.");
            return 0;
        }
        
        int iStopVoiceResult = devJNI.StopTalk(iDeviceHandle);
        if (0 == iStopVoiceResult)
        {
            System.out.println("[ERROR]Device process stop voice failed.");
        }
        else
        {
            System.out.println("[INFO]Device process stop voice success.");
        }

        return iStopVoiceResult;
    }

    /**
    + 目的：发送对讲数据。
    + 参数：发送的对讲字节码数组。
    + 返回：发送结果，发送失败返回0。
    */ 
    public int sendvoicedata(byte[] sendData)
    {
        //判断设备handle是否初始化。
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]Device handle does not init.");
            return 0;
        }
        
        // The full array length is sent, so the caller must size the array to the data; a null
        // array throws NullPointerException before any native call. Success is not logged.
        int iPutSpeakerResult = devJNI.SendVoiceData(iDeviceHandle, sendData, sendData.length);
        if (0 == iPutSpeakerResult)
        {
            System.out.println("[ERROR]Device process send voice data failed.");
        }

        return iPutSpeakerResult;
    }

    /**
    + 目的：获取视频数据。
    + 返回：视频数据。为空则获取失败。
    */
    public byte[] getvideostream()
    {
        // No handle check here, so with a handle of 0 the outcome is left to the native layer; per
        // the method comment, an empty result means nothing was obtained.
        return devJNI.GetVideoData(iDeviceHandle);
    }

    /**
     + 目的：获取事件报警。
     + 返回：事件报警类型。
    */
    public int geteventnotify()
    {
    	// The native event code is returned as is, with no handle check and no logging.
    	return devJNI.GetEventNotify(iDeviceHandle);
    }

    /**
    + 目的：获取音频数据。
    + 返回：音频数据。为空则获取失败。
    */
    public byte[] getaudiostream()
    {
        // The second argument is always 160; callers cannot choose it.
        return devJNI.GetAudioData(iDeviceHandle, 160);
    }

    /**
     + 目的：调用PTZ 标准指令。
     + @param int iCommand：控制方向。
     + @param int iSpeed：控制速度。
     + @return 0：失败，其他：成功。
    */
    public int ptzctrlstandard(int iCommand, int iSpeed)
    {
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]Device handle or stream handle do not init.");
            return 0;
        }
        
        // Command and speed go to the native layer unchanged, e.g. COM_AVD_DEV_CTRL_PTZ_UP (2)
        // with the caller's speed; any nonzero result counts as success.
        int iResult = devJNI.PTZCtrlStandard(iDeviceHandle, iCommand, iSpeed);
        if (0 == iResult)
        {
            System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
        }

        return iResult;
    }

    /**
     + 目的：调用PTZ  预设指令。
     + @param int iCommand：控制方向。
     + @param int iPreset：预设点。
     + @return 0：失败，其他：成功。
    */
    public int ptzctrlControl(int iCommand, int iPreset)
    {
        if (0L == iDeviceHandle)
        {
            System.out.println("[ERROR]Device handle or stream handle do not init.");			
            return 0;
        }
        
        // iPreset takes a preset number such as COM_AVD_DEV_PRESET_ONE (1), and the result is
        // passed back as the native layer gives it.
        int iResult = devJNI.PTZCtrlPreset(iDeviceHandle, iCommand, iPreset);
        if (0 == iResult)
        {
            System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
        }

        return iResult;
    }

    /**
     + 目的：调用视频翻转指令。
     + @param int iFlag：翻转标志。
     + @return 0：失败，其他：成功。
    */
	public int setImgFlip(int iFlag){
		// Checks both the instance handle and the shared native object before calling.
		if(0L==iDeviceHandle || devJNI==null){
			System.out.println("[ERROR]Device handle or stream handle do not init.");			
			return 0;
		}
		
		int iResult=devJNI.setImgFlip(iDeviceHandle, iFlag);
		if(0==iResult ){
			System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed."); 
		}
        
		return iResult;
	}

    
        /**
        + 目的：处理接收到的消息。
        + @param op消息操作类型。
        + @param body消息缓存区。
        + @param offset偏移位置。
        + @param bodyLength消息长度。
        */
	protected void handleMsg(int op, byte[] body, int offset, int bodyLength)
	{
		// Only prints the operation code; body, offset and bodyLength are ignored, and being
		// protected, a subclass can override it.
		System.out.println("resp:   op=" + op);
	}
        
    public int startrealplay(int channel){
		if(0L==iDeviceHandle || devJNI==null){
			System.out.println("[ERROR]Device handle or stream handle do not init.");			
			return 0;
		}
		
		// The channel number is forwarded unchanged; 0 means the native call failed.
		int iResult=devJNI.start_real_play(iDeviceHandle,channel);
		if(0==iResult ){
			System.out.println("[ERROR]Device JNI wrapper call start_real_play failed."); 
		}
        
		return iResult;
	}
    
    public int stoprealplay(){
		if(0L==iDeviceHandle || devJNI==null){
			System.out.println("[ERROR]Device handle or stream handle do not init.");			
			return 0;
		}
		
		// Takes no channel, so it stops live view for the whole handle as the native layer defines
		// it.
		int iResult=devJNI.stop_real_play(iDeviceHandle);
		if(0==iResult ){
			System.out.println("[ERROR]Device JNI wrapper call stop_real_play failed."); 
		}
        
		return iResult;
	}
}
