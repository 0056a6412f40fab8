/*
 * Drives one network camera through a SocketClient, covering live H.264 or JPEG video, listen-in
 * audio, two-way talk, pan/tilt and presets, device switches and snapshots. opencamera() or run()
 * logs in and starts EventNtfThread, which polls the socket for event codes and reacts to them. An
 * open-success event may start MediaThread (video), a listen-success event starts ListenThread
 * feeding an AudioTrack, and a talk-success event starts TalkThread sending microphone audio.
 * These threads share the socket and are steered by the flags bVideoStart, bAudioStart, isRun and
 * isSnap, which other threads flip to end loops or request a snapshot. close() stops talk, listen
 * and video before it joins the event thread and closes the camera and the socket.
 */
package com.selvenex.ipcam.imp.huiyan;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;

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

public class MediaFetchRayComm extends MediaFetch {

	//消息定义
	private static final int CAMERA_ERROR = 9000;
	private static final int SERVER_ERROR = 9001;
	
	/**
	 * With the two codes above, these are op values the event thread feeds back into the socket's
	 * handleMsg, so failures reach the UI through the same switch as stream data; they must not
	 * equal 1 (video) or 2 (audio).
	 */
	private static final int CONNECT_FAILED = 9002;
	private static final int LISTENIN_FAILED = 9003;
	private static final int TALK_FAILED = 9004;

	
	/**
	 * Shared by the caller's thread and every worker thread below; each protocol request and
	 * stream read goes through this one object.
	 */
	private SocketClient socket;
	
	//事件通知线程
	private EventNtfThread eventntfThread = null;
	
	private H264Player h264Player = null;	
	private MediaThread videoThread = null;
	/**
	 * Rewritten by MediaThread for every frame from its leading bytes, so one stream can switch
	 * between H.264 and JPEG.
	 */
	private int videostreamtype = 0; //视频类型，0 H264，1 JPEG
	/**
	 * Loop flag of MediaThread, and also what the event thread checks on open-success: run() sets
	 * it true so video starts at once, while opencamera() sets it false so only message 20 is
	 * posted.
	 */
	private boolean bVideoStart = false;

	private AudioTrack mAudioTrack = null;
	private ListenThread audioThread = null;
	/**
	 * Loop flag of ListenThread; set only when the listen-success event arrives, not when
	 * startAudio() is called.
	 */
	private boolean bAudioStart = false;
	private boolean bTalkStart = false;

	/**
	 * Created on the talk-success event; endTalk() asks it to stop and drops the reference.
	 */
	private TalkThread tthread;
	
	//截图处理
	private boolean isSnap = false; //判断是否需要截图
	/**
	 * Set by snap(String) together with isSnap and read by MediaThread when it handles the next
	 * frame.
	 */
	private String mSnapSavePath = null; //截图保存路径
	
	//构造函数
	public MediaFetchRayComm(Handler handler, SurfaceView surfaceview, VideoInfo vi){
		super(handler, surfaceview, vi);
		Log.v("MediaFetchRayComm", "Constraction!!!!!!!!!");
		// The counter is static, so resetting it here also resets the total seen by any other
		// instance; every stream and the talk path add to it.
		SocketClient.sumSize = 0;
		// Routes ops by number: 1 and 2 carry stream data, and the 9000-range codes come from the
		// event thread and become handler messages.
		socket = new SocketClient(vi.getIp(), vi.getPort(), vi.getUsername(), vi.getPassword()){
	
			@Override
			protected void handleMsg(int op, byte[] body, int offset, int size) {
				switch(op){
				case 1:
					MediaFetchRayComm.this.handleVideo(body, offset);
					break;
				case 2:
					MediaFetchRayComm.this.handleAudio(body, offset);
					break;
				case CAMERA_ERROR:
					MediaFetchRayComm.this.sendMessage(true, "摄像头错误，可能已断开......");
					break;
				case SERVER_ERROR:
					MediaFetchRayComm.this.sendMessage(true, "服务器错误，可能已断开......");
					break;
				case CONNECT_FAILED:
					MediaFetchRayComm.this.sendMessage(false, "摄像头错误，可能已断开......");
					break;
				case LISTENIN_FAILED:
					MediaFetchRayComm.this.sendMessage(false, "打开摄像头监听失败......");
					break;
				case TALK_FAILED:
					MediaFetchRayComm.this.sendMessage(false, "打开摄像头对讲失败......");
					break;
				}
			}
		};	
	}
	
