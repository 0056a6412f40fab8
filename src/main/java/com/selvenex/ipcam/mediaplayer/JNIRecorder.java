/*
 * Wraps a native recorder from the ffmpeg library that writes to filePath. Init takes the video
 * type, sample rate and header bytes and returns a handle, push feeds data under that handle, and
 * release frees it.
 */
package com.selvenex.ipcam.mediaplayer;

import com.selvenex.ipcam.MyLog;

public class JNIRecorder {
	public long mRecorderHandle = 0;
	public static final String TAG = "JNIRecorder";

	static {
		System.loadLibrary("ffmpeg");
	}

	public JNIRecorder(int videoType,int sampleRate,byte[] header,int headerSize,String filePath)
	{
		mRecorderHandle = Init(videoType,sampleRate,header,headerSize,filePath);

		if (mRecorderHandle == 0) {
			MyLog.i(TAG,"=============recorder init failed=============");
		}
	}

	public void push(int type,byte[] data,int size,long nTimestamp){
		pushData(mRecorderHandle, type, data, size,nTimestamp);
	}

	public void release(){
		Uninit(mRecorderHandle);
		// Reset to 0, the same value a failed Init leaves.
		mRecorderHandle = 0;
	}


	private native long Init(int videoType,int sampleRate,byte[] header,int headerSize,String filePath);

	private native void pushData(long handle,int type,byte[] data,int size,long nTimestamp);

	private native void Uninit(long handle);

}
