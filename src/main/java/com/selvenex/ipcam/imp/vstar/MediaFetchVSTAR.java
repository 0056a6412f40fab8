/*
 * Drives a camera over a SocketClient connection. Opening the camera starts a notification thread
 * that polls for events; an open-success event while bVideoStart is true starts a media thread.
 * That thread pulls frames, sends H.264 frames (recognised by their start code) to an H264Player,
 * and shows all other frames as JPEG. A snapshot is only requested by setting isSnap and a path,
 * and the media thread carries it out on its next frame. isRun ends the notification loop,
 * bVideoStart ends the media loop, and close stops playback before joining the notification thread
 * and closing the camera.
 */
package com.selvenex.ipcam.imp.vstar;

import android.graphics.Bitmap;
import android.os.Handler;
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

public class MediaFetchVSTAR extends MediaFetch{
	private SocketClient socketClient = null;
    
	public MediaFetchVSTAR(Handler handler, SurfaceView mediaHandle, VideoInfo vi)
	{
		super(handler, mediaHandle, vi);
		//create client
		socketClient = new SocketClient(vi.getIp(), vi.getPort(), vi.getUsername(), vi.getPassword())
		{
			//receive data filter
			@Override
			public void handleMsg(int msgType, byte[] msg, int width, int lenth)
			{
				// Types 1 and 2 carry stream data; the 9000-range codes are errors, and the
				// notification thread also passes them in by calling handleMsg directly.
				switch(msgType)
				{
				case 1:
					handleVideo(msg,width);
					break;
				case 2:
					handleAudio(msg,width);
					break;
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
				}
			}
		};
	}
	
	/**
	 * True while live video is wanted: it keeps MediaThread looping and decides whether an
	 * open-success event starts playback or only posts message 20.
	 */
	private boolean bVideoStart = false;
	private MediaThread videoThread = null;
	private H264Player h264Player = null;
	/** 视频类型 0为h.264流 1为其他码流 */
	private int videostreamtype = 0;
	private EventNtfThread eventntfThread = null;
	private static final int SERVER_ERROR = 9001;
	private static final int CAMERA_ERROR = 9000;
	private static final int CONNECT_FAILED = 9002;
	private static final int LISTENIN_FAILED = 9003;
	private static final int TALK_FAILED = 9004;
	/**
	 * Set by snap(String) on the caller's thread, then consumed and cleared by MediaThread.
	 */
	private boolean isSnap = false;
	private String mSnapSavePath = null;
	
	private void handleVideo(byte[] msg, int width)
	{
		// Frames arriving before MediaThread has created the player are dropped.
		if(h264Player != null) {
			h264Player.push(0, msg);
		}
	}
	
	private void handleAudio(byte[] msg, int type)
	{
	}

	@Override
	public void run() {
		//open camera
		SocketClient.sumSize = 0;
		bVideoStart = true;
		// Only a return of 1L counts as success; run opens with argument 0 and bVideoStart true,
		// so the success event starts video at once.
		if((socketClient == null) || (1L != socketClient.opencamera(0)))
		{
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
		}
		else
		{
			//open nofity thread
			eventntfThread = new EventNtfThread(socketClient);
			eventntfThread.start();
		}
	}

	@Override
	public void preGo(int pos) {
	}

	@Override
	public void preSet(int pos) {
	}

