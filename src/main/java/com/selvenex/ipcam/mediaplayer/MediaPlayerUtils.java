/*
 * Static helpers for playback: building a PCM AudioTrack, reading a little-endian int, turning
 * RGB565 bytes into a Bitmap, scaling and drawing a bitmap onto a SurfaceHolder in one of three
 * ratio modes, and formatting seconds.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class MediaPlayerUtils {
	public static final int RATIO_NORMAL = 0;
	public static final int RATIO_KEEP_ASPECT = 1;
	public static final int RATIO_OVERLOOK = 2;

	public static AudioTrack createPlayer(int sampleRate, int channel, int sampleBit) {
		AudioTrack audioTrack = null;
		int config, bit;
		// channel 1 gives mono and any other value stereo; sampleBit 0 is 8-bit, 1 is 16-bit,
		// anything else returns null.
		config = (channel == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		switch (sampleBit) {
			case 0:
				bit = AudioFormat.ENCODING_PCM_8BIT;
				break;
			case 1:
				bit = AudioFormat.ENCODING_PCM_16BIT;
				break;
			default:
				bit = 0;
		}
		if (bit == 0) {
			return null;
		}
		// Minimum buffer size in streaming mode; the caller must start the track and keep writing
		// to it.
		int bufSize = AudioTrack.getMinBufferSize(sampleRate, config, bit);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, config, bit, bufSize,
				AudioTrack.MODE_STREAM);

		return audioTrack;
	}

	public static int byteArray2Int(byte[] src){
		int b0 = src[0] & 0xFF;
		int b1 = src[1] & 0xFF;
		int b2 = src[2] & 0xFF;
		int b3 = src[3] & 0xFF;
		// Little-endian: bytes 01 02 00 00 give 0x0201, which is 513; src needs at least four
		// bytes.
		int integer =  b0 | b1 << 8 | b2 << 16 | b3 << 24;
		return integer;

	}
	public static Bitmap rgb565ToBitmap(byte[] data, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		ByteBuffer src = ByteBuffer.wrap(data);
		bitmap.copyPixelsFromBuffer(src);
		return bitmap;
	}

	public static Bitmap bitmapScale(Bitmap bitmap, int destWidth, int destHeight,
			int ratio) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		Bitmap map = null;
		switch (ratio) {
			case RATIO_NORMAL:
				// Crops the top-left part of the source to no more than the destination size,
				// without scaling.
				int w = destWidth < bitmapWidth ? destWidth : bitmapWidth;
				int h = destHeight < bitmapHeight ? destHeight : bitmapHeight;
				matrix.postScale(1, 1);

				map = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
				bitmap.recycle();
				break;
			case RATIO_KEEP_ASPECT:
				// Width follows the source aspect at destHeight and is clamped to destWidth;
				// height always scales to destHeight. For example, 640x480 into 1000x600 gives 800
				// wide and a scale of 1.25 both ways, so 800x600.
				int dest_Width = (int) (bitmapWidth / (float) bitmapHeight * destHeight);
				dest_Width = dest_Width > destWidth ? destWidth : dest_Width;

				matrix.postScale(dest_Width / (float) bitmapWidth, destHeight
						/ (float) bitmapHeight);
				map = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix,
						true);
				bitmap.recycle();
				break;
			case RATIO_OVERLOOK:
				// A same-size bitmap is returned as is; every other known mode recycles the input,
				// and an unknown ratio returns null.
				if (destWidth == bitmapWidth && destHeight == bitmapHeight) {
					map = bitmap;
				} else {
					matrix.postScale(destWidth / (float) bitmapWidth,
							destHeight / (float) bitmapHeight);
					map = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
							bitmapHeight, matrix, true);
					bitmap.recycle();
				}
				break;
			default:
		}
		return map;
	}

	public static void showBitMap(Bitmap bitmap, int mHeight, int mWidth,
								  SurfaceHolder surfaceHolder, int ratio) {
		if (bitmap == null) {
			return;
		}
		// mHeight is passed as the width and mWidth as the height, and the centering below uses
		// them the same way.
		bitmap = bitmapScale(bitmap, mHeight, mWidth, ratio);
		if (bitmap == null) {
			return;
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		Canvas canvas = null;
		synchronized (surfaceHolder) {
			canvas = surfaceHolder.lockCanvas();
		}
		if (canvas != null) {
			switch (ratio) {
				case RATIO_NORMAL:
				case RATIO_KEEP_ASPECT:

					canvas.drawColor(Color.argb(255, 0, 0, 0));
					canvas.drawBitmap(bitmap, (mHeight - bitmapWidth) / 2,
							(mWidth - bitmapHeight) / 2, null);
					break;
				case RATIO_OVERLOOK:
					canvas.drawBitmap(bitmap, 0, 0, null);
					break;
				default:
					break;
			}
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
		// Recycled even without a canvas, so for any known ratio the caller's bitmap is not usable
		// afterwards.
		bitmap.recycle();
	}

	public static String timeFormat(int time) {
		// No zero padding: 3725 gives "1:2:5".
		int h = time / 3600;
		int m = (time - h * 3600) / 60;
		int s = time - h * 3600 - m * 60;

		return String.valueOf(h) + ":"+ String.valueOf(m) + ":"
				+ String.valueOf(s);
	}


}
