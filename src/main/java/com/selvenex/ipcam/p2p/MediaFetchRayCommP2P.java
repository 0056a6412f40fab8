/*
 * Adapts a peer-to-peer camera session, held in a SocketClient, to the MediaFetch interface used
 * by the rest of the app. Opening a camera first asks the DDNS web server over HTTP for device and
 * relay details and writes them into the shared VideoInfo. It then connects either through a
 * distribution TCP server or through the fast path that uses the turn and stun addresses. Once
 * connected, the SocketClient delivers video, audio and events to mEventCallback. That callback
 * feeds an AVPlayer created on demand and reports status to the UI handler through sendMessage.
 * Boolean flags, set by the control methods and read by the callbacks, decide what happens to
 * incoming data, and talk audio is captured on a separate TalkThread.
 */
package com.selvenex.ipcam.p2p;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Handler;
import android.view.View;

import com.caldatra.dev;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.http.CustomTrustManager;
import com.selvenex.ipcam.http.HttpApi;
import com.selvenex.ipcam.http.SSLSocketClient;
import com.selvenex.ipcam.http.ToStringConverterFactory;
import com.selvenex.ipcam.mediaplayer.AVPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

/**
 * Each instance owns one SocketClient and, through the base class, one AVPlayer at a time. The
 * player can be replaced from the callback thread whenever the codec or view changes.
 */
public class MediaFetchRayCommP2P extends MediaFetch{
	public final static String TAG = "MediaFetchRayCommP2P";
	/**
	 * Built once in the constructor and used by every method here; closecamera closes it, and
	 * nothing here builds a new one.
	 */
	public SocketClient socket;
	/**
	 * Channel id copied from VideoInfo at construction and passed to every open call.
	 */
	public int mChannalID = 0;
	/**
	 * When true, onAudioData forwards audio to the player, and a newly created player starts audio
	 * output at once. It is set by startAudio, StartRealPlay and the playback starts, and cleared
	 * by endAudio and VODStopPlayRecord.
	 */
	public boolean bAudioStart = false;
	/**
	 * True between a successful startRecord and stopRecord, so closecamera knows it must stop the
	 * recording first.
	 */
	public boolean bRecordStart = false;
	/**
	 * True during recorded playback; event 8 checks it to choose between message 24 and message
	 * 25.
	 */
	public boolean bRecordPlay = false;
	/**
	 * Makes message 1 go out only once per stream; StartRealPlay and every VODStartPlayRecord
	 * reset it.
	 */
	public boolean bPlayNotify = false;
	/**
	 * Set by a seek; onVideoData drops frames until the next key frame arrives and then clears it.
	 */
	public boolean bSeekPlay = false;
	/**
	 * Tracks an open talk session so that StopRealPlay and closecamera can call endTalk.
	 */
	public boolean bTalkStart = false;
	/**
	 * Microphone capture thread; it is non-null only between startTalk and endTalk.
	 */
	public TalkThread tthread;

	public MediaFetchRayCommP2P(Handler handle, View view, VideoInfo info) {
		super(handle, view, info);
		// Java runs field initializers after super() and before the rest of the constructor body,
		// so mEventCallback is already assigned when it is handed to the socket here.
		socket = new SocketClient(info.getDdnsServer(),info.getDdnsname(),info.getUsername(),info.getPassword(),mEventCallback);
		mChannalID = info.getChannelId();

	}
	
    /**
     * Passed to every AVPlayer this class creates, so decoded YUV frames reach the base class's
     * mYuvDataCallback whenever one is set.
     */
    public AVPlayer.yuvDataCallback mYUVCallback = new AVPlayer.yuvDataCallback(){

        @Override
        public void onData(int nWidth, int nHeight, byte[] data) {
            if (mYuvDataCallback != null)
                mYuvDataCallback.onData(nWidth, nHeight, data);
        }        
    };
    
