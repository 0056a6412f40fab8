/*
 * Connects to one camera through a SocketClient and drives live video, listen-in audio, two-way
 * talk, snapshots, local recording, recording playback and device controls such as PTZ, presets,
 * lights and Wi-Fi. run() or opencamera() opens the camera by one of three paths and then starts
 * EventNtfThread, which polls numeric event codes from the socket and starts the worker threads in
 * response: MediaThread on an open-success event, ListenThread on listen success, TalkThread on
 * talk success. The threads share plain boolean fields with the calling thread; each worker loops
 * while its flag is true, and the stop methods clear the flag and then join the thread. Error
 * events are routed through the socket's handleMsg override, which turns them into user messages
 * via sendMessage.
 */
package com.selvenex.ipcam.imp.p2p;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceView;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.imp.H264Player;
import com.selvenex.ipcam.mediaplayer.JNIH264StreamDecode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFetchRayCommP2P extends MediaFetch{
	/**
	 * Local message ids in the 9000 range; EventNtfThread translates device event codes into these
	 * and passes them to the socket's handleMsg with a null payload.
	 */
	private static final int CAMERA_ERROR = 9000;			// 摄像头错误
	private static final int SERVER_ERROR = 9001;			// 服务器错误
	private static final int CONNECT_FAILED = 9002;		// 连接错误
	private static final int LISTENIN_FAILED = 9003;		// 监听错误
	private static final int TALK_FAILED = 9004;			// 对讲错误
	private static final int RECORD_PLAY_STOP = 9005;		// 录像播放结束
	private static final int RECORD_DOWNLOAD_SUCCESS = 9006;// 录像下载成功
	private static final int RECORD_DOWNLOAD_FAILED = 9007;// 录像下载失败
	private static int DEFAULT_P2P_SVR_PORT = 3748;
	
	private H264Player h264Player = null;
	private boolean bVideoRun = false;
	private MediaThread videoThread = null;
	/**
	 * Set for every received frame by MediaThread from its start-code check and read in the same
	 * iteration to pick the snapshot and display path.
	 */
	private int videostreamtype = 0;	// 0 h264, 1 mjpeg
	private int mChannalID = 0;
	private SocketClient socket;
	private AudioTrack mAudioTrack = null;
	private ListenThread audioThread = null;
	// 对讲
	private TalkThread tthread;
	/**
	 * True after run() opened the camera or after a recording started playing (event 23); on
	 * events 3 and 5 EventNtfThread uses it to choose between notifying the UI and starting the
	 * video thread directly. opencamera() resets it to false.
	 */
	private boolean bVideoStart = false;
	private boolean bAudioStart = false;
	// 录像
	private boolean bRecordStart = false;
	
	// 实时监视
	private boolean bRealPlayStart = false;
	
	// 回放
	private boolean bPlayRecord = false;
	
	/**
	 * Set by VODStartPlayRecord before the device call and cleared on stop or on an open failure;
	 * EventNtfThread reads it on events 5 and 26 to send the playback-specific handler messages.
	 */
	private boolean bRecordPlay = false;
	private String mRecordPathString = null;
	
	// 通知线程
	private boolean bEventRun = false;
	/**
	 * Started only after a successful open; close() clears bEventRun and joins it.
	 */
	private EventNtfThread eventntfThread = null;
	
	// 截图
	private boolean isSnap = false;
	/**
	 * Target path of a pending snapshot, set together with isSnap by snap(String) and consumed by
	 * MediaThread on the next frame.
	 */
	private String mSnapSavePath = null;
	
	// 对讲开启结束
	private boolean bTalkStart = false;
	
	// 录像播放 总时间长度
	private int mRecordTotalTime = 0;
	
	public MediaFetchRayCommP2P(Handler h, SurfaceView sv, VideoInfo vinfo) {
		super(h, sv, vinfo);
		vinfo.getConnectMode();
		
		socket = new SocketClient(vinfo.getDdnsServer(), 
								vinfo.getDdnsname(), 
								vinfo.getUsername(), 
								vinfo.getPassword()) {
			// Ids 1 and 2 carry video and audio payloads; the 9000-range ids arrive from
			// EventNtfThread without payload. RECORD_DOWNLOAD_SUCCESS and unknown ids produce no
			// message.
			@Override
			public void handleMsg(int msgid, byte[] msg, int offset, int len) {
				switch (msgid) {
				case CAMERA_ERROR:
					sendMessage(true, "摄像头错误，可能已断开......");
					break;
				case SERVER_ERROR:
					sendMessage(true, "服务器错误，可能已断开......");
					break;
				case CONNECT_FAILED:
					sendMessage(false, "摄像头错误，可能已断开......");
					break;
				case LISTENIN_FAILED:
					sendMessage(false, "打开摄像头监听失败......");
					break;
				case TALK_FAILED:
					sendMessage(false, "打开摄像头对讲失败......");
					break;
				case RECORD_PLAY_STOP:
					sendMessage(true, "录像播放结束");
					break;
				case RECORD_DOWNLOAD_SUCCESS:
					break;
				case RECORD_DOWNLOAD_FAILED:
					sendMessage(false, "下载录像文件失败");
					break;
				case 1:
					handleVideo(msg, offset);
					break;
				case 2:
					handleAudio(msg, offset);
					break;
				default:
					break;
				}
			}
		};
		// Channel used by every open path and by the run and opencamera calls.
		mChannalID = vinfo.getChannelId();
	}
	
	private void handleVideo(byte[] data, int offset){
		h264Player.push(0, data);
	}
	
	private void handleAudio(byte[] data, int offset){
	}
	
	@Override
	public void run() {
		// The byte counter is static, so it is shared by all instances; it is reset here and grown
		// by received video and audio and sent talk data.
		SocketClient.sumSize = 0;
		
		// Connect mode false with distribute type set uses the distributed open, connect mode
		// false otherwise uses the plain socket open, and connect mode true uses DDNS. Each
		// returns 1 on success; any other value reports a connect error and returns before the
		// event thread is started. run passes 0 as the stream selector where opencamera passes 1.
		if (false == vi.getConnectMode()) {
			if (vi.GetDistributeType()) {
				// 分布式
				if (1 != opencamerabyDistribute(vi.getDdnsServer(), 
												vi.getDdnsname(), 
												vi.getUsername(), 
												vi.getPassword(),
												mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return;
				}
			}
			else {
				if (1 != socket.opencamera(0, mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return;
				}
			}
		}
		else {
			// DDNS 模式
			if (1 != opencamerabyddns(vi.getDdnsServer(), 
									vi.getDdnsname(), 
									vi.getUsername(), 
									vi.getPassword(),
									0,
									mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return;
			}
		}
		
		// Marks video as opened from run(), so the later open-success event (5) starts MediaThread
		// right away instead of only notifying the UI.
		bVideoStart = true;
		
		// 开启通知监听线程
		bEventRun = true;
		eventntfThread = new EventNtfThread(socket, this);
		eventntfThread.start();
	}

	@Override
	public void preGo(int index)
	{
		// Indexes 1 to 5 map to the five preset commands; preGo sends them with 0 and preSet with
		// 1. For example preGo(3) sends PRESET_THREE with 0 and preSet(3) sends it with 1. Any
		// other index only logs.
		if (1 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 0);
		}
		else if (2 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 0);
		}
		else if (3 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 0);
		}
		else if (4 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 0);
		}
		else if (5 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FIVE, 0);
		}
		else {
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
	}
	
	@Override
	public void preSet(int index)
	{
		if (1 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 1);
		}
		else if (2 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 1);
		}
		else if (3 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 1);
		}
		else if (4 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 1);
		}
		else if (5 == index) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FIVE, 1);
		}
		else {
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
	}
	
	@Override
	public void ptzGo(int direction)
	{
		// Directions 0 to 3 move up, down, left and right, 6 stops, 9 and 10 call setZoom with 1
		// and 0; every other value, including 4, 5, 7 and 8, does nothing.
		switch (direction) {
		case 0:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP);
			break;
		case 1:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN);
			break;
		case 2:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT);
			break;
		case 3:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT);
			break;
		case 6:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
			break;
		case 9:
			socket.setZoom(1);
			break;
		case 10:
			socket.setZoom(0);
			break;
		default:
			break;
		}
	}
	
	private void ptzControl(int command)
	{
		socket.ptzctrlstandard(command, 0);
	}
	
	@Override
	public void close() {
		// Shutdown order is recording and playback, then talk and listen, then the video thread
		// and decoder, then the event thread, and last the camera and socket. Every thread polls
		// the socket, so each is stopped and joined before the socket is closed.
		if (bRecordStart) {
			System.out.println("[INFO]Device record has opened, will be closed.");
			stopRecord();
			bRecordStart = false;
		}
		
		if (bRecordPlay) {
			System.out.println("[INFO]Device record has play, will be closed.");
			VODStopPlayRecord();
			bRecordPlay = false;
		}
		
		if (bTalkStart) {
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		
		if (bAudioStart) {
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		
		if (bVideoRun) {
			try {
				// The flag is cleared before the join so MediaThread's loop ends, and the player
				// is closed only after the join so the thread cannot push into a closed player.
				bVideoRun = false;
				videoThread.join();
				if (null != h264Player) {
					h264Player.close();
					h264Player = null;
				}
			}
			catch (Exception e) {
			}
		}
		
		// 停止通知处理线程
		try {
			if (bEventRun) {
				bEventRun = false;
				eventntfThread.join();
			}
		}
		catch (Exception e) {
		}
		
		socket.closecamera();
		socket.close();
		
		System.out.println("[INFO]Close process all resource has released.");
	}
	
	@Override
	public void sendTalkData(byte[] bBuff)
	{
		// Sent talk bytes are added to the same static counter as received media.
		SocketClient.sumSize += bBuff.length;
		socket.sendvoicedata(bBuff);
	}
	
	@Override
	public void startAudio()
	{
		// Only asks the device to start; the AudioTrack and ListenThread are created later when
		// event 9 arrives. A return of 0 means the request failed.
		if (0 == socket.startaudiolisten()) {
			sendMessage(false, "打开摄像头监听失败......");
		}
	}

	@Override
	public void endAudio()
	{
		try {
			// Clearing bAudioStart ends ListenThread's loop; joining before release keeps the
			// thread from writing to a released AudioTrack. If the join throws, the method returns
			// before releasing the track or stopping listen on the device.
			bAudioStart = false;
			if (null != audioThread) {
				audioThread.join();
			}
		}
		catch (Exception e) {
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}
		
		if (null != mAudioTrack) {
			mAudioTrack.release();
			mAudioTrack = null;
		}

		if (0 == socket.stopaudiolisten()) {
			sendMessage(false, "关闭摄像头监听失败......");
		}
	}
	
	@Override
	public void startTalk()
	{
		// As with listen, TalkThread is created only when event 12 reports talk success.
		if (0 == socket.startvoice()) {
			sendMessage(false, "打开摄像头对讲失败......");
		}
	}
	
	@Override
	public void endTalk()
	{
		// close() only clears the thread's run flag and does not join; the thread stops after its
		// current read and releases its AudioRecord in its finally block.
		if (null != tthread) {
			tthread.close();
			tthread = null;
		}
		
		if (0 == socket.stopvoice()) {
			sendMessage(false, "关闭摄像头对讲失败......");
		}
	}
	
	@Override
	public void snap()
	{
		// hh is the 12-hour clock, so 09:05:07 and 21:05:07 on the same day both format as
		// 09-05-07; snap(String) deletes an existing file, so the later snapshot replaces the
		// earlier one.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
		Date curDate = new Date(System.currentTimeMillis());
		String fileName = formater.format(curDate);
		
		String strSavePath = "/mnt/sdcard/DCIM/" + fileName + ".jpg";
		snap(strSavePath);
	}
	
	@Override
	public void snap(String strSavePath)
	{
		// Only validates and schedules; MediaThread writes the file when the next frame arrives.
		// An existing file is deleted first, and the parent must exist: for
		// "/mnt/sdcard/DCIM/a.jpg" the directory "/mnt/sdcard/DCIM" is checked.
		if (null == strSavePath || 0 == strSavePath.length()) {
			return;
		}
		
		File file = new File(strSavePath);
		if (file.exists()) {
			if (!file.delete()) {
				sendMessage(false, "截图失败，该图片已存在");
				return;
			}
		}
		
		String strPath = strSavePath.substring(0, strSavePath.lastIndexOf("/"));
		File directory = new File(strPath);
		if (!directory.exists()) {
			sendMessage(false, "截图失败，保存路径不存在");
			return;
		}
		
		isSnap = true;
		mSnapSavePath = strSavePath;
	}
	
	@Override
	public int getSumSize()
	{
		return SocketClient.sumSize;
	}
	
	@Override
	public void setCameraDirection(int direction) {
		socket.setImgFlip(direction);
	}
	
	@Override
	public int getCameraDirection() {
		return 0;
	}
	
	private class MediaThread extends Thread {
		private SocketClient vSocket = null;

		public MediaThread(SocketClient obj) {
			super();
			vSocket = obj;
		}

		@Override
		public void run() {
			System.out.println("[INFO]Media thread has started.");
			
			// Polls the socket without sleeping; zero-length results are skipped.
			while (bVideoRun) {
				
				byte[] videodata1 = socket.getvideostream();
				if (0 != videodata1.length) {
					// An Annex B start code, 00 00 00 01 or 00 00 01, marks the frame as H.264
					// (0); anything else is handled as MJPEG (1).
					if (0 == videodata1[0] && 0 == videodata1[1] && 0 == videodata1[2] && 1 == videodata1[3]) {
						videostreamtype = 0;
					}
					else if (0 == videodata1[0] && 0 == videodata1[1] && 1 == videodata1[2]) {
						videostreamtype = 0;
					}
					else {
						videostreamtype = 1;
					}
					
					SocketClient.sumSize += videodata1.length;
					// For MJPEG the raw frame bytes are written as the JPEG file. On IOException
					// the missing parent directory is created for later requests; isSnap is
					// cleared either way, so this request is not retried. The frame taken for the
					// snapshot is not displayed.
					if (isSnap && 1 == videostreamtype) {
						try {
							FileOutputStream fos = new FileOutputStream(mSnapSavePath);
							fos.write(videodata1);
							fos.close();
							
							String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						} 
						catch (IOException e) {
							try {
								String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
								File file = new File(strPath);
								if (!file.exists() && !file.isDirectory()) {
									file.mkdir();
								}
							}
							catch (Exception ef) {
								ef.printStackTrace();
							}
			
							e.printStackTrace();
						}
						
						isSnap = false;
					}
					else if (isSnap && 0 == videostreamtype && null != h264Player) {
						Bitmap bmp = H264Player.snapShot();
						if (null != bmp) {
							String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							File directory = new File(strPath);
							if (!directory.exists()) {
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
							}
							catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						isSnap = false;
					}
					else if (0 == videostreamtype) {
						// The player is created on the first H.264 frame and reused until close,
						// StopRealPlay or VODStopPlayRecord sets it back to null.
						if (null == h264Player) {
							h264Player = new H264Player(mediaHandle);
						}
						h264Player.push(0, videodata1);
					}
					else if (1 == videostreamtype) {
						// MJPEG frames go straight to mediaHandle for display without the decoder.
						mediaHandle.showJPEG(videodata1, 0, videodata1.length);
					}
				}
			}
			
			System.out.println("Video receive thread has exited.");
		}
	}
	
	private class ListenThread extends Thread {
		private SocketClient vSocket = null;
		
		public ListenThread(SocketClient obj) {
			super();
			vSocket = obj;
		}
		
		@Override
		public void run() {
			System.out.println("[INFO]Listen thread has started.");
			
			// Writes each non-empty chunk to the AudioTrack and sleeps 1 ms when none is ready;
			// event 9 creates the track before starting this thread.
			while (bAudioStart) {
				byte[] audiodata = vSocket.getaudiostream();
				if (null != audiodata && 0 != audiodata.length) {
					SocketClient.sumSize += audiodata.length;
					
					mAudioTrack.write(audiodata, 0, audiodata.length);
				}
				else {
					try {
						Thread.sleep(1);
					}
					catch (InterruptedException e) {
					}
				}
			}
			
			System.out.println("Video receive thread has exited.");
		}
	}
	
	private class EventNtfThread extends Thread {
		private SocketClient vSocket = null;
		private MediaFetch vMf = null;
		
		public EventNtfThread(SocketClient obj, MediaFetch mf) {
			super();
			vSocket = obj;
			vMf = mf;
		}
		
		@Override
		public void run() {
			System.out.println("[INFO]Event ntf thread has started.");
			
			// geteventnotify returns -1 when no event is pending, which costs a 1 ms sleep; each
			// other code maps to the action in its case.
			while (bEventRun) {
				int iEventNtf = vSocket.geteventnotify();
				switch (iEventNtf) {
				case -1:	// 无通知
					try {
						Thread.sleep(1);
					}
					catch (InterruptedException e) {
					}
					break;
				case 0:		// 服务器会话断开
					System.out.println("[INFO]Receive session break event ntf.");
					vSocket.handleMsg(SERVER_ERROR, null, 0, 0);
					break;
				case 3:		// 连接摄像头失败
					System.out.println("[INFO]Receive connect failed event ntf.");
					// Before video has started (the opencamera path), a connect failure goes to
					// the UI as handler message 21; afterwards it signals start play and reports a
					// camera error.
					if (!bVideoStart) {
						handler.sendMessage(handler.obtainMessage(21, null));
					}
					else {
						sendStartPlay();
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					}
					break;
				case 5:		// 打开摄像头成功
					System.out.println("[INFO]Receive open camera success event ntf.");
					// On the opencamera path, if StartRealPlay has not set bRealPlayStart, only
					// the UI is told (message 20). After real play started, or on the run and
					// playback paths, a new MediaThread is started. Start play is signaled in both
					// cases.
					if (!bVideoStart) {
						if (!bRealPlayStart){
							System.out.println("[INFO]handler.obtainMessage(Code.MSG_OPENCAMERA_SUCCESS, null)");
							handler.sendMessage(handler.obtainMessage(20, null));
						}
						else {
							bVideoRun = true;
							videoThread = new MediaThread(socket);
							videoThread.start();
						}
						
						sendStartPlay();
					}
					else {
						bVideoRun = true;
						videoThread = new MediaThread(socket);
						videoThread.start();
						sendStartPlay();
					}
					
					if (bRecordPlay) {
						handler.sendMessage(handler.obtainMessage(23, null));
					}
					
					break;
				case 26:	// 打开摄像头失败
					System.out.println("[INFO]Receive open camera failed event ntf.");
					// An open failure during playback sends handler message 24 and ends the
					// playback state; otherwise it is reported as a camera error.
					if (bRecordPlay) {
						handler.sendMessage(handler.obtainMessage(24, null));
						bRecordPlay = false;
					}
					else {
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					}
					break;
				case 9:		// 打开监听成功
					System.out.println("[INFO]Receive open camera listen success event ntf.");
					// The track plays 8000 Hz mono 16-bit PCM in stream mode with the minimum
					// buffer. It is created once and reused until endAudio releases it.
					// bAudioStart is set before the thread starts, or its loop would exit at once.
					if (null == mAudioTrack) {
						int mMinBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT);
						mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 
								8000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT, 
								mMinBufSize, AudioTrack.MODE_STREAM);
					}
					
					bAudioStart = true;
					
					audioThread = new ListenThread(socket);
					audioThread.start();
					
					mAudioTrack.play();
					break;
				case 27:	// 打开监听失败
					System.out.println("[INFO]Receive open camera listen failed event ntf.");
					vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
					break;
				case 12:	// 打开对讲成功
					System.out.println("[INFO]Receive open camera talk success event ntf.");
					// A new TalkThread is created only if none exists; bTalkStart lets close and
					// StopRealPlay end talk later.
					if (null == tthread) {
						tthread = new TalkThread();
						tthread.start();
					}
					
					bTalkStart = true;
					break;
				case 28:	// 打开对讲失败
					System.out.println("[INFO]Receive open camera talk failed event ntf.");
					vSocket.handleMsg(TALK_FAILED, null, 0, 0);
					break;
				case 18:	// 录像查询成功
					handler.sendMessage(handler.obtainMessage(22, null));
					break;
				case 23:	// 录像播放成功
					// The total length is cached, and bVideoStart is set so the following
					// open-success event starts the video thread directly.
					mRecordTotalTime = VODGetRecordTotalTime();
					bVideoStart = true;
					bPlayRecord = true;
					break;
				case 51:	// 录像播放停止
					bPlayRecord = false;
					break;
				case 29:	// 录像下载失败
					vSocket.handleMsg(RECORD_DOWNLOAD_FAILED, null, 0, 0);
					break;
				case 36:	// 修改密码成功
					int iResult1 = GetModifyPasswordResult();
					break;
				case 37:	// 修改密码失败
					int iResult2 = GetModifyPasswordResult();
					break;
				// Codes 61 to 63 are forwarded to the handler under the same numbers.
				case 61:
					System.out.println("[INFO]Receive set alarm notice email success event ntf.");
					handler.sendMessage(handler.obtainMessage(61, null));
					break;
				case 62:
					System.out.println("[ERROR]Receive set alarm notice email failed event ntf.");
					handler.sendMessage(handler.obtainMessage(62, null));
					break;
				case 63:
					System.out.println("[ERROR]Receive user or password check failed event ntf.");
					handler.sendMessage(handler.obtainMessage(63, null));
					break;
				default:
					break;
				}
			}
			
			System.out.println("Break ntf thread has exited.");
		}
	}
	
	private class TalkThread extends Thread {
		/**
		 * Replaced in the constructor by the minimum record buffer for 8000 Hz mono 16-bit; the
		 * same size sizes the AudioRecord and the read buffer.
		 */
		private int m_in_size = 1024;
		protected AudioRecord m_in_rec;
		private byte[] m_in_bytes;
		private boolean m_keep_running;
		
		public TalkThread() {
			super();
			
			m_in_size = AudioRecord.getMinBufferSize(8000,   
			        AudioFormat.CHANNEL_CONFIGURATION_MONO,   
			        AudioFormat.ENCODING_PCM_16BIT);
			
			m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 
					8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, 
					AudioFormat.ENCODING_PCM_16BIT,   
					m_in_size);
			
			m_in_bytes = new byte[m_in_size];
			m_keep_running = true;
		}
		
		@Override
		public void run() {
			try
			{
				// Start Recording
				m_in_rec.startRecording();
				// Each pass blocks reading up to m_in_size bytes from the microphone and sends the
				// buffer through sendTalkData, which also counts the bytes; the loop ends once
				// close() clears the flag.
				while (m_keep_running)
				{
					int numberOfShort = m_in_rec.read(m_in_bytes, 0, m_in_size);
					sendTalkData(m_in_bytes);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// stop() throws IllegalStateException if recording never started; catching it lets
				// release() still run.
				try {
					m_in_rec.stop();
				}
				catch (IllegalStateException e) {
				}
				m_in_rec.release();
			}
		}
		
		public void close() {
			m_keep_running = false;
		}
	}

	@Override
	public void light(boolean command) {
		if (command) {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON, 0);
		}
		else {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF, 0);
		}
	}

	@Override
	public void aircondition(boolean command) {
		if (command) {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_ON, 0);
		}
		else {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_OFF, 0);
		}
	}

	@Override
	public void curtain(int command) {
		// 0 closes, 1 opens, and any other value stops the curtain.
		if (command == 0) {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE, 0);
		}
		else if (command == 1) {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN, 0);
		}
		else {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP, 0);
		}
	}

	@Override
	public int opencamera() {
		// Both flags are reset so that the next open-success event only notifies the UI (message
		// 20); StartRealPlay later sets bRealPlayStart. Returns 1 on success and 0 on failure.
		bVideoStart = false;
		bRealPlayStart = false;
		if (false == vi.getConnectMode()) {
			if (vi.GetDistributeType()) {
				// 分布式
				if (1 != opencamerabyDistribute(vi.getDdnsServer(), 
						vi.getDdnsname(), 
						vi.getUsername(), 
						vi.getPassword(),
						   mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return 0;
				}
			}
			else {
				if (1 != socket.opencamera(1, mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return 0;
				}
			}
		}
		else {
			// DDNS 模式
			if (1 != opencamerabyddns(vi.getDdnsServer(), 
									vi.getDdnsname(), 
									vi.getUsername(), 
									vi.getPassword(),
									1,
									mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return 0;
			}
		}
		
		// 开启通知监听线程
		bEventRun = true;
		eventntfThread = new EventNtfThread(socket, this);
		eventntfThread.start();
		
		return 1;
	}

	@Override
	public int closecamera() {
		close();
		return 1;
	}

	@Override
	public int setwifi(String ssid, String key, int wififlag, int encmode, int authmode, int keyflag) {
		return socket.setwifi(ssid, key, wififlag, encmode, authmode, keyflag);
	}

	@Override
	public int startRecord(String strSavePath) {
		if (null == strSavePath || 0 == strSavePath.length()) {
			return 0;
		}
		
		int iRet = 1;
		// The native recorder returns 0 on success; only then is bRecordStart set, which close()
		// checks.
		if (0 != JNIH264StreamDecode.startRecord(strSavePath, 0)) {
			iRet = 0;
			sendMessage(false, "录像失败");
		}
		else {
			bRecordStart = true;
			sendMessage(false, "录像已保存到" + strSavePath);
		}
		
		return iRet;
	}

	@Override
	public int stopRecord() {
		// Always returns 1, and does nothing if no recording is running.
		if (bRecordStart) {
			JNIH264StreamDecode.stopRecord();
			bRecordStart = false;
		}
		
		return 1;
	}

	@Override
	public int getWifiList() {
		return socket.getWifiList();
	}

	@Override
	public String getWifiInfoDatas() {
		return socket.getWifiInfoData();
	}

	@Override
	public int VODSearch(short nVodType, String startTime, String endTime, short pageIndex, short pageSize) {
		// A null or empty start or end time returns 0 without contacting the device.
		if (null == startTime || 0 == startTime.length()) {
			return 0;
		}
		else if (null == endTime || 0 == endTime.length()) {
			return 0;
		}
		
		return socket.VODSearch(nVodType, startTime, endTime, pageIndex, pageSize);
	}

	@Override
	public String getVODSearchData() {
		return socket.getVODSearchData();
	}
	
	@Override
	public long VODStartDownload(String filename, int iChannelNo, String savepath) {
		return socket.VODStartDownload(filename, iChannelNo);
	}

	@Override
	public int VODStartPlayRecord(String fileName) {
		if (null == fileName || 0 == fileName.length()) {
			return 0;
		}
		
		// bRecordPlay is set before the device call so events 5 or 26 that arrive meanwhile are
		// handled as playback; it is cleared on a 0 result, and any nonzero result becomes 1.
		mRecordPathString = fileName;
		bRecordPlay = true;
		int iRet = socket.VODStartPlayRecord(mRecordPathString);
		if (0 == iRet) {
			bRecordPlay = false;
		}
		else {
			iRet = 1;
		}
		
		return iRet;
	}

	@Override
	public int VODSeekPlayRecord(int percent) {
		return socket.VODSeekPlayRecord(percent);
	}

	@Override
	public int VODStopPlayRecord() {
		// The video thread is stopped and joined first, then the audio thread. If a join throws,
		// playback state is still cleared and the device is still told to stop, but the result is
		// 0 instead of 1.
		try {
			if (bVideoRun) {
				bVideoRun = false;
				videoThread.join();
				if (null != h264Player) {
					h264Player.close();
					h264Player = null;
				}
			}
			
			System.out.println("Stop play record, video thread exit.");
			
			if (bAudioStart) {
				bAudioStart = false;
				audioThread.join();
			}
			
			System.out.println("Stop play record, audio thread exit.");
		}
		catch (Exception e) {
			bRecordPlay = false;
			socket.VODStopPlayRecord();
			System.out.println("Stop play record, send VODStopPlayRecord().");
			return 0;
		}
		
		bRecordPlay = false;
		socket.VODStopPlayRecord();
		System.out.println("Stop play record, send VODStopPlayRecord().");
		return 1;
	}
	
	@Override
	public int VODGetRecordTotalTime() {
		return socket.VODGetRecordTotalTime();
	}

	@Override
	public int VODGetCurrentTimestamp() {
		return socket.VODGetCurrentTimestamp();
	}

	@Override
	public int ModifyPassword(String strNewPwd) {
		return socket.ModifyPassword(strNewPwd);
	}

	@Override
	public int GetModifyPasswordResult() {
		return socket.GetModifyPasswordResult();
	}

	@Override
	public int VODStopDownload(long downloadhandle) {
		return socket.VODStopDownload(downloadhandle);
	}

	@Override
	public byte[] VODDownloadData(long downloadhandle) {
		return socket.VODGetDownloadData(downloadhandle);
	}

	@Override
	public long opencamerabyddns(String serveraddress, 
								String username, 
								String password,
								String tcppsw, 
								int streamtype, 
								int channelid) {
		long ret = 1;
		// The socket returns 1 on success; any other value logs, reports a connect error here and
		// returns 0.
		if (1 != socket.opencamerabyddns(serveraddress, username, password, tcppsw, streamtype, channelid)) {
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
			
			ret = 0;
		}
		
		return ret;
	}

	@Override
	public long opencamerabyDistribute(String serveraddress,
			String username, String password, String tcppsw, int channelid) {
		long ret = 1;
		if (1 != socket.opencamerabydistribute(serveraddress, username, password, tcppsw, channelid)) {
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
			
			ret = 0;
		}
		
		return ret;
	}

	@Override
	public int QueryRecordStatus() {
		return socket.QueryRecordStatus();
	}

	@Override
	public String GetRecordStatus() {
		return socket.GetRecordStatus();
	}

	@Override
	public int StartRealPlay(int channelNo) {
		int iRet = 0;
		// bRealPlayStart is set only on success; EventNtfThread reads it on event 5 to start the
		// video thread.
		if (0 == socket.StartRealPlay(channelNo)) {
			sendMessage(false, "打开视频失败");
		}
		else {
			iRet = 1;
			bRealPlayStart = true;
		}
		
		return iRet;
	}
	
	@Override
	public int StopRealPlay() {
		// Talk and listen are ended first, then the video thread and decoder, and last the device
		// stream. Returns 1 only if the device stop succeeds.
		if (bTalkStart) {
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		
		if (bAudioStart) {
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		
		int iRet = 0;
		bRealPlayStart = false;
		if (bVideoRun) {
			try {
				bVideoRun = false;
				videoThread.join();
				if (null != h264Player) {
					h264Player.close();
					h264Player = null;
				}
			}
			catch (Exception e) {
			}
		}
		
		if (0 == socket.StopRealPlay()) {
			sendMessage(false, "关闭视频失败");
		}
		else {
			iRet = 1;
		}
		
		return iRet;
	}

	@Override
	public int QueryCameraStatus() {
		return socket.QueryCameraStatus();
	}

	@Override
	public int setRecordState(int iState) {
		return socket.setRecordState(iState);
	}

	@Override
	public int setAlarmStatus(int iStatus) {
		return socket.setAlarmState(iStatus);
	}

	@Override
	public int setCameraOSD(String strOSDContent) {
		return socket.setCameraOSD(strOSDContent);
	}

	@Override
	public int SetAlarmNoticeEmail(String strEmail) {
		return socket.setAlarmNoticeEmail(strEmail);
	}

	@Override
	public int SetAlarmSensitivity(int iIndex, int iLevel) {
		return socket.setAlarmSensitivity(iIndex, iLevel);
	}

	@Override
	public int openRealStream(int channelNo) {
		// Same device call as StartRealPlay, but it sets no flag and sends no message; the result
		// is reduced to 0 or 1.
		return (0 == socket.StartRealPlay(channelNo)? 0:1);
	}

	@Override
	public int closeRealStream() {
		return (0 == socket.StopRealPlay()?0:1);
	}
	
	@Override
	public byte[] getVideoData(){
		// Returns null if there is no socket; otherwise reads from the same stream MediaThread
		// polls.
		if(null == socket){
			return null; 
		}else{
			return socket.getvideostream();
		}
	}
}
