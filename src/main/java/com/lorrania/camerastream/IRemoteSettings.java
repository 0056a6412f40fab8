/*
 * Getter and setter pairs for volume, announcer, radar detector, watermark, recorder settings and
 * hotspot, plus UID and storage-size queries and format and factory-reset actions. Every setter
 * and action returns an int, and recorder mode, interval and audio are set together in one call.
 */
package com.lorrania.camerastream;

public interface IRemoteSettings {
	/**
	 * Consecutive mode values 0 to 2, each naming a frame rate and resolution pair.
	 */
	static final int STREAM_REC_MODE_30FPS_1080P = 0;
	static final int STREAM_REC_MODE_30FPS_720P  = 1;
	static final int STREAM_REC_MODE_60FPS_720P  = 2;
	
	/**
	 * Watermark flags are distinct bits, so they can be OR-ed together; for example TIME | RATE
	 * gives 0x0006.
	 */
	static final int STREAM_REC_WATERMARK_NONE  = 0x0001;
	static final int STREAM_REC_WATERMARK_TIME  = 0x0002;
	static final int STREAM_REC_WATERMARK_RATE  = 0x0004;
	static final int STREAM_REC_WATERMARK_PLATE = 0x0008;
	
	public int getVolume();
	public int setVolume(int volume);
	
	public boolean getAnnouncer();
	public int setAnnouncer(boolean ann);
	
	public boolean getRadarDetector();
	public int setRadarDetector(boolean isOn);
	
	public int getWatermark();
	public int setWatermark(int flag);
	
	public int getRecorderMode();
	public int setRecorder(int mode, int interval, boolean audio);
	public int getRecorderInterval();
	public boolean getRecorderAudio();
	
	public String getHotspotSSID();
	public int setHotspot(String ssid, String passwd);
	
	public String getUid();
	
	public int storageSizePicture();
	public int storageSizeVideo();
	public int storageSizeFree();
	public int storageSizeTotal();
	
	public int formatExStorage();
	public int restoreFactory();
}