	/**
	 * Receives everything the socket produces, on the socket's own thread, and turns it into
	 * player input or handler messages.
	 */
	public dev.eventCallback mEventCallback = new dev.eventCallback(){
		@Override
		public void onVideoData(int jcodec, byte[] data, int len){
	        // A null or empty video buffer acts as a close signal: the current player is released,
	        // and the next real frame builds a new one.
	        if (null == data || 0 == data.length) {
	            if (avPlayer != null) {
	                avPlayer.close();
	                avPlayer = null;
	            }
	            return;
	        }
	        MyLog.v(TAG, "onVideoData datalen " + data.length);
		    
	        if (avPlayer != null) {
		        // The player is rebuilt whenever the stream's codec or the target view changes.
		        // For example, a switch from jcodec 0 to 1 closes the H.264 player before an H.265
		        // frame is pushed.
		        if ((avPlayer.getCodec() != jcodec) ||(avPlayer.getView() != mView)){
		                //close avplayer and create a new
		                avPlayer.close();
		                avPlayer = null;
		        }
            }
            
            if (null == avPlayer) {
	            // The new player uses the decoder type from VideoInfo. When listening is already
	            // on, audio restarts with session id -1, because audio state does not carry over
	            // to a new player.
	            avPlayer = AVPlayer.create(mVideoInfo.getDecoderType(), jcodec, mView, mYUVCallback);   
                if (bAudioStart)
                    avPlayer.startAudio(-1);
            }	  

	        if (null != avPlayer) {
                // After a seek, every frame before the first key frame is dropped. jcodec 0 is
                // tested with the H.264 check and any other value with the H.265 check. bSeekPlay
                // stays true until one passes.
                if (bSeekPlay) {
                    MyLog.d(TAG, "bSeekPlay is true, need IFrame");
	                if (jcodec == 0) {
    	                //try to get h.264 I Frame
                        if (1 == avPlayer.isKeyFrameH264(data)) {
                            bSeekPlay = false;
                            MyLog.d(TAG, "Got H264 IFrame");
                        } else {
                            return;
                        }
	                } else {
                        if (1 == avPlayer.isKeyFrameH265(data)) {
                            bSeekPlay = false;
                            MyLog.d(TAG, "Got H265 IFrame");
                        } else {
                            return;
                        }
	                }
                }	            
                
                try {
                    // The first argument tells the player the stream kind: 0 here for video, 1 in
                    // onAudioData for audio.
                    avPlayer.push(0, jcodec, data, len);
                    // Message 1 goes out once, at the first frame after the player reports play
                    // status 1; later frames skip it until bPlayNotify is reset.
                    if (!bPlayNotify && (avPlayer.getPlayStatus() == 1)) {
                        bPlayNotify = true;
                        sendMessage(1,0,0,null);
                        MyLog.i(TAG, "handler sendMessage MSG_START_PLAY");
                    } 
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
		    // Counts the bytes of each non-empty frame that was not dropped by the seek check,
		    // even when no player exists. getSumSize reads this total.
		    socket.sumSize += data.length;
		}

		@Override
	    public void onAudioData(int jcodec, byte[] data, int len){
	        // Audio is ignored unless listening is on. It is always pushed with codec 0, whatever
	        // jcodec says.
	        if (null == data || 0 == data.length)
	            return;
            
	        if (bAudioStart) {
	            MyLog.v(TAG, "onAudioData datalen " + data.length);
	            if (avPlayer != null) {
	                try {
                        avPlayer.push(1, 0, data, len);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
	            }
	            socket.sumSize += data.length;
	        }
	    }
		
		@Override
		public void onEventMessage(int EventType, int param,String message){
			// Maps native event types to handler message codes. Types 21 and above 22 fall to the
			// default branch and are only logged.
			switch(EventType)
			{
			case 0:
				MyLog.i(TAG, "Receive session break event ntf.");
				sendMessage(21,0, 0, "连接失败，用户名密码错误或设备离线!");
				break;
			case 1:
				MyLog.i(TAG, "handler.obtainMessage(Code.MSG_OPENCAMERA_SUCCESS, null)");
				sendMessage(20,0,0,null);
				break;
			case 2:
				MyLog.i(TAG, "Receive connect failed event ntf.");
				sendMessage(21,param,0,"服务器错误，可能已断开......");
				break;
			case 3:
				MyLog.i(TAG, "Receive open camera success event ntf.");
				if(message != null && message.length() > 0){
					// Expects at least five comma-separated integers: video type, width, height,
					// bitrate and frame rate. For example, "0,1280,720,1024,25" sets mwidth to
					// 1280 and mframerate to 25.
					String[] strings = message.split(",");
					mVideoType = Integer.parseInt(strings[0]);
					mwidth = Integer.parseInt(strings[1]);
					mheight = Integer.parseInt(strings[2]);
					mbitrate = Integer.parseInt(strings[3]);
					mframerate = Integer.parseInt(strings[4]);
				}
				break;
			case 4:
				MyLog.i(TAG, "Receive open camera listen success event ntf.");
				if(message != null && message.length() > 0){
					// Expects four comma-separated integers: format, sample rate, bit width and
					// sound mode.
					String[] strings = message.split(",");
					mFomart = Integer.parseInt(strings[0]);
					mSamplerate = Integer.parseInt(strings[1]);
					mBitWidth = Integer.parseInt(strings[2]);
					mSoundMode = Integer.parseInt(strings[3]);
				}
				break;
			case 5:
				MyLog.i(TAG, "Receive open camera talk success event ntf.");
				break;
			case 6:
				sendMessage(22,0,0,null);
				break;
			case 7:
				sendMessage(23,0,0,null);
				break;
			case 8:
				MyLog.i(TAG, "Receive open camera failed event ntf.");
				if ( bRecordPlay ) {
					sendMessage(24,param,0,null);
				}
				else {
					sendMessage(25,param, 0, "打开视频错误，可能已断开......");
				}
				break;
			case 9:
				MyLog.i(TAG, "Receive open camera listen failed event ntf.");
				sendMessage(3,0, 0, "打开摄像头监听失败......");
				break;
			case 10:
				MyLog.i(TAG, "Receive open camera talk failed event ntf.");
				sendMessage(3,0, 0, "打开摄像头对讲失败......");
				break;
			case 11:
				sendMessage(3,0, 0, "下载录像文件失败");
				break;
			case 12:
				// The password result is queried before the message goes out, and its return value
				// is not used.
				GetModifyPasswordResult();
				sendMessage(3,0, 0, "修改密码成功");
				break;
			case 13:
				GetModifyPasswordResult();
				sendMessage(3,0, 0, "修改密码失败");
				break;
			case 14:
				MyLog.i(TAG, "Receive vodplay end event ntf.");
				break;
			case 15:
				MyLog.i(TAG, "Receive set alarm notice email success event ntf.");
				sendMessage(61,0, 0,null);
				break;
			case 16:
				MyLog.i(TAG, "Receive set alarm notice email failed event ntf.");
				sendMessage(62,0, 0,null);
				break;
			case 17:
				MyLog.i(TAG, "Receive user or password check failed event ntf.");
				sendMessage(63,param, 0,null);
				break;
			case 18:
				// Cached so that getVODSearchData can return it later, and also pushed to the
				// search callback if one is set.
				mSearchResult = message;
				if (mVodSearchCallback != null) {
					mVodSearchCallback.onVODSearchData(mSearchResult);
				}
				MyLog.i(TAG, "Receive search result event ntf.");
				break;			
			case 19:
				// Cached for GetRecordStatus; QueryRecordStatus clears it before each query.
				mRecordStatus = message;
				MyLog.i(TAG, "Receive record status event ntf.");	
				break;	
			case 20:
				// Cached and handed to the callback that GetSDCardInfo registered.
				mSDCardInfo = message;
				if (mSDCardInfoCallback != null) {
					mSDCardInfoCallback.onSDCardInfo(mSDCardInfo);
				}
				MyLog.i(TAG, "Receive sd info event ntf.");
				break;									
			case 22:
				MyLog.i(TAG, "Video data decrypt failed.");
				sendMessage(26, 0,0, null);
				break;	
			default:
				MyLog.i(TAG, "Receive Unknown event type " + EventType);
				break;
			}
		}
	};
	
	/**
	 * Returns -1 on an HTTP, IO or JSON failure and when the device status is negative. It returns
	 * 0 both on success and when "result" is not 1; in that second case VideoInfo is left
	 * untouched.
	 */
	private int getdeviceinfo(String www, String uid){
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS).sslSocketFactory(
                            SSLSocketClient.getSSLSocketFactory(),
                            new CustomTrustManager())
                    .build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(www)
                    .client(mOkHttpClient).addConverterFactory(new ToStringConverterFactory()).build();
            HttpApi service = retrofit.create(HttpApi.class);
            Response<String> result = service.getDeviceInfo(uid, "2", "1").execute();
            MyLog.i(TAG, "Http getDeviceInfo result " + result.code() + ", body = " + result.body());
            if (result.code() != 200) {
                MyLog.e(TAG, "httpGet response is error " + result.code());
                return -1;
            }
            try {
                JSONObject dataObject = new JSONObject(result.body());
                // getInt throws when "result" is missing, and the inner catch turns that into -1.
                int retVal = dataObject.getInt("result");
                if (retVal == 1) {
                    JSONObject deviceObject = dataObject.getJSONObject("device");
                    int status = deviceObject.optInt("status");
                    if (status < 0) {
                        String errStr = "httpGet status is error " + status;
                        return -1;
                    }
                    // These fields, above all port, turn and stun, are what the fast open path
                    // later reads from VideoInfo.
                    mVideoInfo.setLinkTypeId(deviceObject.optInt("linkTypeId"));
                    mVideoInfo.setFactoryTypeId(deviceObject.optInt("factoryTypeId"));
                    mVideoInfo.setDeviceTypeId(deviceObject.optInt("deviceTypeId"));
                    mVideoInfo.setWebPort(deviceObject.optInt("webPort"));
                    mVideoInfo.setStatus(deviceObject.optInt("status"));
                    mVideoInfo.setIp(deviceObject.optString("ip"));
                    mVideoInfo.setPort(deviceObject.optInt("port"));
                    mVideoInfo.setRtmpPort(deviceObject.optInt("rtmpPort"));
                    try {
                        // The "server" block is optional. Without it, turn and stun keep their
                        // earlier values and the method still returns 0.
                        JSONObject serverObject = dataObject.getJSONObject("server");
                        mVideoInfo.setTurn(serverObject.optString("turn"));
                        mVideoInfo.setStun(serverObject.optString("stun"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
	}

	/**
	 * Resolves the TCP relay in two HTTP steps and stores the host and port in VideoInfo. It
	 * returns 0 on success and -1 on a non-200 reply, a missing marker or an IO error.
	 */
	private int gettcpinfo(String www, String uid){
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS).sslSocketFactory(
                            SSLSocketClient.getSSLSocketFactory(),
                            new CustomTrustManager())
                    .build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(www)
                    .client(mOkHttpClient).addConverterFactory(new ToStringConverterFactory()).build();
            HttpApi service = retrofit.create(HttpApi.class);
            Response<String> result = service.getTcpServer(uid).execute();
            MyLog.i(TAG, "Http getTcpServer result " + result.code());
            if (result.code() != 200) {
                MyLog.e(TAG, "httpGet response is error " + result.code());
                return -1;
            }
            // Commas are removed, and the body must then contain "{result=ok}". substring(11)
            // drops exactly those 11 characters, so the marker is expected at the very start. For
            // example, "{result=ok},relay:10080" becomes "relay:10080".
            String temp = result.body().replace(",", "");
            if (!temp.contains("{result=ok}")) {
                return -1;
            }
            temp = temp.substring(11);                
            String serverInfo[] = temp.split(":");
            int tempport = Integer.parseInt(serverInfo[1]);
            int basePort = 0;
            // Ports above 9999 give an offset that is added to the second reply's port. For
            // example, 10080 gives basePort 81, so a reply of "host:8000" yields port 8081. Ports
            // of 9999 or less give offset 0.
            if (tempport > 9999) {
                basePort = tempport - 9999;
            }
            // The second request goes to the host:port taken from the first reply.
            String www2 = "http://" + temp;

            OkHttpClient mOkHttpClient2 = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS).sslSocketFactory(
                            SSLSocketClient.getSSLSocketFactory(),
                            new CustomTrustManager())
                    .build();

            retrofit = new Retrofit.Builder().baseUrl(www2)
                    .client(mOkHttpClient2).addConverterFactory(new ToStringConverterFactory()).build();
            service = retrofit.create(HttpApi.class);
            result = service.getTcpInfo(uid).execute();
            MyLog.i(TAG, "Http getTcpInfo result " + result.code());
            if (result.code() != 200) {
                MyLog.e(TAG, "httpGet response is error " + result.code());
                return -1;
            }
            String idstr = result.body();
            // The reply must be "host:port"; a missing colon makes the index 1 lookup throw.
            String serverInfo2[] = idstr.split(":");
            String ip = serverInfo2[0];
            int port = Integer.parseInt(serverInfo2[1]) + basePort;
            MyLog.i(TAG, "Get Tcp Info, host " + ip + ", port " + port);
            mVideoInfo.setTcpServer(ip);
            mVideoInfo.setTcpPort(port);

        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Wraps the socket's distribution open and turns its status into 1 for success and 0 for
     * anything else.
     */
    private long opencamerabyDistribute(String serverStr,String uid,String tcpServer,int port,String username,String pwd,int channel){
	    if(1 != socket.opencamerabydistribute(serverStr, uid, tcpServer, port,username,pwd, channel)){
	        MyLog.e(TAG, "Device init failed.");
	        return 0;
	    }
	    return 1;
	}

	/**
	 * Same as the other overload, but forwards the extra string to the socket.
	 */
	private long opencamerabyDistribute(String serverStr,String uid,String tcpServer,int port,String username,String pwd, String extra, int channel) {
	    if(1 != socket.opencamerabydistribute(serverStr, uid, tcpServer, port,username,pwd, extra, channel)){
	        MyLog.e(TAG, "Device init failed.");
	        return 0;
	    }
	    return 1;
	}
	
	/**
	 * Both servers must be "host:port" strings, as in "host:3478". If either one is null, 0 is
	 * returned without contacting the socket. A missing port part throws from the index 1 lookup.
	 */
	private long opencamerafast(String controlserver,String assistserver,String strDDNSName, int remoteport,String username,String pwd,int encmode,int channel){
        if(null != controlserver && null != assistserver){
            MyLog.i(TAG, "opencamerafast turnserver:" + controlserver + ",stunserver:" + assistserver + ",strDDNSName:" + strDDNSName);
            String serverinfo[] = controlserver.split(":");
            String serverinfo2[] = assistserver.split(":");
            String server = serverinfo[0];
            int port = Integer.parseInt(serverinfo[1]);
            String server2 = serverinfo2[0];
            int port2 = Integer.parseInt(serverinfo2[1]);
            if(1 != socket.opencamerafast(server, server2, strDDNSName, port, port2, remoteport, username, pwd, encmode, channel)){
                MyLog.e(TAG, "Device init failed.");
                return 0;
            }
            return 1;
        }
	    return 0;
	}
	
    /**
     * Same as the plain fast open, but passes the two key arrays to the socket along with the
     * encryption mode.
     */
    private long opencamerafast(String controlserver,String assistserver,String strDDNSName, int remoteport,String username,String pwd, byte[] key1, byte[] key2,int encmode,int channel){
        if(null != controlserver && null != assistserver){
            MyLog.i(TAG, "opencamerafast turnserver:" + controlserver + ",stunserver:" + assistserver + ",strDDNSName:" + strDDNSName);
            String serverinfo[] = controlserver.split(":");
            String serverinfo2[] = assistserver.split(":");
            String server = serverinfo[0];
            int port = Integer.parseInt(serverinfo[1]);
            String server2 = serverinfo2[0];
            int port2 = Integer.parseInt(serverinfo2[1]);
            if(1 != socket.opencamerafast(server, server2, strDDNSName, port, port2, remoteport, username, pwd, key1, key2, encmode, channel)){
                MyLog.e(TAG, "Device init failed.");
                return 0;
            }
            return 1;
        }
        return 0;
    }
    
	@Override
	public int opencamera(){
		MyLog.i("TAG", "opencamera ddns:" + mVideoInfo.getDdnsServer() + ", uid:" + mVideoInfo.getDdnsname());
		if(getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname()) != 0){
			return 0;
		}
		
		if(mVideoInfo.GetDistributeType()) {
			if (gettcpinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname()) != 0) {
				return 0;
			}
			if(1 != opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(),mVideoInfo.getTcpServer(), mVideoInfo.getTcpPort(),
                    mVideoInfo.getUsername(),mVideoInfo.getPassword(), mChannalID)){
				MyLog.e(TAG, "opencamerabyDistribute Device init failed:" + mVideoInfo.getDdnsname());
				return 0;
			}
		}
		else{
            if(1 != opencamerafast(mVideoInfo.getTurn(), mVideoInfo.getStun(), mVideoInfo.getDdnsname(),
                    mVideoInfo.getPort(), mVideoInfo.getUsername(),
                    mVideoInfo.getPassword(), 0, mChannalID)){
                MyLog.e(TAG, "opencamerafast Device init failed:" + mVideoInfo.getDdnsname());
                return 0;
            }
		}
		return 1;
	}

	@Override
	public int opencamera(String extra){
		MyLog.i("TAG", "opencamera ddns:" + mVideoInfo.getDdnsServer() + ", uid:" + mVideoInfo.getDdnsname());
		if(getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname()) != 0){
			return 0;
		}
		
		if(mVideoInfo.GetDistributeType()) {
			if (gettcpinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname()) != 0) {
				return 0;
			}
			if(1 != opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(),mVideoInfo.getTcpServer(), mVideoInfo.getTcpPort(),
                    mVideoInfo.getUsername(),mVideoInfo.getPassword(), extra, mChannalID)){
				MyLog.e(TAG, "opencamerabyDistribute Device init failed:" + mVideoInfo.getDdnsname());
				return 0;
			}
		}
		else{
            if(1 != opencamerafast(mVideoInfo.getTurn(), mVideoInfo.getStun(), mVideoInfo.getDdnsname(),
                    mVideoInfo.getPort(), mVideoInfo.getUsername(),
                    mVideoInfo.getPassword(), 0, mChannalID)){
                MyLog.e(TAG, "opencamerafast Device init failed:" + mVideoInfo.getDdnsname());
                return 0;
            }
		}
		return 1;
	}

