/*
 * Decodes video through JNIDecoder onto the base class's mSurface and saves JPEG snapshots on
 * request. Each push goes to AVPlayer first; the first video frame creates the decoder with that
 * frame's subtype. snapShot() stores the path and callback and asks the decoder to snap, and the
 * decoder's YUV callback then writes the frame as a JPEG to that path and reports the result once.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoftPlayer extends AVPlayer {
	public static final String TAG = "SoftPlayer";
	public JNIDecoder mStreamDecoder = null;	
	public String mSnapPath = null;	
	public YuvImage mSnapShot = null;
	
	public SoftPlayer(View surface){
		super(surface);	
		MyLog.i(TAG, "SoftPlayer "+surface);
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
		mSnapShot= null;
	}
	
	@Override
	public void push(int type, int subtype, byte[] data,long timestamp) {
		super.push(type, subtype, data, timestamp);
		if(type==0)
		{		
			if(mStreamDecoder==null)
			{   	
				// create media decoder  
				mStreamDecoder = new JNIDecoder(mSurface, subtype, 0, 0, new JNIDecoder.yuvDataCallback() {
					@Override
					public void onData(int w, int h, byte[] data) {
						// Decoded data is treated as NV21 and compressed at JPEG quality 80 into
						// mSnapPath.
						mSnapShot = new YuvImage(data, ImageFormat.NV21, w, h, null);
						File file = new File(mSnapPath);
						if (!file.exists()) {
							try {
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						BufferedOutputStream writer = null;
						boolean fail = false;
						try {
							writer = new BufferedOutputStream(new FileOutputStream(file));
							YuvImage img = mSnapShot;		
							img.compressToJpeg(new Rect(0, 0,
									img.getWidth(), img.getHeight()), 80,
									writer);
							writer.flush();
							writer.close();
						} catch (IOException e) {
							fail = true;
							e.printStackTrace();
						}
						// Result code 0 means written and 1 means an IOException; the callback is
						// cleared so each snapShot() reports once.
						if(mSnapCallback != null)
						{
							mSnapCallback.onSnap(fail?1:0, mSnapPath);
							mSnapCallback = null;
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
	
	@Override
	public int snapShot(String path, snapCompleteCallback callback)
	{
		mSnapCallback = callback;
		// Returns -1 when no video frame has been pushed yet and so no decoder exists; the
		// callback stays stored in that case.
		if(mStreamDecoder==null)
		{
			MyLog.i(TAG, "mSnapShot is null");
			return -1;
		}
		mSnapPath = path;
		mStreamDecoder.snap();
		return 0;
	}
}
