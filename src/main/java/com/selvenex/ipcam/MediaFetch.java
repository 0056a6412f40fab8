/*
 * Base class for one camera media session, built around the Handler, View and VideoInfo passed to
 * its constructor. MediaFetchFactory returns its RayComm P2P subclass for link type 2. Subclasses
 * must implement the PTZ, preset, talk, audio and snapshot methods. Most other operations have
 * defaults here that do nothing and return 0 or null, so a subclass overrides only what its device
 * supports. Results go back to the UI through sendMessage on the stored handler, or through the
 * callback objects set by the setters. The stream-parameter getters return whatever the subclass
 * has written into the public fields.
 */
package com.selvenex.ipcam;

import android.os.Handler;
import android.view.View;

import com.caldatra.dev;
import com.selvenex.ipcam.mediaplayer.AVPlayer;

public abstract class MediaFetch {

	/**
	 * sendMessage uses this field without a null check, so it must be non-null before any message
	 * is posted.
	 */
	public Handler handler;
	public View mView;
	public VideoInfo mVideoInfo;

	public MediaFetch(Handler handler, View view, VideoInfo videoInfo) {
		this.handler = handler;
		mView = view;
        mVideoInfo = videoInfo;
	}

    /**
     * Stays null until a subclass creates a player. getVideoCodec and setView test for null before
     * using it.
     */
    public AVPlayer avPlayer = null;

	public encryptCallback mEncryptCallback = null;

	public vodSearchCallback mVodSearchCallback = null;

	public yuvDataCallback mYuvDataCallback = null;

    public sdCardInfoCallback mSDCardInfoCallback = null;

	public Thread mVodDownloadThread = null;

	public String mSearchResult = null;
	
	public String mRecordStatus = null;

	public String mSDCardInfo = null;

	public String mWifiData = null;

	/**
	 * Video stream parameters start at 0. The getters below return them unchanged, so they read 0
	 * until a subclass fills them in.
	 */
	public int mVideoType = 0;
	public int mbitrate = 0;
	public int mframerate = 0;
	public int mwidth = 0;
	public int mheight = 0;

	/**
	 * Audio stream parameters follow the same rule: they are 0 until set, and their getters return
	 * them as-is.
	 */
	public int mFomart = 0;
	public int mSamplerate = 0;
	public int mBitWidth = 0;
	public int mSoundMode = 0;

	/**
	 * Static, so a device list can be fetched without building a session. It delegates directly to
	 * dev.GetDevList.
	 */
	public static String GetDevList() {
		return dev.GetDevList();
	}

	public int setwifi(String ssid, String bssid, int encryption, int channel,
                       int power, int password) {
		// The default does nothing and returns 0, like the other non-abstract operations in this
		// class. Only an override gives the return value any meaning.
		return 0;
	}

	public int getWifiList() {
		return 0;
	}

	public int startRecord(String filepath) {
		return 0;
	}

	public int stopRecord() {
		return 0;
	}

	public int setRecordState(int state) {
		return 0;
	}

	public String getWifiInfoDatas() {
		return null;
	}

	public void sendMessage(int type, int iArg1, int iArg2, String sArg) {
		// obtainMessage maps type to what, iArg1 and iArg2 to arg1 and arg2, and sArg to obj. The
		// message is then handled on the handler's own thread, not the caller's.
		handler.sendMessage(handler.obtainMessage(type, iArg1, iArg2, sArg));
	}

	public String getVODSearchData() {
		return null;
	}
	
	public String GetRecordStatus() {
		return null;
	}

	/**
	 * Abstract, so every concrete subclass must report the direction itself. The same holds for
	 * the other abstract methods below.
	 */
	public abstract int getCameraDirection();

    public int QueryCameraStatus() {
		return 0;
	}

    public int GetModifyPasswordResult() {
		return 0;
	}

	public int ModifyPassword(String newPassword) {
		return 0;
	}

	public int QueryRecordStatus() {
		return 0;
	}

	public int SetAlarmSensitivity(int sense, int on_off) {
		return 0;
	}

    public int setCameraOSD(String osdstr) {
		return 0;
	}

    public int StartRealPlay(int transProtocol) {
		return 0;
	}

    public int StartRealPlay(int dataType, byte[] keyData, byte[] iVData, byte[] setKeyData, int saveStream) {
		return 0;
	}

	public int StopRealPlay() {
        return 0;
    }

    public int CameraReset() {
        return 0;
    }

    public int SetAlarmNoticeEmail(String Email) {
        return 0;
    }

    public int StartRSRecord(String name) {
        return 0;
    }

    public int StopRSRecord() {
        return 0;
    }

    public int VODSearch(short AlarmTypeMask,String StartTime, String EndTime, short RecFileMask, short PageIndex) {
        return 0;
    }

    public int VODStartPlayRecord(String FileName) {
        return 0;
    }