	@Override
	public int opencamera(int encMode, byte[] key1, byte[] key2) {
		MyLog.i("TAG", "opencamera encmode " + encMode + "ddns:" + mVideoInfo.getDdnsServer() + ", uid:" + mVideoInfo.getDdnsname());
		if(getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname()) != 0){
			return 0;
		}
		
		if(mVideoInfo.GetDistributeType()) {
			return 0;
		}
		else{
            if(1 != opencamerafast(mVideoInfo.getTurn(), mVideoInfo.getStun(), mVideoInfo.getDdnsname(),
                    mVideoInfo.getPort(), mVideoInfo.getUsername(),
                    mVideoInfo.getPassword(), key1, key2, encMode, mChannalID)){
                MyLog.e(TAG, "opencamerafast Device init failed:" + mVideoInfo.getDdnsname());
                return 0;
            }
		}
		return 1;
	}

	@Override
	public int closecamera(){
		if (bRecordStart) {
			MyLog.i(TAG, "Device record has opened, will be closed.");
			stopRecord();
			bRecordStart = false;
		}
        
        if (bRecordPlay) {
            MyLog.i(TAG, "Device record has play, will be closed.");
            VODStopPlayRecord();
            bRecordPlay = false;
        }

        if (bTalkStart) {
            MyLog.i(TAG, "Device talk has opened, will be closed.");
            endTalk();
            bTalkStart = false;
        }
        
		socket.closecamera();

        socket.close();
		MyLog.i(TAG, "Close process all resource has released.");
		return 1;
	}

	@Override
	public int StopRealPlay() {
        // Talk stops first, then listening, then video. The first step that fails returns 0 and
        // leaves the later steps undone. bAudioStart is not cleared here.
        if (bTalkStart) {
            MyLog.i(TAG, "Device talk has opened, will be closed.");
            endTalk();
            bTalkStart = false;
        }
        
		if(0 == socket.stopaudiolisten()){
			MyLog.e(TAG, "关闭摄像头监听失败......");
			return 0;
		}
		if(0 == socket.StopRealPlay()){
			MyLog.e(TAG, "关闭视频失败");
			return 0;
		}
		return 1;
	}

	@Override
	public int VODPauseResumePlayRecord(int state) {
		return socket.VODPauseResumePlayRecord(state);
	}

	@Override
	public int VODGetCurrentTimestamp() {
		return socket.VODGetCurrentTimestamp();
	}

	@Override
	public int VODGetRecordTotalTime() {
		return socket.VODGetRecordTotalTime();
	}

	@Override
	public int VODStartPlayRecord(String strRecordFileName) {
		if (strRecordFileName == null || strRecordFileName.length() == 0) {
			return 0;
		}

		bRecordPlay = true;        
        socket.sumSize = 0;
        bPlayNotify = false;
        bAudioStart = true;
		if (0 == socket.VODStartPlayRecord(strRecordFileName)) {
            bRecordPlay = false; 
			MyLog.e(TAG,
					"VODStartPlayRecord " + strRecordFileName + " failed");
			return 0;
		}
		return 1;
	}

	@Override
	public int VODSeekPlayRecord(double AimPos) {
        // Set before the seek request, so frames arriving from then on are held back until a key
        // frame.
        bSeekPlay = true;
        
		return socket.VODSeekPlayRecord(AimPos);
	}

	@Override
	public int VODSpeedPlayRecord(int iSpeedLevel) {
		return socket.VODSpeedPlayRecord(iSpeedLevel);
	}

	@Override
	public int VODStopPlayRecord() {
        bAudioStart = false;
        bRecordPlay = false;
		socket.VODStopPlayRecord();
		MyLog.i(TAG, "Stop play record, send VODStopPlayRecord().");
		return 1;
	}

	@Override
	public int VODSearch(short Channel, String strStartTime, String strEndTime,
            short iStreamIDMask, short iAlarmTypeMask) {
		if (strStartTime == null || strStartTime.length() == 0) {
			return 0;
		}
		if (strEndTime == null || strEndTime.length() == 0) {
			return 0;
		}
		// Cleared so that getVODSearchData returns null until event 18 delivers the new result.
		mSearchResult = null;
		return socket.VODSearch(Channel, strStartTime, strEndTime,
				iStreamIDMask, iAlarmTypeMask);
	}

	@Override
	public long VODStartDownload(String strDownloadFileName, int iDownloadStreamID,
			String strLocalFilePath, final vodDownloadCallback mVodCallback) {
		final String strSaveFileName = strLocalFilePath;
		final vodDownloadCallback callback = mVodCallback;
		long h = socket.VODStartDownload(strDownloadFileName, iDownloadStreamID);
		if (mVodCallback != null && h > 0){
			mVodDownloadThread = new Thread(){
				@Override
				public void run() {
					int savesum = 0;
					try {
						FileOutputStream output = new FileOutputStream(
								strSaveFileName, true);
						byte[] data = null;
						int reg = 0;
						// interrupted() clears the flag once it is seen. An interrupt during sleep
						// also ends the loop through the break.
						while (!interrupted()) {
							// reg runs from 0 to 101, so progress is reported on the 102nd pass
							// and every 102 passes after that. With no data, each pass sleeps 100
							// ms, which is about ten seconds between idle reports.
							if (reg > 100) {
								reg = 0;
								callback.onVODDownloadData(savesum);
							} else {
								reg++;
							}
							data = socket.VODGetDownloadData(h);
							if (null != data && data.length > 0) {
								savesum += data.length;
								output.write(data);
								data = null;
							} else {
								try {
									Thread.sleep(100);
				                } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
				                }
							}
						}
						output.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
		             
                    MyLog.i(TAG, "download size "+savesum);
				}
			};
			mVodDownloadThread.start();
		}
		return h;
	}
	
	@Override
	public long VODStartDownload(String strDownloadFileName, int iDownloadStreamID,
			String strLocalFilePath) {
		// No thread is started, so the caller must pull data through VODDownloadData with the
		// returned handle.
		long h = socket.VODStartDownload(strDownloadFileName, iDownloadStreamID);
		return h;
	}

	/**
	 * Downloads a time range. Like the file-name version, it starts a writer thread only when a
	 * callback is given and the handle is positive.
	 */
	@Override
	public long VODStartDownload(int mstarttime, int mendtime, int stream,
			String strLocalFilePath, final vodDownloadCallback mVodCallback) {
		final String strSaveFileName = strLocalFilePath;
		final vodDownloadCallback callback = mVodCallback;
		long h = socket.VODStartDownload(mstarttime, mendtime, stream);
		if (mVodCallback != null && h > 0){
			mVodDownloadThread = new Thread(){
				@Override
				public void run() {
					int savesum = 0;
					try {
						FileOutputStream output = new FileOutputStream(
								strSaveFileName, true);
						byte[] data = null;
						int reg = 0;
						while (!interrupted()) {
							// The total size is asked of the socket on every pass, but it only
							// reaches the callback on reporting passes, next to the saved byte
							// count.
							int downloadsum = socket.VODGetDownloadTotalSize(h);
							if (reg > 100) {
								reg = 0;
								callback.onVODDownloadData(savesum, downloadsum);
							} else {
								reg++;
							}
							data = socket.VODGetDownloadData(h);
							if (null != data && data.length > 0) {
								savesum += data.length;
								output.write(data);
								data = null;
							} else {
								try {
									Thread.sleep(100);
				                } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
				                }
							}
						}
						output.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
		             
                    MyLog.i(TAG, "download size "+savesum);
				}
			};
			mVodDownloadThread.start();
		}
		return h;
	}
	
	@Override
	public byte[] VODDownloadData(long handle) {
		// While a writer thread exists it owns the stream, so callers get null; this way two
		// readers never split the data between them.
		if (mVodDownloadThread == null)
			return socket.VODGetDownloadData(handle);
		else
			return null;
	}

	@Override
	public int VODStopDownload(long handle) {
        // The thread is interrupted and joined before the socket handle is stopped. That way its
        // last write and file close come before the stream ends.
        if (mVodDownloadThread != null) {            
            try {
                mVodDownloadThread.interrupt();
                mVodDownloadThread.join();                
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVodDownloadThread = null;
        }
        
		return socket.VODStopDownload(handle);
	}

    @Override
    public int snap(String strSavePath) {
        if (strSavePath == null || strSavePath.length() == 0){
            MyLog.e(TAG, "strSavePath error");
            return 0;
        }

        MyLog.i(TAG, "snap " + strSavePath);
        File savefile = new File(strSavePath);
        // An existing file is deleted first; if it cannot be deleted, the snap is refused with
        // message 4.
        if (savefile.exists() && !savefile.delete()) {
            sendMessage(4, 0, 0,"截图失败，该图片已存在");
            MyLog.e(TAG, "snap file already exist");
            return 0;
        }
        // The parent directory is taken up to the last '/', so the path must contain one; the
        // directory must already exist.
        String filepath = strSavePath.substring(0, strSavePath.lastIndexOf("/"));
        File file = new File(filepath);
        if (!file.exists()) {
            sendMessage(28, 0, 0,"截图失败，保存路径不存在");
            MyLog.e(TAG, "directory not exist " + file);
            return 0;
        }
        if (avPlayer == null) {
            MyLog.e(TAG, "avPlayer is null");
            return 0;
        }        
        
        // A nonzero return means the request itself failed, which is reported as message 28 while
        // the method still returns 1.
        if (0 != avPlayer.snapShot(strSavePath, new AVPlayer.snapCompleteCallback(){

            @Override
            public void onSnap(int nResult, String strSavePath) {
                if (nResult == 0) {
                    sendMessage(27, 0, 0,"图片已保存到" + strSavePath);
                    MyLog.i(TAG, "picture saved " + strSavePath);
                } else {
                    sendMessage(28, 0, 0,"截图失败");
                    MyLog.i(TAG, "snap failed");
                }
            }
            
        })) {
            sendMessage(28, 0, 0,"截图失败");
            MyLog.i(TAG, "snap return failed");
        }
        
        return 1;
    }
    
	@Override
	public int startAudio() {
        // The flag is kept even when no player exists yet, so the next player created in
        // onVideoData starts audio too.
        bAudioStart = true;
	    if (avPlayer != null) {
	        avPlayer.startAudio(-1);
	    }
		return 1;
	}

	@Override
	public int endAudio() {
	    bAudioStart = false;
        if (avPlayer != null) {
            avPlayer.endAudio();
        }
		return 1;
	}

    @Override
    public int openRealStream(int channel)
    {
        if(0 == socket.StartRealPlay(channel)){
            return 0;
        }

        return 1;
    }

    @Override
    public int closeRealStream()
    {
        if(0 == socket.StopRealPlay()){
            return 0;
        }

        return 1;
    }

	@Override
	public int startRecord(String strSavePath) {
		if (strSavePath == null || strSavePath.length() == 0) {
			return 0;
		}		
		
		if (avPlayer == null) 
		    return 0;
        
        // -1 and -2 are the two failure codes checked here; any other value counts as success and
        // sets bRecordStart.
        int iRet = avPlayer.startRecord(strSavePath);
        
        if (iRet == -1) {
            MyLog.e(TAG, "录像失败");
            return 0;
        }
        if (iRet == -2) {
            MyLog.e(TAG, "抱歉，此款设备不支持手机录像，请使用其他方式录像");
            return 0;
        }
        
        bRecordStart = true;		        
        sendMessage(29, 0, 0,"录像已保存到" + strSavePath);
        MyLog.i(TAG, "startRecord " + strSavePath);
		return 1;
	}

	@Override
	public int stopRecord() {
		if (bRecordStart && avPlayer != null){
			avPlayer.stopRecord();
			bRecordStart = false;
		}
		return 1;
	}

	@Override
	public int startTalk() {
		// The voice channel opens before capture starts. A second call reuses the running thread
		// instead of starting another.
		if (0 == socket.startvoice()){
			MyLog.e(TAG, "打开摄像头对讲失败......");
			return 0;
		}
        if (tthread == null)
        {
            tthread = new TalkThread();
            tthread.start();
        }
        
        bTalkStart = true;
		return 1;
	}

	@Override
	public int endTalk() {
        // The thread is joined before the voice channel is closed, so no sendTalkData call can
        // follow stopvoice.
        bTalkStart = false;
        if(tthread != null){
            tthread.close();
            tthread = null;
        }
        
		if (0 == socket.stopvoice()){
			MyLog.e(TAG, "关闭摄像头对讲失败......");
			return 0;
		}
		return 1;
	}

	@Override
	public int StartRealPlay(int iStreamID) {
        // Counter and play notice are reset so the new stream reports bytes from zero and sends
        // message 1 again. If listening fails, video is left running and 0 is returned.
        socket.sumSize = 0;
        bPlayNotify = false;
		if(0 == socket.StartRealPlay(iStreamID)){
			MyLog.e(TAG, "打开视频失败");
			return 0;
		}
        
		if(0 == socket.startaudiolisten()){
			MyLog.e(TAG, "打开摄像头监听失败......");
			return 0;
		}
		
        bAudioStart = true;
		return 1;
	}

	@Override
	public void sendTalkData(byte[] data) {
		socket.sendvoicedata(data);
	}

	@Override
	public int ptzGo(int type) {
		switch (type) {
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
		case 9:
			socket.setZoom(1);
			break;
		case 10:
			socket.setZoom(0);
			break;
		case 6:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
			break;
		case 13:
			ptzControl(SocketClient.COM_AVD_DEV_DIRECTON_ON);
			break;
		case 14:
			ptzControl(SocketClient.COM_AVD_DEV_DIRECTON_OFF);
			break;
		}
		return 1;
	}

	@Override
	public void curtain(int type) {
		// 0 closes, 1 opens, and any other value stops.
		if (type == 0) {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE, 0);
		} else if (type == 1) {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN, 0);
		} else {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP, 0);
		}
	}

	@Override
	public void light(boolean isLight) {
		if (true == isLight)
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON, 0);
		else
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF, 0);
	}
	
	@Override
	public void aircondition(boolean isAir) {
		if (true == isAir)
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_ON, 0);
		else
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_OFF, 0);
	}
	
	private void ptzControl(int command){
		socket.ptzctrlstandard(command, 0);
	}

	@Override
	public int preSet(int preSet) {
		// Only positive preset numbers are sent; mode 1 stores the current position as that
		// preset.
		if (preSet > 0) {
			socket.ptzctrlControl(preSet, 1);
			return 1;
		} else {
			MyLog.e(TAG, "Device ptz ctrl go failed.");
			return 0;
		}
	}

	@Override
	public int preGo(int preSet) {
		if (preSet > 0) {
			// Mode 0 moves the camera to the stored preset.
			socket.ptzctrlControl(preSet, 0);
			return 1;
		} else {
			MyLog.e(TAG, "Device ptz ctrl go failed.");
			return 0;
		}
	}

	@Override
	public int ModifyPassword(String newPasswd) {
		return socket.ModifyPassword(newPasswd);
	}

	@Override
	public int getSumSize() {
		// The byte count kept by onVideoData and onAudioData since the last stream start.
		return socket.sumSize;
	}

	@Override
	public int getWifiList() {
		return socket.getWifiList();
	}

	@Override
	public int setwifi(String wifi, String pwd, int encrypt, int key, int width, int height) {
		return socket.setwifi(wifi, pwd, encrypt, key, width, height);
	}

	@Override
	public String getVODSearchData() {
		return mSearchResult;
	}

	@Override
	public int setCameraDirection(int direction) {
		socket.setImgFlip(direction);
		return 1;
	}

	@Override
	public int getCameraDirection() {
		// Always 0, whatever direction setCameraDirection last sent.
		return 0;
	}

	@Override
	public int setAlarmStatus(int status) {
		return socket.setAlarmState(status);
	}

	@Override
	public int setCameraOSD(String strOSD) {
		return socket.setCameraOSD(strOSD);
	}

	@Override
	public int setRecordState(int state) {
		return socket.setRecordState(state);
	}

	@Override
	public int SetAlarmNoticeEmail(String email) {
		return socket.setAlarmNoticeEmail(email);
	}

	@Override
	public int QueryRecordStatus() {
		// Cleared so that GetRecordStatus returns null until event 19 brings the new status.
		mRecordStatus = null;
		return socket.QueryRecordStatus();
	}

	@Override
	public int QueryCameraStatus() {
		return socket.QueryCameraStatus();
	}

    @Override
    public int CameraReset() {
        return socket.CameraReset();
    }

    @Override
    public int GetModifyPasswordResult() {
        return socket.GetModifyPasswordResult();
    }

    @Override    
    public int GetSDCardInfo(sdCardInfoCallback callback) {
        
        // The callback is stored before the query is sent, so event 20 can deliver the reply to
        // it.
        mSDCardInfo = null;
        mSDCardInfoCallback = callback;
        return socket.QuerySDCardInfo();
    }
    
    @Override
    public String GetRecordStatus() {        
        return mRecordStatus;
    }

    @Override
    public String getWifiInfoDatas() {
        return null;
    }

    @Override
    public int SetAlarmSensitivity(int type, int value) {
        return socket.setAlarmSensitivity(type, value);
    }

    @Override
    public int startTalk(int channel, byte[] key2, byte[] key3, byte[] key4) {
        if (0 == socket.startvoice(channel, key2, key3, key4)){
            MyLog.e(TAG, "打开摄像头对讲失败......");
            return 0;
        }
        if (tthread == null)
        {
            tthread = new TalkThread();
            tthread.start();
        }
        
        bTalkStart = true;
        return 1;
    }

    @Override
    public int StartRealPlay(int iStreamID, byte[] key2, byte[] key3, byte[] key4, int mode) {
        socket.sumSize = 0;
        bPlayNotify = false;
        if(0 == socket.StartRealPlay(iStreamID, key2, key3, key4, mode)){
            MyLog.e(TAG, "打开视频失败");
            return 0;
        }
        
        if(0 == socket.startaudiolisten(iStreamID, key2, key3, key4)){
            MyLog.e(TAG, "打开摄像头监听失败......");
            return 0;
        }
        
        bAudioStart = true;
        return 1;
    }

    @Override
    public int VODStartPlayRecord(int StartTime, int StopTime) {
        bRecordPlay = true;        
        socket.sumSize = 0;
        bPlayNotify = false;
        bAudioStart = true;
        if (0 == socket.VODStartPlayRecord(StartTime, StopTime)) {
            bRecordPlay = false; 
            MyLog.e(TAG,
                    "VODStartPlayRecord " + StartTime + " to " + StopTime + " failed");
            return 0;
        }
        return 1;
    }

    @Override
    public int VODSeekPlayRecord(int AimPos) {
        // int-position form of the seek, with the same key-frame wait.
        bSeekPlay = true;
        
        return socket.VODSeekPlayRecord(AimPos);
    }

    @Override
    public int VODStartPlayRecord(int mChannel, byte[] key1, byte[] key2,
            byte[] key3, String filename) {
        if (filename == null || filename.length() == 0) {
            return 0;
        }

        bRecordPlay = true;        
        socket.sumSize = 0;
        bPlayNotify = false;
        bAudioStart = true;
        if (0 == socket.VODStartPlayRecord(mChannel, key1, key2, key3, filename)) {
            bRecordPlay = false; 
            MyLog.e(TAG,
                    "VODStartPlayRecord " + filename + " failed");
            return 0;
        }
        return 1;
    }
    
    /**
     * Captures 8 kHz mono 16-bit PCM from the microphone and sends each buffer to the device until
     * close is called.
     */
    private class TalkThread extends Thread{
        public AudioRecord m_in_rec;
        public int m_in_size = 1024;
        public byte[] m_in_bytes;
        public boolean m_keep_running;
        
        public TalkThread () 
        {
            // The buffer size is the platform minimum for that format, which replaces the initial
            // 1024.
            m_in_size = AudioRecord.getMinBufferSize(8000,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

            try {
                // When echo cancellation is available, the voice communication source is used
                // instead of the plain microphone.
                if (AcousticEchoCanceler.isAvailable()) {
                    m_in_rec= new AudioRecord(AudioSource.VOICE_COMMUNICATION, 8000,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, m_in_size);
                } else {
                    m_in_rec= new AudioRecord(AudioSource.MIC, 8000,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, m_in_size);
                }
                if (avPlayer != null) {
                    avPlayer.endAudio();
                    // The player's audio restarts with the recorder's session id instead of the -1
                    // used elsewhere.
                    avPlayer.startAudio(m_in_rec.getAudioSessionId());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            m_in_bytes = new byte[m_in_size];
            m_keep_running =true;
        }
        
        public void close ()
        {
            // Clearing the flag ends the read loop, and the join waits for stop() to run before
            // the recorder is released.
            m_keep_running =false;
            try {
                join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            m_in_rec.release();
        }

        @Override
        public void run()
        {
            if (null == m_in_rec) {
                return;
            }
            try {
                m_in_rec.startRecording();
                while(m_keep_running){
                    // Each read fills the one shared buffer, which is sent at once and reused on
                    // the next pass.
                    m_in_rec.read(m_in_bytes, 0, m_in_size);
                    sendTalkData(m_in_bytes);
                }
                m_in_rec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