	//处理视频流数据
	private void handleVideo(byte[] body, int offset){
		if(h264Player != null){
			// offset is not used; the whole body array is pushed on channel 0.
			h264Player.push(0, body);
		}
	}
	
	//处理音频流数据
	private void handleAudio(byte[] body, int audiotype){
		if(mAudioTrack != null){
			// The second parameter receives the offset 1 from ListenThread but is not used; the
			// whole array is written.
			mAudioTrack.write(body, 0, body.length);
		}		
	}
	
	
	//登录
	private long login(){
		// Returns 0 on failure, and callers test for exactly 0.
		long rc = socket.opencamera(1, 0);
		if(0 == rc){
			Log.e("Raycomm B", "Open camera failed.");
		}
		else
		{
			Log.v("Raycomm B", "Open camera successful.");
		}
		return rc;
	}
	
	//打开音频
	@Override
	public void startAudio(){
		// Only sends the request; playback begins when event 9 arrives on the event thread.
		if(0 == socket.startaudiolisten()){
			sendMessage(false, "打开摄像头监听失败......");
		}
	}
	
	//关闭音频
	@Override
	public void endAudio(){
		if(0 == socket.stopaudiolisten()){
			sendMessage(false, "关闭摄像头监听失败......");
		}			
		try{
			// The flag is cleared before the join so ListenThread leaves its loop; the join then
			// waits so the track is not released while that thread is still writing to it. If no
			// listen thread was ever made, the join throws, and the catch returns before the track
			// is released.
			bAudioStart = false;
			audioThread.join();
		} catch(Exception ex){
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}
		if(mAudioTrack != null){
			mAudioTrack.release();
			mAudioTrack = null;					
		}		
	}
	
	//打开对讲
	@Override
	public void startTalk(){
		// Success only sends the request; the microphone thread starts when event 12 arrives.
		if(0 == socket.startvoice()){
			sendMessage(false, "打开摄像头对讲失败......");
		}		
	}
	
	//关闭对讲
	@Override
	public void endTalk(){
		if(tthread != null){
			// close() only clears a flag; the thread ends after its current read and then releases
			// the recorder, and nothing here waits for it.
			tthread.close();
			tthread = null;
		}
		if(0 == socket.stopvoice()){
			sendMessage(false, "关闭摄像头对讲失败......");
		}		
	}
	
	@Override
	public void sendTalkData(byte[] data){
		// Outgoing talk bytes count toward the same traffic total as received video and audio.
		SocketClient.sumSize += data.length;
		socket.sendvoicedata(data);
	}
	
	//控制
	@Override
	public void ptzGo(int command){
		// 0 to 3 move up, down, left and right, 6 stops, 9 and 10 set zoom to 1 and 0; any other
		// value does nothing.
		switch(command){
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
		
			
		}
	}
	
	//控制命令
	private void ptzControl(int command){
		socket.ptzctrlstandard(command, 0);
	}
	
