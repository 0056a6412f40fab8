/*
 * Decodes an H.264 stream with a native decoder and shows each frame. push hands raw data to the
 * decoder, and the DecodeThread started by the constructor pulls RGB565 frames with their sizes,
 * copies them into a reused Bitmap and passes it to MediaHandle.showBitMap. After each frame it
 * sleeps so that the frame takes about FRAMERATE milliseconds. Once every ten frames, the pixels
 * are also copied into a static snapshot, which snapShot returns only if the snapshot is not
 * mostly black. close stops the thread and waits for it to end before uninitializing the decoder.
 */
package com.selvenex.ipcam.imp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.selvenex.ipcam.mediaplayer.DecodeUseTime;
import com.selvenex.ipcam.mediaplayer.JNIH264StreamDecode;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class H264Player {
	// 每帧的目标耗时（毫秒）
	private static final int FRAMERATE = 25;

	/**
	 * Holds the result of the native Init, where a negative value means unusable. close sets it to
	 * -1 so the loop stops calling the decoder.
	 */
	private int mIsCodecAvaiable = -1;

	/**
	 * The native decoder fills this four-byte out-parameter with the frame size, which is read
	 * back as a little-endian int.
	 */
	private byte[] mWidthArray = new byte[4];
	private int mVideoWidth = 0;
	/**
	 * Records the size of the current mShowBmp, which is compared with each new frame to decide
	 * whether to reallocate.
	 */
	private int mPreVideoWidth = 0;
	private byte[] mHeightArray = new byte[4];
	private int mVideoHeight = 0;
	private int mPreVideoHeight = 0;

	private boolean isRun = true;
	/**
	 * DecodeThread sets this as its last step, and close polls it. It is set to true when Init
	 * fails, so close does not wait for a thread that never started.
	 */
	private boolean isDecodeEnd = false;

	private MediaHandle mediaHandle = null;

	private int mSnapShotCounter = 10;
	private Bitmap mShowBmp = null;
	/**
	 * Because this is static, all instances share one snapshot, which lasts until a close recycles
	 * it.
	 */
	private static Bitmap mSnapShot = null;

	public H264Player(MediaHandle mediaHandle) {
		mIsCodecAvaiable = JNIH264StreamDecode.Init();
		if (mIsCodecAvaiable < 0) {
			System.out.println("=============codec init failed=============");
			isDecodeEnd = true;
		} else {
			isRun = true;
			isDecodeEnd = false;
			this.mediaHandle = mediaHandle;
			new DecodeThread().start();
		}
	}

	/**
	 * Waits in 100 ms steps until DecodeThread has left its loop, so Uninit runs only after the
	 * last decoder call has returned.
	 */
	public void close() {
		isRun = false;
		mIsCodecAvaiable = -1;
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (!isDecodeEnd);
		JNIH264StreamDecode.Uninit();
		if (mSnapShot != null) {
			mSnapShot.recycle();
			mSnapShot = null;
		}
	}

	/**
	 * type is ignored, and the whole array is passed on only while running.
	 */
	public void push(int type, byte[] data) {
		if (isRun) {
			JNIH264StreamDecode.pushData(data, data.length);
		}
	}

	public class DecodeThread extends Thread {

		@Override
		public void run() {
			while (isRun) {
				if (mIsCodecAvaiable >= 0) {
					// 最终输出的是RGB565的数据格式
					DecodeUseTime useTime = new DecodeUseTime();
					// The native call reports the frame's decode time through this holder, and
					// that time is compared below against the millisecond budget.
					useTime.setUseTime(0);
					byte[] rgb565Array = JNIH264StreamDecode.VideoDecodeV2(
							mWidthArray, mWidthArray.length, mHeightArray,
							mHeightArray.length, useTime);
					// A null or empty result means no frame was ready, so the loop waits 20 ms and
					// asks again.
					if (rgb565Array != null && rgb565Array.length != 0) {
						mVideoWidth = getVideoWidth(mWidthArray);
						mVideoHeight = getVideoHeight(mHeightArray);
						Bitmap bm = rgb565ToBitmap(rgb565Array);
						// 如果播放失败则继续播放

						if (bm != null) {
							mediaHandle.showBitMap(bm);
						}

						/*
						 * 按每帧25毫秒扣除解码耗时后休眠
						 */
						try {
							Log.e("UseTime", "Decode frame picture use time"
									+ useTime.getUseTime());
							int iSleepTime = 0;
							// For example, an 18 ms decode leaves a 7 ms sleep. A decode of 25 ms
							// or more still sleeps 1 ms.
							if (FRAMERATE <= useTime.getUseTime()) {
								iSleepTime = 1;
							} else {
								iSleepTime = FRAMERATE - useTime.getUseTime();
							}
							Thread.sleep(iSleepTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				} else {
					System.out.println("now codec is not available");
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			isDecodeEnd = true;

		}

	}

	/**
	 * Reuses mShowBmp while the frame size stays the same and recreates it when the size changes,
	 * so showBitMap receives the same object each frame. The buffer is rewound after each copy
	 * because copyPixelsFromBuffer advances its position.
	 */
	private Bitmap rgb565ToBitmap(byte[] data) {
		if (mShowBmp == null || mPreVideoWidth != mVideoWidth
				|| mPreVideoHeight != mVideoHeight) {
			if (mShowBmp != null) {
				mShowBmp.recycle();
				mShowBmp = null;
			}
			mShowBmp = Bitmap.createBitmap(mVideoWidth, mVideoHeight,
					Bitmap.Config.RGB_565);
			mPreVideoWidth = mVideoWidth;
			mPreVideoHeight = mVideoHeight;
		}
		ByteBuffer buffer = ByteBuffer.wrap(data);
		mShowBmp.copyPixelsFromBuffer(buffer);
		((Buffer) buffer).rewind();
		if (mSnapShot == null || mSnapShot.getWidth() != mVideoWidth
				|| mSnapShot.getHeight() != mVideoHeight) {
			mSnapShot = Bitmap.createBitmap(mVideoWidth, mVideoHeight,
					Bitmap.Config.RGB_565);
		}
		if (mSnapShotCounter == 0) {
			mSnapShot.copyPixelsFromBuffer(buffer);
			((Buffer) buffer).rewind();
			mSnapShotCounter = 10;
		}
		mSnapShotCounter--;
		return mShowBmp;
	}

	/**
	 * Assembles the bytes little-endian: {0x80, 0x02, 0, 0} gives 128 + 512 = 640. The masks keep
	 * negative bytes from sign-extending into the higher bits.
	 */
	private int getVideoWidth(byte[] widthArray) {
		int sWidth = 1;
		sWidth = (widthArray[0] & 0xFF) | (widthArray[1] << 8 & 0xFF00)
				| (widthArray[2] << 16 & 0xFF0000)
				| (widthArray[3] << 24 & 0xFF000000);
		return sWidth;
	}

	private int getVideoHeight(byte[] heightArray) {
		int sHeight = 1;
		sHeight = (heightArray[0] & 0xFF) | (heightArray[1] << 8 & 0xFF00)
				| (heightArray[2] << 16 & 0xFF0000)
				| (heightArray[3] << 24 & 0xFF000000);
		return sHeight;
	}

	/**
	 * Counts exactly black pixels one getPixel call at a time; null, or more than 80% black,
	 * counts as unusable. For example, 250,000 black pixels in a 640x480 image is 0.81, which
	 * returns false.
	 */
	private static boolean bitmapAvailableCheck(Bitmap bmp) {
		if (bmp != null) {
			int bitmapWidth = bmp.getWidth();
			int bitmapHeight = bmp.getHeight();
			int bitmapPixelCount = bitmapWidth * bitmapHeight;
			int bitmapBlackPixelCount = 0;
			for (int i = 0; i < bitmapHeight; i++) {
				for (int j = 0; j < bitmapWidth; j++) {
					if (bmp.getPixel(j, i) == Color.BLACK) {
						bitmapBlackPixelCount++;
					}
				}
			}
			if ((double) bitmapBlackPixelCount / (double) bitmapPixelCount > 0.8) {
				System.out
						.println("------------------this is an unavailable bitmap-------------------");
				return false;
			}
			return true;
		}
		return false;

	}

	/**
	 * Returns the shared bitmap itself, or null when there is none or it is mostly black.
	 */
	public static Bitmap snapShot() {
		if (!bitmapAvailableCheck(mSnapShot)) {
			return null;
		}
		return mSnapShot;
	}

}
