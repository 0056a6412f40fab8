package com.selvenex.ipcam.mediaplayer;

/**
 * One queued frame: type 0 video, 1 audio; the timestamp in milliseconds.
 */
public class FrameData {
	public int mType;
	public long mTimestamp;
	public byte[] mData;

	public FrameData(int type, long timestamp, byte[] data) {
		mType = type;
		mTimestamp = timestamp;
		// Keeps the array itself, not a copy, so the caller must not reuse it.
		mData = data;
	}
}