	//预置点执行
	@Override
	public void preGo(int index){
		
		// Indexes 1 to 5 each map to one preset; the second argument 0 here means go, while preSet
		// passes 1 for the same preset codes.
		if(1 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 0);
		}
		else if(2 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 0);
		}
		else if(3 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 0);
		}
		else if(4 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 0);
		}
		else if(5 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FIVE, 0);
		}
		else
		{
			System.out.println("[ERROR]Device ptz ctrl go failed, index is ." + index);
		}
	}
	
	//预置点设置
	@Override
	public void preSet(int index){
		// Same index mapping as preGo, with 1 as the second argument to store the current
		// position.
		if(1 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 1);
		}
		else if(2 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 1);
		}
		else if(3 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 1);
		}
		else if(4 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 1);
		}
		else if(5 == index){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FIVE, 1);
		}
		else
		{
			System.out.println("[ERROR]Device ptz ctrl set failed, index is ." + index);
		}
	}
	
	//关闭
	@Override
	public void close() {		
		//关闭对讲
		if(bTalkStart){
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		
		//关闭监听
		if(bAudioStart){
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
	
		//关闭视频
		if(bVideoStart){
			System.out.println("[INFO]Device video has opened, will be closed.");
			StopRealPlay();
		}	

		// StopRealPlay may already have closed and nulled the player; this covers a player that
		// still exists.
		if(h264Player != null){
			h264Player.close();
		}	
		
		try{
			// Clearing isRun ends EventNtfThread's loop; if no event thread was started, the
			// exception from join is swallowed.
			isRun = false;
			eventntfThread.join();
		} catch(Exception ex){
		}
		
		socket.closecamera();
		socket.close();
		
		System.out.println("[INFO]Close process all resource has released.");

	}
	
	//运行
	@Override
	public void run() {
		// Unlike opencamera(), this path sets bVideoStart true, so the open-success event starts
		// MediaThread at once, and it does not set isRun here.
		if(0 == login()){
			sendConnectError();
		}
		else{
			bVideoStart = true;
			eventntfThread = new EventNtfThread(socket);
			eventntfThread.start();
		}
	}	
	
	//获取流量数据
	@Override
	public int getSumSize(){
		// Static total across all instances: received video and audio plus sent talk data.
		return SocketClient.sumSize;
	}
	
	//设置摄像头方向
	@Override
	public void setCameraDirection(int flag){
		socket.setImgFlip(flag);
	}
	
	@Override
	public int getCameraDirection(){
		// Always 0, whatever setCameraDirection was given.
		return 0;
	}
	
	//控制补光
	@Override
	public void light(boolean flag){
		if(flag){
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON, 0);
		}
		else{
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF, 0);
		}
	}

	@Override
	public void aircondition(boolean flag){
		if(flag){
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_ON, 0);
		}
		else{
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_OFF, 0);
		}
	}

	@Override
	public void curtain(int status){
		// 0 closes, 1 opens, and any other value stops the curtain.
		if(status == 0){
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE, 0);
		}
		else if(status == 1){
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN, 0);
		}
		else{
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP, 0);
		}
	}
			
	//截图
	@Override
	public void snap() {
		//设定文件名
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
		Date curDate = new Date(System.currentTimeMillis());
		String fileName = formater.format(curDate);
		
		// The hh pattern is a 12-hour clock, so a capture at 14:05:09 and one at 02:05:09 on the
		// same day produce the same name, and snap(String) rejects the second because the file
		// exists.
		String strSavePath = "/mnt/sdcard/DCIM/" + fileName + ".jpg";
		snap(strSavePath);
	}

	//截图 保存到XXX XXX/aa.jpg
	@Override
	public void snap(String strSavePath) {
		// A null or empty path is ignored with no message.
		if ((strSavePath != null) && (strSavePath.length() != 0)){ 
			File file = new File(strSavePath);
			if (file.exists()){
				sendMessage(false, "截图失败，该图片已存在");
			}
			else{
				// The parent directory is the text before the last '/'; a path with no '/' makes
				// lastIndexOf return -1 and substring throw.
				String strPath = strSavePath.substring(0, strSavePath.lastIndexOf("/"));
				File directory = new File(strPath);
				if(!directory.exists()){
					sendMessage(false, "截图失败，保存路径不存在");		
				}
				else{				
					// No file is written here; MediaThread saves the next frame it handles and
					// then clears the flag.
					isSnap = true;
					mSnapSavePath = strSavePath;						
				}
			}
		}		
	}


	//打开摄像头
	@Override
	public int opencamera(){
		Log.v("MediaFetchRayComm", "opencamera()");
		// Returns 1 on success and 0 on failure, while socket.startRealPlay and stopRealPlay use 0
		// for success.
		int rc = 1;
		if(0 == login()){
			sendConnectError();
			rc = 0;
		}
		else{
			// With bVideoStart false, the open-success event only posts message 20; StartRealPlay
			// sets it true later.
			bVideoStart = false;
			isRun = true;
			eventntfThread = new EventNtfThread(socket);
			eventntfThread.start();
		}
		return rc;
	}
	
	//关闭摄像头
	@Override
	public int closecamera(){
		close();
		// Always returns 1, since close() reports nothing back.
		return 1;
	}
	
	//打开视频
	@Override
	public int StartRealPlay(int iChannelNo){	
		int rc = 0;
		// The flag is set before the request whatever the outcome, so a failed start still leaves
		// StopRealPlay and close() treating video as running.
		bVideoStart = true;
		if(0 != socket.startRealPlay(iChannelNo)){
			sendMessage(false, "打开视频失败");		
		}
		else{
			rc = 1;
		}
		return rc;
	}
	
	//关闭视频
	@Override
	public int StopRealPlay(){
		int rc = 0;
		
		//关闭对讲
		if(bTalkStart){
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		
		//关闭监听
		if(bAudioStart){
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		
		if(bVideoStart){
			try{
				// Clearing the flag then joining makes MediaThread finish before its player is
				// closed; if no video thread exists, the exception is swallowed and the player
				// stays open here.
				bVideoStart = false;
				videoThread.join();
				if(h264Player != null){
					h264Player.close();
					h264Player = null;
				}				
			} catch(Exception ex) {
				
			}		
		}

		if(0 != socket.stopRealPlay()){
			sendMessage(false, "关闭视频失败");		
		}
		else{
			rc = 1;
		}
		
		return rc;
	}
	
	
	//获取视频流
    @Override
    public byte[] getVideoData(){
    	// Returns null when no socket exists; otherwise whatever frame the socket yields.
    	return (socket == null) ? null : socket.getvideostream();
    }
	
	
	
	//视频线程
	private class MediaThread extends Thread{
		private SocketClient vSocket = null;
		public MediaThread(SocketClient obj){
			vSocket = obj;
		}	
		
		@Override
		public void run(){
			System.out.println("[INFO]Media thread has started.");
			while(bVideoStart){
				byte[] videodata = socket.getvideostream();
				// Empty reads are skipped and the loop polls again.
				if(videodata.length == 0){
					continue;
				}
				// An Annex B start code (00 00 00 01 or 00 00 01) marks H.264; any other first
				// bytes are treated as a JPEG image.
				if(videodata[0] == 0 && videodata[1] == 0 && videodata[2] == 0 && videodata[3] == 0x01){
					videostreamtype = 0;
				}
				else if(videodata[0] == 0 && videodata[1] == 0 && videodata[2] == 1){
					videostreamtype = 0;
				}
				else
				{
					videostreamtype = 1;
				}
				// Counted before the snapshot checks, so a frame used for a snapshot is also
				// counted.
				SocketClient.sumSize += videodata.length;
				// For JPEG streams the raw frame bytes are the image file; the frame is not shown
				// on screen because of the continue below.
				if(isSnap && videostreamtype == 1){
	    			try {
	    				FileOutputStream fos = new FileOutputStream(mSnapSavePath);
	    				fos.write(videodata);						
	    				fos.close();
						String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						sendMessage(false, "图片已保存到" + strPath);	
						
					} catch (IOException e) {
						// On a write failure the missing parent directory is created, but this
						// snapshot is lost; a new snap call is needed.
						try{
							String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							File file = new File(strPath);
							if (!file.exists() && !file.isDirectory()){      
								file.mkdir();    
							}
						} catch (Exception ef){
							ef.printStackTrace();
						}					
						e.printStackTrace();
					}  
	    			// Cleared whether or not the write worked, so each request yields at most one
	    			// attempt.
	    			isSnap = false;
	    			continue;
				}
				else if(isSnap && videostreamtype == 0 && h264Player != null){
					// H.264 snapshots come from the player's decoded picture and are saved as JPEG
					// at quality 80.
					Bitmap bmp = H264Player.snapShot();
					if(bmp != null){
						//保存
						String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						File directory = new File(strPath);
						if(!directory.exists()){
							directory.mkdir();
						}
						File captureFile = new File(mSnapSavePath);
						if(!captureFile.exists()){
							try {
								captureFile.createNewFile();
							} catch(IOException e) {
								e.printStackTrace();
							}
						}
						try {
							BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(captureFile));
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
					// Cleared even when no bitmap was available, which drops the request with no
					// message.
					isSnap = false;
					continue;
				}
				
				
				if(videostreamtype == 0){
					if(h264Player == null){
						// The player is made lazily on the first H.264 frame and reused until
						// StopRealPlay or close() closes it.
						h264Player = new H264Player(mediaHandle);
					}
					h264Player.push(0, videodata);
				}
				else if(1 == videostreamtype){
					// JPEG frames go straight to display, with no decoder.
					mediaHandle.showJPEG(videodata, 0, videodata.length);				
				}							
			}		
			System.out.println("Video receive thread has exited.");
		}		
	}
	
	//接收事件通知线程
	private class EventNtfThread extends Thread{
		private SocketClient vSocket = null;
		public EventNtfThread(SocketClient obj){
			vSocket = obj;
		}	
		
		@Override
		public void run(){
			System.out.println("[INFO]Event ntf thread has started.");
			while(isRun){
				// -1 means no event is pending; the loop then sleeps 1 ms before polling again.
				int iEventNtf = vSocket.geteventnotify();
				switch(iEventNtf){
				case -1:
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					break;
				case 3:
					System.out.println("[INFO]Receive connect failed event ntf.");
					// Connection lost: when video is not marked as started the UI gets message 21;
					// otherwise it gets the start-play notice followed by the camera error.
					if(!MediaFetchRayComm.this.bVideoStart){	
						MediaFetchRayComm.this.handler.sendMessage(MediaFetchRayComm.this.handler.obtainMessage(21, null));
					}
					else
					{
						MediaFetchRayComm.this.sendStartPlay();
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					}
					break;
				case 0:
					System.out.println("[INFO]Receive session break event ntf.");
					vSocket.handleMsg(SERVER_ERROR, null, 0, 0);
					break;
				case 5:
					System.out.println("[INFO]Receive open camera success event ntf.");
					if(!MediaFetchRayComm.this.bVideoStart){						
						MediaFetchRayComm.this.handler.sendMessage(MediaFetchRayComm.this.handler.obtainMessage(20, null));
					}
					else
					{
						// Only reached when bVideoStart is true, that is after run() or
						// StartRealPlay; the thread reads the outer socket.
						MediaFetchRayComm.this.videoThread = new MediaThread(MediaFetchRayComm.this.socket);
						MediaFetchRayComm.this.videoThread.start();
						MediaFetchRayComm.this.sendStartPlay();
					}
					break;
				case 26:
					System.out.println("[INFO]Receive open camera failed event ntf.");
					vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					break;
				case 9:
					System.out.println("[INFO]Receive open camera listen success event ntf.");
					//打开音频播放
					if(mAudioTrack == null){
						// 8000 Hz mono 16-bit PCM, the same format TalkThread records, with the
						// smallest buffer the device allows.
						int mMinBufSize = AudioTrack.getMinBufferSize(8000,
				                AudioFormat.CHANNEL_CONFIGURATION_MONO,
				                AudioFormat.ENCODING_PCM_16BIT); 
						
				        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
				                AudioFormat.CHANNEL_CONFIGURATION_MONO,
				                AudioFormat.ENCODING_PCM_16BIT, mMinBufSize,
				                AudioTrack.MODE_STREAM);
					}
					// The flag must be true before the thread starts or its loop exits at once; an
					// existing track from earlier is reused.
					bAudioStart = true;	
					audioThread = new ListenThread(MediaFetchRayComm.this.socket);
					audioThread.start();					
					mAudioTrack.play();																	
					break;
				case 27:
					System.out.println("[INFO]Receive open camera listen failed event ntf.");
					vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
					break;
				case 12:
					System.out.println("[INFO]Receive open camera talk success event ntf.");
					bTalkStart = true;
					//启动发送线程
					if(tthread == null){
						tthread = new TalkThread();
						tthread.start();
					}									
					break;
				case 28:					
					System.out.println("[INFO]Receive open camera talk failed event ntf.");
					vSocket.handleMsg(TALK_FAILED, null, 0, 0);
					break;

				}										
			}
			
			System.out.println("Break ntf thread has exited.");
		}		
	}
	
	//监听线程
	private class ListenThread extends Thread{
		private SocketClient vSocket = null;
		public ListenThread(SocketClient obj){
			vSocket = obj;
		}	
		
		@Override
		public void run(){
			System.out.println("[INFO]Listen thread has started.");
			while(bAudioStart){
				byte[] audiodata = vSocket.getaudiostream();				
				if(audiodata.length == 0){
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					continue;
				}
				
				SocketClient.sumSize += audiodata.length;
				// Goes through the socket's handleMsg as op 2, which calls handleAudio to write to
				// the AudioTrack.
				vSocket.handleMsg(2, audiodata, 1, audiodata.length);

			}
			System.out.println("Video receive thread has exited.");		
			
		}
	}
	
	private class TalkThread extends Thread {
		/**
		 * The 1024 is replaced in the constructor by the device's minimum buffer size.
		 */
		private int m_in_size = 1024;
		protected AudioRecord m_in_rec;
		private byte[] m_in_bytes;
		private volatile boolean m_keep_running;

		public TalkThread(){
			m_in_size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
	                AudioFormat.ENCODING_PCM_16BIT);
			
			m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
					m_in_size);
			// Each read fills this one buffer, and the same array is sent every pass.
			m_in_bytes = new byte[m_in_size];
			m_keep_running = true;
		}
		
		@Override
		public void run() {
			try {
				m_in_rec.startRecording();
				while (m_keep_running) {
					//读取录音数据
					m_in_rec.read(m_in_bytes, 0, m_in_size);
					// The full buffer is passed each time, whatever count read returned, and
					// sendTalkData adds its length to the traffic total.
					MediaFetchRayComm.this.sendTalkData(m_in_bytes);
				}				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// stop can throw IllegalStateException if recording never started; release
					// runs either way.
					m_in_rec.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				m_in_rec.release();
			}
		}

		public void close() {
			// The field is volatile so the recording loop sees the change; it ends after its
			// current read returns.
			m_keep_running = false;
		}	
	}	
	
}
