/*
 * Runs one camera session through the native handle held by SocketClient. run opens the camera and
 * starts EventNtfThread, which polls device events: an open-success event starts MediaThread, and
 * a listen-success event builds an AudioTrack and starts ListenThread. MediaThread sorts each
 * frame into H.264 or JPEG and either pushes it to H264Player, shows it, or serves a pending
 * snapshot. isRun from MediaFetch ends the video and event loops, and bAudioStart ends the audio
 * loop. All three threads and getSumSize share the static SocketClient.sumSize byte counter, which
 * run resets.
 */
package com.selvenex.ipcam.imp.tykd;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.SurfaceView;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.imp.H264Player;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class MediaFetchSHDY extends MediaFetch {
	
	/**
	 * These private op codes go to the socket's handleMsg override, which turns them into user
	 * messages. The event thread raises them when the device reports that the camera or the
	 * listen-in failed.
	 */
	private static final int CAMERA_ERROR = 0x2328;			//如果这个消息发生，将中止摄像头过程
	private static final int LISTENIN_FAILED = 0x232b; 

	private H264Player h264Player = null;
	private SocketClient socket;
	private MediaThread videoThread = null;
	
	/**
	 * Set on each frame by MediaThread: 0 for H.264 and 1 for anything else, which is then treated
	 * as JPEG.
	 */
	private int videostreamtype = 0;
	private int mChannalID = 0;
	/**
	 * Set in run once the open succeeds. The event thread checks it to choose between starting
	 * video and only posting handler message 20.
	 */
	private boolean bVideoStart = false;
	
	/**
	 * When true, the next video frame goes to a snapshot at mSnapSavePath instead of being played,
	 * and the flag is then cleared.
	 */
	private boolean isSnap = false;
	private String mSnapSavePath = null;

	/**
	 * Loop condition of ListenThread. The event thread sets it on event 9 and endAudio clears it.
	 */
	private boolean bAudioStart = false;
	private AudioTrack mAudioTrack = null;
	private ListenThread audioThread = null;
	private EventNtfThread eventntfThread = null;

	public MediaFetchSHDY(Handler handler, SurfaceView surfaceView,
			VideoInfo vi) {
		super(handler, surfaceView, vi);
		// The overridden handleMsg passes true with CAMERA_ERROR and false with LISTENIN_FAILED to
		// sendMessage. It ignores every other op, and body, offset and size are unused.
		socket = new SocketClient(vi.getIp(), vi.getPort(), vi.getDdnsname(),
				0, "", 0, vi.getUsername(), "") {
			@Override
			public void handleMsg(int op, byte[] body, int offset, int size) {
				switch(op){
				case CAMERA_ERROR:
					sendMessage(true, "\u6444\u50cf\u5934\u9519\u8bef\uff0c\u53ef\u80fd\u5df2\u65ad\u5f00......");
					break;
				case LISTENIN_FAILED:
					sendMessage(false, "\u6253\u5f00\u6444\u50cf\u5934\u76d1\u542c\u5931\u8d25......");
					break;
				default:
					break;
				}
			}
		};
		
	}

	@Override
	public void run() {
		// Reset the shared counter so that getSumSize counts only this session's bytes.
		SocketClient.sumSize = 0;
		// opencamera returns 1 only for a nonzero native handle. Any other result reports a
		// connect error, and no thread is started.
		if(1 != socket.opencamera(0,1)) {
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
			return ;
		}
		// 视频线程在收到打开成功通知后启动，音频则为被动打开
		bVideoStart = true;
		// 通知线程
		eventntfThread = new EventNtfThread(socket, this);
		eventntfThread.start();
	}

	/**
	 * Sends the CGI "video" command with uid and user and parses the reply as JSON. It returns
	 * videoPlayUrl only when "result" is 0. Any HTTP, parse or missing-key exception is swallowed,
	 * so it yields null.
	 */
	private String getVideoPlayUrl(){
		String videoPlayUrl = "http://" + vi.getIp() + ":" + vi.getPort()
				+ "/sh_tykd" + "/CGI?cmd="+"video"  
				+ "&uid=" + vi.getDdnsname()
				+ "&user=" + vi.getUsername();
		String result =null;
		try {
			result = Util.httpGet(videoPlayUrl, "video");	
			JSONObject objMap = new JSONObject(result);
			int stauts = objMap.getInt("result");
			if(stauts == 0){
				return objMap.getString("videoPlayUrl");
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	public void sendTalkData(byte[] data) {
	}
	
	@Override
	public void ptzGo(int command) {
		// Commands 0..3 map to directions 1..4; for example, command 2 sends ptzDirection=3. Any
		// other command sends 0.
		int ptzDirection = 0;
		switch (command) {
		case 0:
			ptzDirection = 1;
			break;
		case 1:
			ptzDirection = 2;
			break;
		case 2:
			ptzDirection = 3;
			break;
		case 3:
			ptzDirection = 4;
			break;
		default:
			ptzDirection = 0;
			break;
		}
		String url ="http://" + vi.getIp() + ":" + vi.getPort()
				+ "/sh_tykd" + "/CGI?cmd=" + "ptz"
				+ "&ptzDirection=" + ptzDirection
				+ "&uid=" + vi.getDdnsname()
				+ "&user=" + vi.getUsername();
		System.out.println(url);
		// The request runs on the calling thread, and its reply is ignored.
		Util.httpGet(url, "ptz");
	}

	@Override
	public void preGo(int index) {
	}

	@Override
	public void preSet(int index) {
	}
	
	@Override
	public void startTalk() {
	}

	@Override
	public void endTalk() {
	}
	
	@Override
	public void startAudio() {
		// This only asks the device to start listening. Playback begins later, when the event
		// thread receives event 9.
		if (0 == socket.startaudiolisten()) {
			sendMessage(false, "\u6253\u5f00\u6444\u50cf\u5934\u76d1\u542c\u5931\u8d25......");
			return;
		}
	}

	@Override
	public void endAudio() {
		try {
			// Clearing the flag before join lets ListenThread leave its loop; if audioThread is
			// null, there is no thread to wait for.
			bAudioStart = false;
			if (null != audioThread) {
				audioThread.join();
			}
		} catch (Exception e) {
			sendMessage(false, "\u5173\u95ed\u6444\u50cf\u5934\u76d1\u542c\u5931\u8d25......");
			return;
		}
		// The track is released only after the listen thread has been joined, because that thread
		// writes to mAudioTrack inside its loop.
		if (null != mAudioTrack) {
			mAudioTrack.release();
			mAudioTrack = null;
		}
		if (0 == socket.stopaudiolisten()) {
			sendMessage(false, "\u5173\u95ed\u6444\u50cf\u5934\u76d1\u542c\u5931\u8d25......");
			return;
		}
	}
	
	@Override
	public void snap() {

	}

	@Override
	public int getSumSize() {
		return SocketClient.sumSize;
	}
	
	@Override
	public void setCameraDirection(int flag) {
		
	}

	@Override
	public int getCameraDirection() {
		return 0;
	}
	
	@Override
	public void close() {
		// Audio is stopped first, so the listen thread has ended before the socket is closed.
		if (true == bAudioStart) {
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
		}
		try {
			// Clearing isRun ends both the video loop and the event loop, but only the video
			// thread is joined.
			this.isRun = false;
			videoThread.join();
		} catch (Exception e) {
		}
		if (h264Player != null) {
			h264Player.close();
		}
		// The native handle is closed before close() resets the shared byte counter.
		socket.closecamera();
		socket.close();
		System.out.println("[INFO]Close process all resource has released.");
		return;
	}

	@Override
	public byte[] getVideoData() {
		if (null == socket) {
			return null;
		}
		return socket.getvideostream();
	}
	
	/**
	 * Reads from the outer socket field rather than vSocket. While isRun is true it polls the
	 * native video buffer, and it retries at once without sleeping when the buffer is empty.
	 */
	private class MediaThread extends Thread {
		private SocketClient vSocket = null;

		public MediaThread(SocketClient obj) {
			this.vSocket = obj;
		}

		@Override
		public void run() {
			System.out.println("[INFO]Media thread has started.");
			while (isRun) {
				byte[] videodata = socket.getvideostream();
				if (0 == videodata.length) {
				    //nothing to do at waitting start
					continue;
				}
				// A frame that begins with 00 00 00 01 or 00 00 01 carries an H.264 Annex B start
				// code and gets type 0. Any other frame gets type 1.
				System.out.println("[INFO]Receive video data size is: ." + videodata.length);
				//判断数据是否是h264
				if ((videodata[0] == 0x00) && (videodata[1] == 0x00)
						&& (videodata[2] == 0x00) && (videodata[3] == 0x01))
					videostreamtype = 0;
				else if ((videodata[0] == 0x00) && (videodata[1] == 0x00)
						&& (videodata[2] == 0x01))
					videostreamtype = 0;
				else
					videostreamtype = 1;
				
				SocketClient.sumSize += videodata.length;
				//snap and jpg
				if (isSnap && (videostreamtype == 1)) { //snap save jpg
					try {
						// A JPEG frame is already an image, so the raw bytes are written to the
						// file. If the write throws, the parent directory is created, but isSnap
						// is still cleared, so that request is dropped.
						FileOutputStream fos = new FileOutputStream(
								mSnapSavePath);

						fos.write(videodata);
						fos.close();
						
						// strPath is everything before the last '/'; for example,
						// "/sdcard/a/b.jpg" gives "/sdcard/a". It is reported to the user as the
						// folder the image was saved to.
						String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						sendMessage(false, "\u56fe\u7247\u5df2\u4fdd\u5b58\u5230" + strPath);
					} catch (IOException e) {
						//如果判断出没有文件名错误则去创建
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
				} else if (isSnap && (videostreamtype == 0)
						&& (h264Player != null)) {
					// For H.264 the current frame is not pushed. The image comes from
					// H264Player.snapShot and is saved as JPEG at quality 80. A null bitmap
					// cancels the request without any message.
					Bitmap bmp = H264Player.snapShot();
					if (bmp == null) {
						isSnap = false;
						continue;
					}
					
					String strPath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
					File directory = new File(strPath);
					if (!directory.exists())
						directory.mkdir();
					File captureFile = new File(mSnapSavePath);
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
					
					sendMessage(false, "\u56fe\u7247\u5df2\u4fdd\u5b58\u5230" + strPath);
					isSnap = false;
				}else if (videostreamtype == 0) {
					// The player is created on the first H.264 frame, using mediaHandle from
					// MediaFetch.
					if (h264Player == null) {
						h264Player = new H264Player(mediaHandle);
					}
					System.out.println("################# h264Player.push begin; #################");
					h264Player.push(0, videodata);
					System.out.println("################# h264Player.push end; #################");
				} else if (1 == videostreamtype) {
					mediaHandle.showJPEG(videodata, 0, videodata.length);
				}
			}
			System.out.println("Video receive thread has exited.");
		}
	}
	
	private class EventNtfThread extends Thread {
		private SocketClient vSocket = null;
		private MediaFetch vMf = null;
		
		public EventNtfThread(SocketClient obj, MediaFetch mf) {
			vSocket = obj;
			vMf = mf;
		}
		
		@Override
		public void run() {
			// Per the log lines, 5 means open success, 3 connect failed, 9 listen opened, 26 open
			// failed and 27 listen failed. -1 sleeps 1 ms, and any other value is ignored.
			int iEventNtf = 0;
			System.out.println("[INFO]Event ntf thread has started.");
			while (isRun) {
				iEventNtf = vSocket.geteventnotify();
				switch (iEventNtf) {
				case 5:
					System.out.println("[INFO]Receive open camera success event ntf.");
					if (true == bVideoStart) {
						// Video starts only on this event and not in run, so no frames are read
						// before the device confirms the open.
						videoThread = new MediaThread(socket);
						videoThread.start();
						sendStartPlay();
					} else {
						handler.sendMessage(handler.obtainMessage(20, null));
					}
					break;
				case 3:
					System.out.println("[INFO]Receive connect failed event ntf.");
					if (false == bVideoStart) {
						handler.sendMessage(handler.obtainMessage(21, null));
					} else {
						// When video was requested, a connect failure still sends start-play and
						// then raises CAMERA_ERROR through handleMsg.
						sendStartPlay();
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					}
					break;
				case 9:
					//监听已打开，启动音频播放线程
					System.out.println("[INFO]Receive open camera listen success event ntf.");
					// The track uses 8000 Hz mono 16-bit PCM in stream mode with the minimum
					// buffer size. It is built once and reused until endAudio releases it.
					if (null == mAudioTrack) {
						int mMinBufSize = AudioTrack.getMinBufferSize(8000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT);
						mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
								8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT, mMinBufSize,
								AudioTrack.MODE_STREAM);
					}

					// The flag is set before the thread starts; otherwise ListenThread's loop
					// would exit immediately.
					bAudioStart = true;
					audioThread = new ListenThread(socket);
					audioThread.start();
					// 开始播放
					mAudioTrack.play();
					break;
				case 26:
					System.out.println("[INFO]Receive open camera failed event ntf.");
					vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					break;
				case 27:
					System.out.println("[INFO]Receive open camera listen failed event ntf.");
					vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
					break;
				case -1:
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					break;
				}
			}
			System.out.println("Break ntf thread has exited.");
		}
	}
	
	private class ListenThread extends Thread {
		private SocketClient vSocket = null;

		public ListenThread(SocketClient obj) {
			this.vSocket = obj;
		}
		@Override
		public void run() {
			System.out.println("[INFO]Listen thread has started.");
			// A null or empty chunk sleeps 1 ms. Each real chunk is added to sumSize and written
			// to the track.
			while (bAudioStart) {
				byte[] audiodata = vSocket.getaudiostream();
				if (null == audiodata || 0 == audiodata.length) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					continue;
				}
				SocketClient.sumSize += audiodata.length;
				mAudioTrack.write(audiodata, 0, audiodata.length);
			}
			System.out.println("Video receive thread has exited.");
		}
	}
}
