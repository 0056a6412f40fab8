/*
 * Wraps a native decoder from the ffmpeg library, whose handle comes from Init and is passed back
 * by push and snap. release frees the handle and resets it to 0, the same value a failed init
 * leaves. Decoded YUV frames come back through onYUVCallBack to the caller's callback.
 */
package com.selvenex.ipcam.mediaplayer;

import android.view.Surface;

import com.selvenex.ipcam.MyLog;

public class JNIDecoder {
	public long mDecoderHandle = 0;
	public static final String TAG = "JNIDecoder";
	
	public static abstract class yuvDataCallback{
		public void onData(int w,int h,byte[] data){
			
		}
	}
	
	static {
        System.loadLibrary("ffmpeg");
    }
	
	public yuvDataCallback mYuvDataCallback = null;
	
	public JNIDecoder(Surface surface,int speed,int w,int h,yuvDataCallback callback){
		mYuvDataCallback = callback;
		mDecoderHandle = Init(surface, speed,w,h);
		
		if (mDecoderHandle == 0) {
			MyLog.i(TAG,"=============codec init failed=============");
			
		}
	}
	
	// Invoked from native code
	@SuppressWarnings("unused")
	private void onYUVCallBack(int w,int h,byte[] data){
		// Native code looks this method up by name and signature; with no callback set the frame
		// is dropped.
		if (mYuvDataCallback != null) {
			mYuvDataCallback.onData(w, h, data);
		}
	}
	
	public void push(int type,byte[] data,int size,long timestamp){
		pushData(mDecoderHandle, type, data, size,timestamp);
	}
	
	public void release(){
		Uninit(mDecoderHandle);
		mDecoderHandle = 0;
	}
	
	public void snap(){
		snap(mDecoderHandle);
	}
	
	private native long Init(Surface surface,int speed,int w,int h);


	private native void pushData(long handle,int type,byte[] data,int size,long timestamp);
	
	private native void Uninit(long handle);
	
	private native void snap(long handle);
}
