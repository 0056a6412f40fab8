/*
 * Connects to a network camera through an anonymous SocketClient subclass. It turns the camera's
 * event notifications and media streams into video display, speaker output, microphone upload and
 * snapshots. opencamera() or run() logs in and starts EventNtfThread, which polls geteventnotify()
 * while isRun holds. On success events it starts MediaThread for video, ListenThread plus an
 * AudioTrack for listening, and TalkThread for microphone capture. The flags bVideoStart,
 * bAudioStart and bTalkStart are shared between callers and these threads: each worker loops while
 * its flag is true, and stopping clears the flag and then joins the thread.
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

public class MediaFetchHY extends MediaFetch{
	
	/**
	 * Error op codes sit apart from the media op codes 1 and 2, so that the same handleMsg switch
	 * can route both.
	 */
	private static final int  CAMERA_ERROR =  9000;
	private static final int  SERVER_ERROR = 9001;
	private static final int  CONNECT_FAILED = 9002;
	private static final int  LISTENIN_FAILED = 9003;
	private static final int  TALK_FAILED = 9004;
	
	private SocketClient socket;
	private EventNtfThread eventntfThread = null;
	private H264Player   h264Player       = null;
	private MediaThread  videoThread      = null;
	private TalkThread   tthread;
	
	/**
	 * Set for each frame by MediaThread: 0 for an H.264 frame that opens with a start code, 1 for
	 * anything else, which is shown or saved as JPEG.
	 */
	private int  videostreamtype = 0;
	/**
	 * Serves as MediaThread's loop condition, and also decides whether the open-camera-success
	 * event starts video (true) or only posts handler message 20 (false).
	 */
	private boolean bVideoStart  = false;
	private AudioTrack mAudioTrack= null;
	private ListenThread   audioThread      = null;
	private boolean bAudioStart  = false;
	private boolean bTalkStart   = false;
	/**
	 * snap(String) sets these two fields, and MediaThread reads and clears them when it handles
	 * the next frame.
	 */
	private boolean isSnap       = false;
	private String  mSnapSavePath= null;
	
	@Override
	public int getSumSize() {
		// Static running byte count, reset in the constructor and increased by the media threads
		// and by sendTalkData.
		return SocketClient.sumSize;
	}
	
	@Override
	public byte[] getVideoData() {
		return socket == null ? null : socket.getvideostream();
	}
	
	public MediaFetchHY(Handler handler, SurfaceView surfaceView, VideoInfo vi) {
		super(handler, surfaceView,vi);			
        SocketClient.sumSize = 0;
		
       // handleMsg receives media frames as op 1 and 2. EventNtfThread also calls it with the
       // error codes below and a null body. Ops not listed are ignored.
       socket = new SocketClient(vi.getIp(), vi.getPort(), vi.getUsername(), vi.getPassword()){

			@Override
			protected void handleMsg(int op, byte[] body, int offset, int size) {
				switch( op )
				{
					case 1: // video frame
						handleVideo(body, offset); break;
					case 2: // audio frame
						handleAudio(body, offset); break;
					case CAMERA_ERROR:
						sendMessage(true, "摄像头错误，可能已断开......");break;
					case SERVER_ERROR:
						sendMessage(true, "服务器错误，可能已断开......");break;
					case CONNECT_FAILED:
						sendMessage(false, "摄像头错误，可能已断开......");break;
					case LISTENIN_FAILED:
						sendMessage(false, "打开摄像头监听失败......");  break;
					case TALK_FAILED:
						sendMessage(false, "打开摄像头对讲失败......");	break;
				}
			}
        	
        };
	}
	
	/**
	 * The offset is not used; the whole body array goes to the decoder.
	 */
	private void handleVideo( byte[] body, int offset )
	{
		if(h264Player != null)
		{
			h264Player.push(0, body);
		}
		
	}
	
	/**
	 * The second parameter receives the offset passed by handleMsg (ListenThread passes 1), but it
	 * is unused and the full buffer is written to the track.
	 */
	private void handleAudio( byte [] body, int audiotype )
	{
		if(mAudioTrack != null)
			mAudioTrack.write(body, 0, body.length);
	}
	
	/**
	 * A return of 0 means the open request was rejected. A nonzero result only means it was
	 * accepted, and the real outcome arrives later as event 5 or 26.
	 */
	private long login()
	{
		long rc = socket.opencamera(1, 0);
		if( 0L == rc )
		{
			Log.e("HY B", "Open camera failed.");
		}
		else
		{
			Log.v("HY B", "Open camera successful.");
		}
		return rc;
	}
	
	
	public void startAudio()
	{
		// A successful call only requests listening; the AudioTrack and ListenThread are created
		// when event 9 arrives.
		if( socket.startaudiolisten() == 0 )
		{
			sendMessage(false, "打开摄像头监听失败......");
		}
	}
	
	public void endAudio()
	{
		if( socket.stopaudiolisten() == 0 )
		{
			sendMessage(false, "关闭摄像头监听失败......");
		}
		// The flag is cleared and ListenThread joined before the track is released, so handleAudio
		// cannot write to a released track. If the join throws, for example when no listen thread
		// exists, the method reports failure and returns with the track still held.
		try
		{
			bAudioStart = false;
			audioThread.join();
		}
		catch(Exception e)
		{
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}
		if( mAudioTrack != null )
		{
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}
	
	public void startTalk()
	{
		if( socket.startvoice() == 0 )
		{
			sendMessage(false, "打开摄像头对讲失败......");
		}
	}
	
	public void endTalk()
	{
		// TalkThread.close() stops capture and joins, so no more sendvoicedata calls happen once
		// stopvoice runs.
		if( tthread != null )
		{
			tthread.close();
			tthread = null;
		}
		if( socket.stopvoice() == 0 )
		{
			sendMessage(false, "关闭摄像头对讲失败......");
		}
	}
	
	public void sendTalkData( byte[] data )
	{
		SocketClient.sumSize += data.length;
		socket.sendvoicedata(data);
	}
	
	@Override
	public void ptzGo(int command){
		// UI codes 0 to 3, 6 and 9 to 12 map to pan, tilt, stop and far/near commands; any other
		// code is ignored.
		switch( command )
		{
			case 0:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP); break;
			case 1:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN); break;
			case 2:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT); break;
			case 3:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT); break;
			case 6:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP); break;
			case 9:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_FAR); break;
			case 10:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_NEAR); break;
			case 11:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_FARSTOP); break;
			case 12:
				ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_NEARSTOP); break;
		}
	}
	
	//设备云台控制
	private void ptzControl( int command)
	{
		socket.ptzctrlstandard( command, 0 );
	}
	
	/**
	 * Flag 9 calls setZoom(1) and flag 10 calls setZoom(0); any other flag returns 0 without
	 * calling the socket.
	 */
	public int ptzZoom(int flag)
	{
		int rc =0;
		if( 9 == flag )
		{
			rc = socket.setZoom( 1 );
		}
		else if ( 10 == flag )
		{
			rc = socket.setZoom( 0 );
		}
		return rc;
	}
	
	/**
	 * Presets 1 to 4 are supported. preGo passes 0 and preSet passes 1 as the second argument of
	 * the same call, and other numbers are only logged.
	 */
	public void preGo(int i) {
		if( 1 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 0);
		}else if ( 2 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 0);
		}else if ( 3 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 0);
		}else if ( 4 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 0);
		}else {
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
			
	}

	public void preSet(int i) {
		if( 1 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 1);
		}else if ( 2 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 1);
		}else if ( 3 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 1);
		}else if ( 4 == i ){
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 1);
		}else {
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
	}
	
	public void close()
	{
		// Teardown order is talk, listen, video, decoder, event thread, then socket. StopRealPlay
		// nulls h264Player after closing it, so the close below only runs when video was not
		// flagged as started.
		if( bTalkStart){
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		if( bAudioStart){
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		if( bVideoStart){
			System.out.println("[INFO]Device video has opened, will be closed.");
			StopRealPlay();
		}
		
		if(h264Player != null)
		{
			h264Player.close();
		}
		try
		{
			// If eventntfThread is null, the join throws and the exception is swallowed; the
			// socket is still closed.
			this.isRun = false;
			eventntfThread.join();
		}
		catch( Exception e )
		{
			
		}
		socket.closecamera();
		socket.close();
		System.out.println("[INFO]Close process all resource has released.");
	}
	
	/**
	 * Unlike opencamera(), run() sets bVideoStart to true, so event 5 starts MediaThread directly.
	 * It does not set isRun, so the event loop runs only if isRun is already true.
	 */
	public void run()
	{	
		if( 0L == login() )
		{
			sendConnectError();
		}
		else
		{
			bVideoStart = true;
			eventntfThread = new EventNtfThread(socket);
			eventntfThread.start();
		}
		
	}
	
	private class EventNtfThread extends Thread
    {
		private SocketClient vSocket = null;
		public EventNtfThread( SocketClient obj )
		{
			 vSocket = obj;
		}
		
		public void run()
		{
			System.out.println("[INFO]Event ntf thread has started.");
			// Event -1 means nothing is pending, so the loop sleeps 1 ms before polling again.
			while( isRun ){			
				int iEventNtf = vSocket.geteventnotify();
				switch (iEventNtf){
					case -1: // no event pending
						try {
							Thread.sleep(1);
						} catch (InterruptedException e) {
						}
						break;
					case 0: // session break
						System.out.println("[INFO]Receive session break event ntf.");
						vSocket.handleMsg(SERVER_ERROR, null, 0, 0);
						break;
					case 5: // open camera success
						System.out.println("[INFO]Receive open camera success event ntf.");
						if( !bVideoStart )
						{
							handler.sendMessage(handler.obtainMessage(20, null));
						}
						else
						{
							videoThread = new MediaThread(socket);
							videoThread.start();
							sendStartPlay();
						}
						break;
					case 26: // open camera failed
						System.out.println("[INFO]Receive open camera failed event ntf.");
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						break;
					case 3: // connect failed
						System.out.println("[INFO]Receive connect failed event ntf.");
						// When video is not flagged, connect failure posts handler message 21;
						// otherwise the UI is told play started and then gets CAMERA_ERROR.
						if( !bVideoStart )
						{	
							handler.sendMessage(handler.obtainMessage(21, null));
						}
						else		
						{	
							sendStartPlay();
							vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						}
						break;
					case 9: // listen success
						System.out.println("[INFO]Receive open camera listen success event ntf.");
						// The track is created once at 8000 Hz mono 16-bit with the minimum buffer
						// size and reused on later listen events. bAudioStart must be true before
						// ListenThread starts, or its loop exits at once.
						if( mAudioTrack == null )
						{	
							// get the AudioTrack's minimum buffer size
							int mMinBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
							mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufSize, AudioTrack.MODE_STREAM); 	
						}
						
						bAudioStart = true;
						audioThread = new ListenThread(socket);
						audioThread.start();					
						mAudioTrack.play();
						break;
					case 27: // listen failed
						System.out.println("[INFO]Receive open camera listen failed event ntf.");
						vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
						break;		
					case 12: // talk success
						System.out.println("[INFO]Receive open camera talk success event ntf.");
						bTalkStart = true;
						// The null check keeps a single TalkThread; endTalk() nulls the field so a
						// later talk event can start a new one.
						if( tthread == null )
						{
							tthread = new TalkThread();
							tthread.start();		
						}
						break;	
					case 28: // talk failed
						System.out.println("[INFO]Receive open camera talk failed event ntf.");
						vSocket.handleMsg(TALK_FAILED, null, 0, 0);
						break;
					default:
						break;
				}
			}
			System.out.println("Break ntf thread has exited.");
		}
    }
	
	private class MediaThread extends Thread
    {
		private SocketClient vSocket = null;
        public MediaThread( SocketClient obj)
        {
        	vSocket = obj;
        }

        public void run()
        {
            System.out.println("[INFO]Media thread has started.");
            while(bVideoStart)
            {
            	byte[] videodata = socket.getvideostream();
            	if( videodata.length != 0 )
				{
            		// Example: a frame starting 00 00 00 01 or 00 00 01 counts as H.264 (type 0).
            		// A frame starting FF D8 matches neither and becomes type 1.
            		if (videodata[0] == 0 && videodata[1] == 0 && videodata[2] == 0 && videodata[3] == 1)
            		{
            			videostreamtype = 0;            			
            		}
            		else if( videodata[0] == 0 && videodata[1] == 0 && videodata[2] == 1 )
            		{
            			videostreamtype = 0;
            		}
            		else
            		{
            			videostreamtype = 1;
            		}
            		SocketClient.sumSize += videodata.length;
            		// A JPEG snapshot writes the raw frame bytes to the path, and that frame is
            		// not displayed. On IOException the parent directory is created for a later
            		// attempt, but isSnap is still cleared, so snap() must be called again.
            		if(isSnap && 1 == videostreamtype) {
            	    	//截取了一帧JPG图片
            			try {
            	    		FileOutputStream fos = new FileOutputStream(mSnapSavePath);
            	    		fos.write(videodata);
							fos.close();
							
							String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							sendMessage(false, "图片已保存到"+strPath);
						} catch (IOException e) {
								try {
                                  String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
                                  File file = new File(strPath);
                                  if (!file.exists() && !file.isDirectory()) {
                                          file.mkdir();
                                  }
                            } catch (Exception ef) {
                                    ef.printStackTrace();
                            }
							 e.printStackTrace();
						}
            			isSnap = false;
            	    }
            		else if(isSnap && 0 == videostreamtype && h264Player != null)
					{// H264 stream: take the snapshot from the decoder
        				  Bitmap bmp = H264Player.snapShot();
        				  if(bmp != null) {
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
        					  BufferedOutputStream bos; 
        					  try { 
        						  bos = new BufferedOutputStream(new FileOutputStream(captureFile));
        						  bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        						  bos.flush(); 
        						  bos.close(); 
        					  } catch (FileNotFoundException e) { 
        						  e.printStackTrace();
        					  } catch (IOException e) {
        						  e.printStackTrace(); 
        					  }
        					sendMessage(false, "图片已保存到"+strPath);
        				  }
        				  isSnap = false;
					}
            		else if(videostreamtype == 0)
            		{
            			// The player is created lazily on the first H.264 frame. StopRealPlay
            			// nulls it, so a restarted stream gets a new one.
            			if( h264Player == null )
	            		{
	            			h264Player = new H264Player(mediaHandle);
	            		}
	            		h264Player.push(0, videodata); 
            		}
            		else if(1 == videostreamtype)
            		{
            			mediaHandle.showJPEG(videodata, 0, videodata.length);
            		}
				}  
            }
            System.out.println("Video receive thread has exited.");
        }
    }
	
	private class ListenThread extends Thread
    {
		
		private SocketClient vSocket = null;
        public ListenThread( SocketClient obj)
        {
        	vSocket = obj;
        }

        public void run()
        {
            System.out.println("[INFO]Listen thread has started.");
            while( bAudioStart )
            {
            	byte[] audiodata = vSocket.getaudiostream();
            	// An empty read sleeps 1 ms. Non-empty data goes through handleMsg as op 2 and is
            	// written to the AudioTrack.
            	if( audiodata.length == 0 )
				{
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {}
				}
            	else
            	{
            		SocketClient.sumSize += audiodata.length;
            		vSocket.handleMsg(2, audiodata, 1, audiodata.length);
            	}
            }
            System.out.println("Video receive thread has exited.");
        }
    }
	
	/**
	 * Returns 1 when login is accepted. isRun is set before the thread starts so its loop runs.
	 * bVideoStart is set to false so the open-success event posts message 20 instead of starting
	 * video.
	 */
	public int opencamera(){
		int rc = 0;
		System.out.println("[INFO]HY Camera call opencamera().");
		if( 0L == login() )
		{
			sendConnectError();
		}
		else
		{
			bVideoStart = false;
			this.isRun = true;
			eventntfThread = new EventNtfThread(socket);
			eventntfThread.start();
			rc = 1;
		}
		
		return rc;
	}

	public int closecamera() {
		close();
		return 1;
	}

	/**
	 * bVideoStart is set before the request, whatever the outcome. Here socket.startRealPlay
	 * signals success with 0, the opposite of login()'s convention.
	 */
	public int StartRealPlay(int iChannelNo) {
		int rc = 0;
		bVideoStart = true;
		if( 0 == socket.startRealPlay(iChannelNo) )
		{
			rc = 1;
		}
		else
		{
			sendMessage(false, "打开视频失败");
		}
		return rc;
	}

	public int StopRealPlay() {	
		int rc = 0;
		if( bTalkStart){
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		if( bAudioStart){
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		// Clearing the flag and joining MediaThread before closing the decoder ensures no frame is
		// pushed into a closed player. If videoThread is null, the exception is swallowed and the
		// player is left open.
		if( bVideoStart){
			try
			{
				bVideoStart = false;
				videoThread.join();
				if( h264Player != null )
				{
					h264Player.close();		
					h264Player = null;
				}
			}
			catch( Exception e )
			{
				
			}
		}
		if( 0 == socket.stopRealPlay() )
		{
			rc = 1;
		}
		else
		{
			sendMessage(false, "关闭视频失败");
		}
		return rc;
	}
	public void snap() {
		// The hh pattern is a 12-hour clock. Two snaps in the same second produce the same name,
		// and snap(String) rejects the second because the file exists.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
	    Date curDate = new Date(System.currentTimeMillis());
	    String fileName = formater.format(curDate);
	    final String strSavePath = "/mnt/sdcard/DCIM/"+fileName+".jpg";
		snap(strSavePath);
		
	}
	
	/**
	 * @param strSavePath 完整的保存路径如/mnt/sdcard/srcCaptureTmp/name.jpg
	 */
	public void snap(String strSavePath) {
		// The method only validates the path and arms the request; the file is written when
		// MediaThread handles the next frame, so nothing is saved while no video runs. A path
		// without '/' makes substring(0, -1) throw.
		if(strSavePath == null || strSavePath.length() == 0) {
			return;
		}
		File file = new File(strSavePath);
		if(file.exists()) {
			sendMessage(false, "截图失败，该图片已存在");
			return;
		}
		String strPath = strSavePath.substring(0, strSavePath.lastIndexOf("/"));
		File directory = new File(strPath);
		if(!directory.exists()){
			sendMessage(false, "截图失败，保存路径不存在");
			return;
		}
		isSnap = true;
		mSnapSavePath = strSavePath;
	}
	
	
	@Override
	public void light(boolean flag) {
	}
	
	public void setCameraDirection(int flip) {
		socket.setImgFlip(flip);
	}

	/**
	 * Always returns 0, whatever was passed to setCameraDirection.
	 */
	public int getCameraDirection() {
		return 0;
	}
	
	/**
	 * Captures 8000 Hz mono 16-bit microphone audio. The minimum buffer size serves as both the
	 * recorder buffer and the read chunk, and each loop sends the whole array whatever the read
	 * returned.
	 */
	private class TalkThread extends Thread
    {
		private int m_in_size = 1024;
		protected AudioRecord m_in_rec;
		private byte[] m_in_bytes;
		/**
		 * This field is volatile because close() writes it from another thread while run() reads
		 * it.
		 */
		private volatile boolean m_keep_running;
		
		public TalkThread() {	
			m_in_size = AudioRecord.getMinBufferSize(8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			m_in_rec = new AudioRecord(
						MediaRecorder.AudioSource.MIC, 
						8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT,
						m_in_size);
			m_in_bytes = new byte[m_in_size];
			m_keep_running = true;

		}
		public void run() {
			try {
				m_in_rec.startRecording();
				while (m_keep_running) {
					//读取采集到的音频数据
					m_in_rec.read(m_in_bytes, 0, m_in_size);
					sendTalkData(m_in_bytes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void close(){
			// The join waits for the current blocking read to return. stop() may throw
			// IllegalStateException if recording never started, which is ignored before release().
			m_keep_running = false;
			try {
				join();
			} catch (InterruptedException e) {
			}
			try {
				m_in_rec.stop();
			} catch (IllegalStateException e) {
			}
			m_in_rec.release();
		}
	}

}
