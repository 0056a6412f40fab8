/*
 * Draws decoded frames onto a SurfaceView. showBitMap rotates each frame by the current angle,
 * scales it to the view's current size, centers it on a cleared canvas and posts it. showJPEG
 * decodes JPEG bytes and then takes the same path. A frame is dropped while the view measures 1
 * pixel or less in either direction.
 */
package com.selvenex.ipcam.imp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MediaHandle {
	
	private SurfaceView surfaceView = null;
	
	private SurfaceHolder mWinHolder = null;
	private int newWidth = 0;
	private int newHeight = 0;
	/**
	 * This is the angle in degrees passed to Matrix.postRotate; 0 skips the rotated copy.
	 */
	private int rotate = 0;
	
	public MediaHandle(SurfaceView surfaceView) {
		setSurfaceView(surfaceView);
	}
	
	public void setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
		mWinHolder = surfaceView.getHolder();
	}
	
	private void initSize() {
		newHeight = surfaceView.getHeight();
		newWidth = surfaceView.getWidth();		
	}
	
	/**
	 * Returns bm itself when the angle is 0, and otherwise a new rotated bitmap; bm is never
	 * recycled here.
	 */
	private Bitmap postRotate(Bitmap bm)
	{
		Bitmap bitmap = bm;
		if(this.rotate != 0) {
			int w = bm.getWidth();
			int h = bm.getHeight();

			Matrix m = new Matrix();
			m.postRotate(this.rotate);
			bitmap = Bitmap.createBitmap(bm,0,0,w,h,m,true);
		}
		return bitmap;
	}
	
	public void showBitMap(Bitmap bm) {
		Bitmap newbm = postRotate(bm);
		boolean isSameSize = false;
		initSize();
		// The view size is read again for every frame, so layout changes take effect; a view that
		// has not been laid out yet reports 0 and the frame is dropped.
		if (newWidth <= 1 || newHeight <= 1) {
			
		} else {
			int width = newbm.getWidth();
			int height = newbm.getHeight();
			if(newWidth == width && newHeight == height) {
				//bitmap和画面尺寸一样
				isSameSize = true;
			} 
			else {
				//需要对图像进行缩放处理 
				float scaleWidth = ((float) newWidth) / width;
				float scaleHeight = ((float) newHeight) / height;
				Matrix matrix = new Matrix();
				
				// This one frame size is always scaled to the view's width with a 16:9 height, so
				// a 1280-wide view gives 720.
				if(width == 352 && height == 288)
				{
					Log.e("RATIO", "Special camera screen size.");
					int iTempHeight = newWidth * 9 / 16;
					newbm = Bitmap.createScaledBitmap(newbm, newWidth, iTempHeight,true);
					width = newbm.getWidth();
					height = newbm.getHeight();
				}
				else
				{
					// When both ratios are above 1 or both are below 1, the smaller ratio is used
					// on both axes, which keeps the aspect ratio and fits the frame inside the
					// view. Otherwise each axis is stretched separately. For example, 640x480 into
					// 1920x1080 gives ratios of 3 and 2.25, so 2.25 yields 1440x1080.
					if (scaleWidth > 1.0 && scaleHeight > 1.0) {
						float rate = Math.min(scaleWidth, scaleHeight);
						matrix.postScale(rate, rate);
					} else if (scaleWidth < 1.0 && scaleHeight < 1.0) {
						float rate = Math.min(scaleWidth, scaleHeight);
						matrix.postScale(rate, rate);
					} else {
						matrix.postScale(scaleWidth, scaleHeight);
					}
					newbm = Bitmap.createBitmap(newbm, 0, 0, width, height,matrix, true);
					width = newbm.getWidth();
					height = newbm.getHeight();
				}
			}

			Canvas mSurfaceCanvas = null;
			synchronized (mWinHolder) {
				mSurfaceCanvas = mWinHolder.lockCanvas();
			}
			if (mSurfaceCanvas != null) {
				
				// These are the centering offsets; the CLEAR mode leaves the uncovered area
				// transparent.
				int iX = (newWidth - width ) / 2;
				int iY = (newHeight - height ) / 2;
				mSurfaceCanvas.drawColor(Color.BLACK,PorterDuff.Mode.CLEAR);
				mSurfaceCanvas.drawBitmap(newbm, iX,iY, null);
				mWinHolder.unlockCanvasAndPost(mSurfaceCanvas);
			}
			// A frame that already matches the view is not recycled, because without rotation it
			// is still the caller's own bitmap.
			if (isSameSize == false) {
				newbm.recycle();
			}
		}
	}
	
	/**
	 * Decode exceptions are caught and printed, and a null decode result is simply not shown.
	 */
	public void showJPEG(byte[] buffer, int offset, int size) {
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeByteArray(buffer, offset, size);
			if (bm != null) {
				showBitMap(bm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getRotate() {
		return rotate;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}
}
