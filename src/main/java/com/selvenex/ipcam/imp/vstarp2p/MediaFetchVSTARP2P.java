/*
 * Connects to a P2P camera through the native dev wrapper and exposes live video, listen-in audio,
 * talk-back audio, PTZ moves, snapshots and Wi-Fi setup over one device handle. run() or
 * opencamera() opens the device and starts an event thread that polls native notifications. That
 * thread starts the video, listen and talk worker threads when the matching success event arrives.
 * The workers loop on shared boolean flags, which the stop methods clear before joining the
 * thread. snap() only records a request, and the video thread fulfils it on a later frame.
 */
package com.selvenex.ipcam.imp.vstarp2p;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceView;

import com.caldatra.dev;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.imp.H264Player;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFetchVSTARP2P extends MediaFetch {

	private dev devJNI = null;						//devJNI类
	/**
	 * Zero means no device is open. Every native call passes this handle, and closecamera() resets
	 * it to zero after closing.
	 */
	private long iDeviceHandle = 0;					//dev handle
	
	private TalkThread tthread;
	/**
	 * Running byte count shared by the video, listen and talk paths. It is read through
	 * getSumSize() and reset by close().
	 */
	private int sumSize = 0;
	private String IP = null;
	private int PORT = 0;
	private String devip = null;
	private String username = null;
	private String password = null;
	
	private EventNtfThread eventntfThread = null;
	private H264Player h264Player = null;
	private boolean bVideoStart = false;
	private MediaThread videoThread = null;
	/**
	 * Rewritten by MediaThread for every frame from that frame's leading bytes, so it always
	 * describes the most recent frame.
	 */
	private int videostreamtype = 0; //音视频文件类型：0 H.264  1 JPEG 
	private AudioTrack mAudioTrack = null;
	private ListenThread audioThread = null;
	private boolean bAudioStart = false;
	private boolean bTalkStart = false;
	
	/**
	 * Snapshot handoff: snap(String) sets the flag and the path, and MediaThread consumes them and
	 * clears the flag after one attempt.
	 */
	private boolean isSnap = false;
	private String mSnapSavePath = null;

	/**
	 * 初始化MediaFetchVSTARP2P
	 * @param handler
	 * @param surfaceView
	 * @param vi
	 */

	public MediaFetchVSTARP2P(Handler handler, SurfaceView surfaceView, VideoInfo vi){
		// Only copies the connection settings from VideoInfo and creates the JNI object. No native
		// connection is made until run() or opencamera().
		super(handler, surfaceView, vi);
		
		sumSize = 0;
		
		devip = vi.getDdnsname();			//设备ID
		IP = vi.getIp();
		PORT = vi.getPort();
		username = vi.getUsername();
		password = vi.getPassword();
		
		if(devJNI == null){
			devJNI = new dev();
		}
	}
	
	@Override
	/**
	 * 打开摄像头并启动事件通知线程
	 */
	public void run() {
		if(devJNI == null) {
			System.out.println("[ERROR]JNI Object is null.");
			sendMessage(false, "摄像头错误，可能已断开......");
		} else {
			// A non-zero handle means the open succeeded. Setting bVideoStart here makes event 5
			// start the video thread instead of posting the Wi-Fi-setup message.
			iDeviceHandle = devJNI.OpenCamera(IP, 0, null, 0, null, 0, devip, PORT, username, password, 1, 3, 0);    //打开摄像头，返回句柄：iDeviceHandle
			if(0 == iDeviceHandle) {
				System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
				sendMessage(false, "摄像头错误，可能已断开......");
			} else {
				System.out.println("[INFO]JNI wrapper call OpenCamera success.");
				bVideoStart = true;
				
				/*启动事件通知线程*/
				if(eventntfThread == null){
					eventntfThread = new EventNtfThread();
					eventntfThread.start();
				}
			}
		}
	}
	
	@Override
	/**
	 * 接受到发送过来的指令command
	 */
	public void ptzGo(int command) {
		// Translates the caller's command code into the native PTZ code, for example command 3
		// sends 4 and command 6 sends 1. Codes without a case keep 0, which is the same value
		// command 1 sends.
		int iPtzCmd = 0;
		switch(command) {
		case 0:
			iPtzCmd = 2;
			break;
		case 1:
			iPtzCmd = 0;
			break;
		case 2:
			iPtzCmd = 6;
			break;
		case 3:
			iPtzCmd = 4;
			break;
		case 6:
			iPtzCmd = 1;
			break;
		default:
			break;
		}
		
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		} else {
			int iResult = devJNI.PTZCtrlStandard(iDeviceHandle, iPtzCmd, 0);   //云台控制指令
			if(0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
			}
		}
			
	}

	@Override
	public void preGo(int i) {
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		} else {
			// The preset number is passed through unchanged; a zero result is only logged.
			int iResult = devJNI.PTZCtrlPreset(iDeviceHandle, i, 0);
			if(0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
			}
		}		
	}

	@Override
	public void preSet(int i) {

	}

	@Override
	/**
	 * 开启音频
	 */
	public void startAudio() {
		
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "打开摄像头监听失败......");
		}
		// A non-zero result only means the request was accepted. Playback starts later, when the
		// event thread receives event 9.
		if(0 == devJNI.StartListenIn(iDeviceHandle)) {
			System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
			sendMessage(false, "打开摄像头监听失败......");
		} else {
			System.out.println("[INFO]JNI wrapper call StartListenIn success.");
		}	
	}

	@Override
	/**
	 * 关闭音频
	 */
	public void endAudio() {
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "关闭摄像头监听失败......");
		}
		
		try {
			// The flag is cleared before the join so ListenThread leaves its loop. Joining first
			// ensures nothing writes to the AudioTrack after it is released below.
			bAudioStart = false;
			if(audioThread != null) {
				audioThread.join();
			}
		} catch (Exception e) {
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}
		
		if(mAudioTrack != null) {
			mAudioTrack.release();
			mAudioTrack = null;
		}	
		
		if(0 == devJNI.StopListenIn(iDeviceHandle)) {
			System.out.println("[ERROR]JNI wrapper call StartListen failed.");
			sendMessage(false, "关闭摄像头监听失败......");
		} else {
			System.out.println("[INFO]JNI wrapper call StartListen success.");
		}
			
	}

	@Override
	/**
	 * 开启对讲
	 */
	public void startTalk() {
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "打开摄像头对讲失败......");
		}
		else if((devJNI != null) && (0 != devJNI.StartTalk(iDeviceHandle))){
			System.out.println("[INFO]Device process start voice success.");
		}
		else {
			System.out.println("[ERROR]Device process start voice failed.");
			sendMessage(false, "打开摄像头对讲失败......");
		}
	}

	@Override
	/**
	 * 关闭对讲
	 */
	public void endTalk() {
		if(-1 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "关闭摄像头对讲失败......");
		} else {
			
			// TalkThread.close() only clears its loop flag and is not joined, so the recorder may
			// still send one more buffer while StopTalk runs.
			if(tthread != null) {
				tthread.close();
				tthread = null;
			}			
			
			if((devJNI != null) && (0 != devJNI.StopTalk(iDeviceHandle))) {
				System.out.println("[INFO]Device process stop voice success.");
			} else {
				System.out.println("[ERROR]Device process stop voice failed.");
				sendMessage(false, "关闭摄像头对讲失败......");
			}
		}
	}

	@Override
	/**
	 * 关闭所有线程
	 */
	public void close() {
		// Order of shutdown: stop talk, listen and video first, then stop the event thread. The
		// native camera is closed last, after the event thread has stopped polling it.
		if(bTalkStart) {
			endTalk();
		}
		if(bAudioStart) {
			endAudio();
		}
		if(bVideoStart) {
			StopRealPlay();
		}
		
		try {
			isRun = false;
			eventntfThread.join();
		} catch (Exception e) {
		}
		if(h264Player != null) {
			h264Player.close();
		}
		if(devJNI != null && devJNI.CloseCamera(iDeviceHandle) != 0){
			System.out.println("[INFO]JNI wrapper call CloseCamera success.");
		} else {
			System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
		}	
		sumSize = 0;
	}

	@Override
	/**
	 * 以当前时间命名截图并保存到DCIM目录
	 */
	public void snap() {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String fileName = formater.format(curDate);
		// The file name comes from the current time, and the shot is saved under the fixed DCIM
		// path.
		String strSavePath = "/mnt/sdcard/DCIM/" + fileName + ".jpg";
		snap(strSavePath);
	}

	@Override
	/**
	 * 根据传入的路径去判断
	 */
	public void snap(String strSavePath) {
		if(strSavePath == null || strSavePath.length() == 0) {
			return;
		}
		
		// An existing file is refused rather than overwritten. The parent directory is the text
		// before the last '/', for example "/mnt/sdcard/DCIM/a.jpg" gives "/mnt/sdcard/DCIM".
		File file = new File(strSavePath);
		if(file.exists()) {
			sendMessage(false, "截图失败，该图片已存在");
		}
		else {
			String strPath = strSavePath.substring(0, strSavePath.lastIndexOf("/"));
			File directory = new File(strPath);			
			if(!directory.exists()) {
				sendMessage(false, "截图失败，保存路径不存在");
			}
			else {
				// No image is taken here. MediaThread writes the file on the next frame it
				// receives, so a snapshot completes only while video is running.
				isSnap = true;
				mSnapSavePath = strSavePath;
			}
		}
	}

	@Override
	/**
	 * 发送对讲语音
	 */
	public void sendTalkData(byte[] data) {
		// The byte count grows before the handle checks, so rejected sends are still counted.
		sumSize += data.length;
		if(0 == iDeviceHandle || devJNI == null) {
			System.out.println("[ERROR]Device handle does not init.");
		}
		if( 0 == devJNI.SendVoiceData(iDeviceHandle, data, data.length) ) {
			System.out.println("[ERROR]Device process send voice data failed.");
		}
		else {
			System.out.println("[INFO]Device process send voice data success.");
		}
	}

	@Override
	/**
	 * 接受数据的长度
	 */
	public int getSumSize() {
		return sumSize;
	}

	@Override
	/**
	 * 设置图像翻转
	 */
	public void setCameraDirection(int flag) {
		/*接口调用状态检查*/
		if(0 == iDeviceHandle || devJNI == null) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		// The flip flag is passed to the device unchanged; a zero result is only logged.
		int iResult = devJNI.setImgFlip(iDeviceHandle, flag);   //设置图像翻转,可以左右翻转，也可以上下翻转，也可以都翻转，也可以都不翻转，相当于取消翻转
		if(0 == iResult) {
			System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed.");
		}
	}

	@Override
	public int getCameraDirection() {
		// A constant is returned; nothing is read from the device.
		return 0;
	}

	@Override
	public void light(boolean flag) {
	}

	@Override
	public int setwifi(String ssid, String key, int enable, int mode,
			int authtype, int enctype) {
		/*接口调用状态检查*/
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		} else {
			// Returns 1 whenever a handle is open, even if SetWifi reports 0. Only a missing
			// handle yields 0.
			int iResult = devJNI.SetWifi(iDeviceHandle, ssid, key, enable, mode, authtype, enctype);
			if(0 == iResult) {
				System.out.println("[ERROR]Device JNI wrapper call SetWifi failed.");
			}
			return 1;
		}	
	}

	@Override
	public int opencamera() {
		System.out.println("[INFO]Open vstar p2p camera for set wifi.");
		if(devJNI == null){
			System.out.println("[ERROR]JNI Object is null.");
			sendMessage(false, "摄像头错误，可能已断开......");
			return 0;
		} 
		else{
			/*Open device*/
			iDeviceHandle = devJNI.OpenCamera(IP, 0, null, 0, null, 0, devip, PORT, username, password, 1, 3, 0);    //打开摄像头，返回句柄：iDeviceHandle
			if(0 == iDeviceHandle) {
				System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
				sendMessage(false, "摄像头错误，可能已断开......");
				return 0;
			} else {
				System.out.println("[INFO]JNI wrapper call OpenCamera success.");
				// With bVideoStart false, event 5 posts message 20 to the handler instead of
				// starting video, which suits the Wi-Fi setup path.
				bVideoStart = false;
				
				/*启动事件通知线程*/
				if(eventntfThread == null){
					eventntfThread = new EventNtfThread();
					eventntfThread.start();
				}
				
				return 1;
			}
		}
	}

	@Override
	/**
	 * 关闭设备
	 */
	public int closecamera() {
		System.out.println("[INFO]Close vstar p2p camera for set wifi.");
		if(0 == iDeviceHandle) {
			System.out.println("[ERROR]The devcie what will be closed has not opened.");
			return 0;
		} else {
			try {
				// The event thread is stopped and dropped, then isRun is set back to true so a
				// later opencamera() can start a new event thread whose loop actually runs.
				isRun = false;
				if(eventntfThread != null) {
					eventntfThread.join();
				}
			} catch (Exception e) {
			}
			eventntfThread = null;
			isRun = true;
			int iResult = devJNI.CloseCamera(iDeviceHandle);
			iDeviceHandle = 0;
			if(0 == iResult) {
				System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
			} else {
				System.out.println("[INFO]JNI wrapper call CloseCamera success.");
			}
			
			return 1;
		}	
	}
	
	/*播放实时视频*/
	@Override
	public int StartRealPlay(int iChannelNo) {
		// The flag must be true before event 5 arrives, or MediaThread would exit at once.
		bVideoStart = true;
		return devJNI.start_real_play(iDeviceHandle, iChannelNo);
	}
	
	/*停止播放实时视频*/
	@Override
	public int StopRealPlay() {
		try {
			// Clearing the flag ends MediaThread's loop. A missing thread makes join throw, which
			// is swallowed, and stop_real_play is still called.
			bVideoStart = false;
			videoThread.join();
		} catch (Exception e) {
		}
		
		return devJNI.stop_real_play(iDeviceHandle);
	}
	
	/*获取视频数据*/
	@Override
	public byte[] getVideoData() {
		// Returns null when there is no JNI object; otherwise it returns whatever the native call
		// yields.
		return devJNI == null ? null : devJNI.GetVideoData(iDeviceHandle);
	}
	
	/*事件通知线程*/
	private class EventNtfThread extends Thread {
		public EventNtfThread() {

		}

		@Override
		public void run() {
			System.out.println("[INFO]Event ntf thread has started.");
			// The loop runs on the inherited isRun flag, so it ends when close() or closecamera()
			// clears it; they then join this thread.
			while (isRun) {
				// Polls the native event queue on each pass. A result of -1 means nothing is
				// pending and causes a 1 ms sleep, which limits busy spinning.
				int iEventNtf = devJNI.GetEventNotify(iDeviceHandle);
				
				switch(iEventNtf) {
				case -1:
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					break;
				case 0:
				case 1:
				case 4:
					System.out.println("[INFO]Receive connect failed event ntf.");
					sendMessage(true, "摄像头连接失败");
					break;
				case 3:
					System.out.println("[INFO]Receive session break event ntf.");
					sendMessage(true, "服务器错误，可能已断开......");
					break;
				case 5:
					System.out.println("[INFO]Receive open camera success event ntf.");
					// When the device was opened through opencamera(), bVideoStart is false, so
					// only message 20 is posted and no video thread starts.
					if(!bVideoStart) {
						handler.sendMessage(handler.obtainMessage(20, null));
						break;
					}
				
					videoThread = new MediaThread();
					videoThread.start();
					sendStartPlay();
					break;
				case 26:
					System.out.println("[INFO]Receive open camera failed event ntf.");
					sendMessage(true, "摄像头错误，可能已断开......");
					break;
				case 9:
					System.out.println("[INFO]Receive open camera listen success event ntf.");
					// The AudioTrack is built once at 8000 Hz, mono, 16-bit PCM, with the minimum
					// buffer size. It is reused until endAudio() releases it.
					if(null == mAudioTrack) {
						int mMinBufSize = mAudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
						mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufSize, AudioTrack.MODE_STREAM);
					}
					// The flag is set before the thread starts so ListenThread's loop condition is
					// already true.
					bAudioStart = true;
					audioThread = new ListenThread();
					audioThread.start();
					mAudioTrack.play();
					
					break;
				case 27:
					System.out.println("[INFO]Receive open camera listen failed event ntf.");
					sendMessage(false, "打开摄像头监听失败......");
					break;
				case 12:
					System.out.println("[INFO]Receive open camera talk success event ntf.");
					// Only one TalkThread is created while the field is set. endTalk() clears the
					// field so a later talk session gets a new thread.
					if(tthread == null) {
						tthread = new TalkThread();
						tthread.start();
					}
					
					bTalkStart = true;
					break;
				case 28:
					System.out.println("[INFO]Receive open camera talk failed event ntf.");
					sendMessage(false, "打开摄像头对讲失败......");
					break;
				}
			}
			System.out.println("Break ntf thread has exited.");
			
		}
	}
	
	/*音频接收线程*/
	private class ListenThread extends Thread {
		public ListenThread() {
		}
		
		@Override
		public void run() {
			System.out.println("[INFO]Listen thread has started.");
			while(bAudioStart) {
				// Empty or null reads sleep 1 ms before polling again. Each chunk received is
				// counted and handed straight to the AudioTrack.
				byte[] audiodata = devJNI.GetAudioData(iDeviceHandle, 640);
				if(null == audiodata || 0 == audiodata.length) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					
					continue;
				}
				
				sumSize += audiodata.length;
				// In stream mode this write blocks until the track has taken the data, so playback
				// pacing limits this loop.
				mAudioTrack.write(audiodata, 0, audiodata.length);
			}
			System.out.println("Video receive thread has exited.");
		}
	}
	
	/*音视频接收线程*/
	private class MediaThread extends Thread {
		public MediaThread() {

		}

		@Override
		public void run() {
			System.out.println("[INFO]Media thread has started.");
			while (bVideoStart) {
				byte[] videodata = devJNI.GetVideoData(iDeviceHandle);
				// Unlike the listen loop, an empty read retries at once without sleeping.
				if(null == videodata || 0 == videodata.length) {
					continue;
				}
				
				// Frames that begin with an H.264 start code, 00 00 00 01 or 00 00 01, are type 0,
				// and anything else is treated as JPEG, type 1. For example, a frame starting 00
				// 00 01 67 is type 0.
				if( (videodata[0] == 0) && (videodata[1] == 0) && (videodata[2] == 0) && (videodata[3] == 1) ) {
					videostreamtype = 0;
				} else if( (videodata[0] == 0) && (videodata[1] == 0) && (videodata[2] == 1) ) {
					videostreamtype = 0;
				} else {
					videostreamtype = 1;
				}	
				
				sumSize += videodata.length;
				
				// A JPEG frame is already an image, so its bytes are written to the file as-is. If
				// writing fails, the parent directory is created for next time, but isSnap is
				// still cleared, so this request is not retried.
				if(isSnap && videostreamtype == 1) {
					try {
				        FileOutputStream fos = new FileOutputStream(mSnapSavePath);
				        fos.write(videodata);
				        fos.close();
				        
				        String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
				        sendMessage(false, "图片已保存到" + strPath);
				      } catch (IOException ex) {
				        try {
				        	String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
				        	File file = new File(strPath);
				        	if (!file.exists() && !file.isDirectory()) {
				        		file.mkdir();
				        	}
				        } catch (Exception e) {
				          e.printStackTrace();
				        }
				        
				        ex.printStackTrace();
				      }
					
					isSnap = false;
				}
				else if(isSnap && videostreamtype == 0 && h264Player != null) {
					Bitmap bmp = H264Player.snapShot();
					if(bmp != null) {
						String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						File directory = new File(strPath);
						if(!directory.exists()) {
							directory.mkdir();
						}
						
						File captureFile = new File(mSnapSavePath);
						if (!captureFile.exists()) {
							try {
								captureFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						try {
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(captureFile));
							bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
							bos.flush();
							bos.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						sendMessage(false, "图片已保存到" + strPath);
					}
					
					isSnap = false;
				}
				else if(videostreamtype == 0) {
					if(null == h264Player) {
						// The decoder is created on the first H.264 frame. close() releases it
						// only if it exists.
						h264Player = new H264Player(mediaHandle);
					}
					h264Player.push(0, videodata);
				}
				else if(1 == videostreamtype) {
					// JPEG frames skip the decoder and are drawn directly through mediaHandle.
					mediaHandle.showJPEG(videodata, 0, videodata.length);
				}
			}
			System.out.println("Video receive thread has exited.");
		}
	}
	

	private class TalkThread extends Thread{//此线程用于录音并发送对讲数据

		protected AudioRecord m_in_rec ;
	    private int m_in_size = 1024;
	    private byte[] m_in_bytes;
	    private boolean m_keep_running;

	    public TalkThread(){
	    	super();
	    	// The buffer is sized to the recorder's minimum for 8000 Hz, mono, 16-bit, and each
	    	// loop pass reads up to that many bytes.
	    	m_in_size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) ;
	    	m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_in_size) ;
			m_in_bytes = new byte[m_in_size];
	   	 	m_keep_running = true;
		}

		@Override
		public void run(){
			try{
				m_in_rec.startRecording();
				while(m_keep_running){//是否关闭线程
					//采集录音数据并发送
					m_in_rec.read(m_in_bytes, 0, m_in_size);// read PCM data
					// The whole buffer is sent whatever read() returned. Sending goes through the
					// outer sendTalkData, which also adds to sumSize.
					sendTalkData(m_in_bytes);//send audio data
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// stop() is guarded because it can throw if recording never started, so release()
				// still runs in every case.
				try{
					m_in_rec.stop();
				}catch(Exception e){
					e.printStackTrace();
				}
				m_in_rec.release();
			}
		}

		public void close(){
			// Only clears the loop flag. The thread finishes its current read and send before
			// exiting.
			m_keep_running = false;
		}
	}
}
