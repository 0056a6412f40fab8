/*
 * Control surface for camera streams. It offers per-stream queries of size, frame, bit and sample
 * rates, and recording and picture capture with an IRecorderListener. Raw frames are delivered
 * through an IStreamCallback, and P2P sessions report their stages to an IP2PListener.
 */
package com.lorrania.camerastream;

public interface IStreamControl {
	public void release();

	public int getStreamCount();
	public boolean isStreaming(int id);

	public int getWidth(int id);
	public int getHeight(int id);
	public int getFrameRate(int id);
	public int getFrameRateFlash(int id);
	public int getPreviewFrameRateFlash(int id);

	/**
	 * Setters take a type argument while most getters take a stream id; getFrameInterval is the
	 * exception and takes a type.
	 */
	public int setResolution(int type, int width, int height);
	public int setFrameRate(int type, int fr);
	
	public int setBitRate(int type, int kbps);
	public int getBitRate(int id);
	
	public int setSampleRate(int type, int kbps);
	public int getSampleRate(int id);

	public int getFrameInterval(int type);
	public int setFrameInterval(int type, int ms);
	
	public boolean isRecording();
	
	public void setRecorderListener(IRecorderListener l);
	public int startRecord(int type);
	public int startRecordFixed(int millis);
	public int stopRecord();
	public int takePicture(final String latlon);
	
	public int startStreamCallback(int type, IStreamCallback sc);
	public int stopStreamCallback(int type);
	
	public boolean isP2PRunning();
	public int setP2PListener(IP2PListener listener);
	/**
	 * Takes the same arguments as NativeCameraStream.startP2P.
	 */
	public int startP2P(String server, int port, String uid, String version, String pppVersion, int type);
	public int stopP2P();
}