	@Override
	public void ptzGo(int disction) {
		// 0 up, 1 down, 2 left, 3 right, 6 stop; any other value is ignored.
		switch(disction)
		{
		case 2:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT);
			break;
		case 3:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT);
			break;
		case 0:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP);
			break;
		case 1:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN);
			break;
		case 6:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
			break;
		}
	}
	
	private void ptzControl(int action)
	{
			if(socketClient != null) {
				socketClient.ptzctrlstandard(action, 0);
			}
	}

	@Override
	public void startAudio() {

	}

	@Override
	public void endAudio() {

	}

	@Override
	public void startTalk() {

	}

	@Override
	public void endTalk() {

	}

	@Override
	public void close() {
		// Playback is stopped first so the media thread ends and the player is freed; clearing
		// isRun then lets the notification loop exit, and any exception from join, including a
		// null thread, is swallowed.
		StopRealPlay();
		try
		{
			isRun = false;
			eventntfThread.join();
		}
		catch(Exception e){}
		socketClient.closecamera();
	}

	@Override
	public void snap() {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
		Date curDate = new Date(System.currentTimeMillis());
		String fileName = formater.format(curDate);
		// Gives a name such as yyyy-MM-dd_hh-mm-ss.jpg under /mnt/sdcard/DCIM/.
		String strSavePath = "/mnt/sdcard/DCIM/"+ fileName +".jpg";
		snap(strSavePath);
	}

	@Override
	public void snap(String strSavePath) {
		// A null or empty path is silently ignored; the file is not written here, only the request
		// is recorded.
		if(strSavePath != null && strSavePath.length() != 0)
		{
			File file = new File(strSavePath);
			if(file.exists())
			{
				sendMessage(false, "截图失败，该图片已存在");
				return;
			}
			
			// The parent is the text before the last '/', e.g. /mnt/sdcard/DCIM/a.jpg gives
			// /mnt/sdcard/DCIM.
			String strPath = strSavePath.substring(0, strSavePath.lastIndexOf("/"));
			File directory = new File(strPath);
			if(!directory.exists())
			{
				sendMessage(false, "截图失败，保存路径不存在");
			}
			else
			{
				isSnap = true;
				mSnapSavePath = strSavePath;
			}
		}
	}

	private class EventNtfThread extends Thread
	{
		private SocketClient vSocket = null;
		public EventNtfThread(SocketClient socket)
		{
			vSocket = socket;
		}
		@Override
		public void run()
		{
			System.out.println("[INFO]Event ntf thread has started.");
			while(isRun)
			{
				int iEventNtf = vSocket.geteventnotify();
				switch(iEventNtf)
				{
				// -1 means no pending event; the 1 ms sleep keeps the loop from spinning.
				case -1:
					try
					{
						Thread.sleep(1);
					}
					catch(InterruptedException e)
					{
					}
					break;
				case 2:
					System.out.println("[INFO]Receive connect failed event ntf.");
					// Without playback requested the failure goes to the handler as message 21;
					// during playback it is reported as a camera error.
					if(!bVideoStart) {
						handler.sendMessage(handler.obtainMessage(21, null));
					} else {
						sendStartPlay();
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);//摄像头断开连接
					}
					break;
				case 32:
					System.out.println("[INFO]Receive session break event ntf.");
					vSocket.handleMsg(SERVER_ERROR, null, 0, 0);//服务器端断开连接
					break;
				case 5:
					System.out.println("[INFO]Receive open camera success event ntf.");
					if(!bVideoStart) {
						handler.sendMessage(handler.obtainMessage(20, null));
					} else {
						// This is the only place the media thread is created.
						videoThread = new MediaThread(socketClient);
						videoThread.start();
						sendStartPlay();
					}
					break;
				case 26:
					System.out.println("[INFO]Receive open camera failed event ntf.");
					// Falls through into default, which just breaks.
					vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);//摄像头断开连接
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
		public MediaThread(SocketClient socket)
		{
			vSocket = socket;
		}
		@Override
		public void run()
		{
			System.out.println("[INFO]Media thread has started.");
			while(bVideoStart)
			{
				// Reads through the outer socketClient field, not vSocket.
				byte[] videodata = socketClient.getvideostream();
				if(videodata.length != 0) {
					// A leading 00 00 00 01 or 00 00 01 start code marks H.264 (type 0); anything
					// else is handled as a JPEG picture (type 1).
					if(videodata[0]==0&&videodata[1]==0&&videodata[2]==0&&videodata[3]==1)
					{
						videostreamtype = 0;
					}
					else if (videodata[0]==0&&videodata[1]==0&&videodata[2]==1) {
						videostreamtype = 0;
					}
					else
					{
						videostreamtype = 1;
					}
					// Static byte counter, reset by run and opencamera and read by getSumSize.
					SocketClient.sumSize+=videodata.length;
					
					// A snapshot branch consumes the frame, so that frame is not displayed; for
					// JPEG streams the raw frame bytes are the picture.
					if (isSnap&&videostreamtype ==1) {
						try {
							FileOutputStream fos = new FileOutputStream(mSnapSavePath);
							fos.write(videodata);
							fos.close();
							String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							sendMessage(false,"图片已保存到"+strPath);
						} catch (IOException e) {
							// On a write failure the missing parent directory is created, but
							// isSnap is still cleared, so this request is dropped.
							try {
								String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
								File file = new File(strPath);
								if(!file.exists() && !file.isDirectory()) {
									file.mkdir();
								}
							}catch(Exception ef){
								ef.printStackTrace();
							}
							e.printStackTrace();
						}
						isSnap = false;
					} else if (isSnap&&videostreamtype ==0 && h264Player != null) {
						
						Bitmap bmp = H264Player.snapShot();
						if (bmp != null) {
							String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							File directory = new File(strPath);
							if(!directory.exists()) {
								directory.mkdir();
							}
							File captureFile= new File(mSnapSavePath);
							if (!captureFile.exists()) {
								try {
									captureFile.createNewFile();
								} catch (IOException e) {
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
							sendMessage(false,"图片已保存到" + strPath);
						}
						isSnap = false;
						
					} else if(videostreamtype == 0)
					{
						// The player is created lazily on the first H.264 frame and bound to
						// mediaHandle.
						if(h264Player == null) {
							h264Player = new H264Player(mediaHandle);
						}
						h264Player.push(0, videodata);
					} else if(1 == videostreamtype) {
						mediaHandle.showJPEG(videodata, 0, videodata.length);
					}
					
				}
			}
			System.out.println("Video receive thread has exited.");
		}
	}
	
	@Override
	public void sendTalkData(byte[] data) {

	}

	@Override
	public int getSumSize() {
		return SocketClient.sumSize;
	}

	@Override
	public void setCameraDirection(int mod) {
		socketClient.setImgFlip(mod);
	}

	@Override
	public int getCameraDirection() {
		return 0;
	}

	@Override
	public void light(boolean isOpen) {
		
	}

	@Override
	public int opencamera() {
		// Opens with argument 1 and bVideoStart false, so a success event only posts message 20;
		// returns 1 on success, otherwise 0 after sendConnectError.
		SocketClient.sumSize = 0;
		bVideoStart = false;
		if((socketClient == null) || (1L != socketClient.opencamera(1)))
		{
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
			return 0;
		}
		else
		{
			//open nofity thread
			eventntfThread = new EventNtfThread(socketClient);
			eventntfThread.start();
		}
		return 1;
	}

	@Override
	public int StartRealPlay(int iChannelNo) {
		bVideoStart = true;
		return socketClient.startrealplay(iChannelNo);
	}

	@Override
	public int StopRealPlay() {
		try {
			// bVideoStart is cleared and the media thread joined before the player is closed, so
			// the thread is no longer pushing into it; a null thread's exception is swallowed.
			bVideoStart = false;
			videoThread.join();
		} catch (Exception e) {
		}
		if(h264Player != null) {
			h264Player.close();
			h264Player	= null;
		}
		return socketClient.stoprealplay();
	}

	@Override
	public int closecamera() {
		close();
		return 1;
	}

	@Override
	public byte[]  getVideoData() {
		// Returns null when there is no client.
		return (socketClient == null)?null:socketClient.getvideostream();
	}
}