    public int VODStartPlayRecord(int dataKey, byte[] sdkey, byte[] iVData, byte[] setKeyData, String filename) {
        return 0;
    }

    public int VODPauseResumePlayRecord(int pos) {
        return 0;
    }

    public int VODStopPlayRecord() {
        return 0;
    }

    public int VODSeekPlayRecord(double nPercent) {
        return 0;
    }

    public int VODSeekPlayRecord(int nPercent) {
        return 0;
    }

    public int VODGetCurrentTimestamp() {
        return 0;
    }

    public int VODGetRecordTotalTime() {
        return 0;
    }

    public int VODSpeedPlayRecord(int nSpeed) {
        return 0;
    }

    public int VODStartPlayRecord(int dataKey, int mVideoType) {
        return 0;
    }

    /**
     * Returns null by default. A caller must treat null as no data.
     */
    public byte[] VODDownloadData(long pNDSethandle) {
        return null;
    }

    public long VODStartDownload(String DeviceFileName, int iFilelen, String LocalFileName) {
        return 0;
    }

    public long VODStartDownload(int Filetype, int StartTime, int EndTime, String FileName, vodDownloadCallback InfoCallback) {
        return 0;
    }

    public long VODStartDownload(String DeviceFileName, int iFilelen, String LocalFileName, vodDownloadCallback nifoCallback) {
        return 0;
    }

    public int VODStopDownload(long NDSetHandle) {
        return 0;
    }

    public int openRealStream(int iChannel) {
        return 0;
    }

    public int closeRealStream() {
        return 0;
    }

    abstract public int getSumSize();

    abstract public int preSet(int iPos);

    abstract public int preGo(int iPos);

    abstract public int startTalk();

    abstract public int startTalk(int dataKey, byte[] keyData, byte[] iVData, byte[] setKeyData);

    abstract public void sendTalkData(byte[] buffer);

    abstract public int endTalk();

    public int opencamera(int iKey, byte[] keydata, byte[] ivdata) {
        return 0;
	}

    public int opencamera() {
        return 0;
    }

    public int opencamera(String version) {
		return 0;
	}

    public int closecamera() {
        return 0;
    }

    abstract public int snap(String domain);

    abstract public int ptzGo(int iDirection);

    abstract public int setCameraDirection(int iDirection);

	abstract public int startAudio();

    abstract public int endAudio();

    public int setAlarmStatus(int i) {
        return 0;
    }

    /**
     * Returns the player's codec, or 0 when no player has been created yet.
     */
    public int getVideoCodec() {
		if (avPlayer != null)
			return avPlayer.getCodec();
		else
			return 0;
	}

	public int getVideoType() {
		return mVideoType;
	}

	public int getVideoBitrate() {
		return mbitrate;
	}

	public int getVideoFramerate() {
		return mframerate;
	}

	public int getVideoWidth() {
		return mwidth;
	}

	public int getVideoHeight() {
		return mheight;
	}

	public int getAudioFormat() {
		return mFomart;
	}

	public int getAudioSamplerate() {
		return mSamplerate;
	}

	public int getAudioBitwidth() {
		return mBitWidth;
	}

	public int getAudioSoundmode() {
		return mSoundMode;
	}

	/**
	 * Only later sendMessage calls reach the new handler. Messages already queued stay bound to
	 * the old one.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * mView is assigned before updateView is called, so the player is notified only after the
	 * field holds the new view.
	 */
	public void setView(View view) {
		this.mView = view;

		if (avPlayer != null)
			avPlayer.updateView();
	}

	public void setEncryptCallback(encryptCallback cb) {
		mEncryptCallback = cb;
	}

	public void setVodSearchCallback(vodSearchCallback cb) {
		mVodSearchCallback = cb;
	}

	public void setYuvDataCallback(yuvDataCallback cb) {
		mYuvDataCallback = cb;
	}

	/**
	 * The callback types are abstract but have empty default bodies, so a subclass overrides only
	 * the methods it needs.
	 */
	public abstract static class yuvDataCallback {
		public void onData(int width, int height, byte[] y) {

		}
	}

	public abstract static class vodSearchCallback {
		public void onVODSearchData(String data) {

		}
	}

	public abstract static class sdCardInfoCallback {
		public void onSDCardInfo(String data) {

		}
	}

	/**
	 * The default neither stores nor calls cb, and returns 0.
	 */
	public int GetSDCardInfo(sdCardInfoCallback cb) {
		return 0;
	}

	public void light(boolean flag) {
		
	}

	public void aircondition(boolean flag) {
		
	}

	public void curtain(int value) {
		
	}

	/**
	 * Two overloads: the one-argument form takes a progress value, the two-argument form takes an
	 * info value plus a total time.
	 */
	public abstract static class vodDownloadCallback {
		public void onVODDownloadData(int progress) {

		}
		public void onVODDownloadData(int info, int totaltime) {

		}
	}

	public abstract static class encryptCallback {
		public void onVideoEncrypted() {

		}
	}
}
