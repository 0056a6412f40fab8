/*
 * Decodes video to raw YUV frames without a display surface and hands each one to a
 * caller-supplied callback. AVPlayer's handling runs first for every push and close; the
 * JNIDecoder is created on the first video frame, using that frame's subtype as its codec, and
 * every later video frame is pushed to it.
 */
package com.selvenex.ipcam.mediaplayer;

import com.selvenex.ipcam.MyLog;

public class RenderPlayer extends AVPlayer {	
	public static final String TAG = "RenderPlayer";
	public JNIDecoder mStreamDecoder = null;		
	public AVPlayer.yuvDataCallback mYuvCallback = null;
	
	public RenderPlayer(AVPlayer.yuvDataCallback yuv){
		super(null);
		mYuvCallback = yuv;
	}
		
	@Override
	public void close()
	{
		super.close();
		if(mStreamDecoder != null)
		{
			mStreamDecoder.release();
			mStreamDecoder =null;
		}
	}
		
	@Override
	public void push(int type, int subtype, byte[] data, long timestamp) {
		super.push(type, subtype, data,timestamp);
		if(type==0)
		{		
			if(mStreamDecoder==null)
			{   	
				// create media decoder  
				mStreamDecoder = new JNIDecoder(null, subtype, 1, 1, new JNIDecoder.yuvDataCallback() {
					@Override
					public void onData(int w, int h, byte[] data) {
						// Decoded frames are dropped when no callback was given.
						if(mYuvCallback != null)
						 {	
							mYuvCallback.onData(w, h, data);
							MyLog.v(TAG, w+"x"+h+" get yuv data length = "+data.length);
						 }
					}
				});                				
			}
			
			if(mStreamDecoder != null)
			{
				mStreamDecoder.push(type, data, data.length,timestamp);
			}
		}
	}
}
