/*
 * Static bindings to two native libraries for stream setup, P2P start and stop, frame posting,
 * NV21 scaling and recording. It also has two pure-Java NV21 conversions that rewrite only the
 * chroma bytes after the Y plane, in place. Both return -1 when the buffer is null or its length
 * is not width*height*3/2, and 0 otherwise.
 */
package com.lorrania.camerastream;

public class NativeCameraStream {

	static {
		// Both libraries load when the class is first initialised, p2pCamSrv first; if either is
		// missing, initialisation fails and no native method can be called.
		System.loadLibrary("p2pCamSrv");
		System.loadLibrary("camera_stream");
	}
	
	public static native int setup(Object opaque, int protocol, int width, int height, int transType);
	public static native int stopP2P(); 
	public static native void release();
	
	public static native void postVideoFrame(int type, byte[] data, long pts, int keyFrame);
	public static native void postAudioFrame(byte[] data, long pts);
	
	public static native byte[] scaleNV21ToI420(byte[] data, int width, int height, int dstw, int dsth);
	public static native byte[] scaleNV21ToNV12(byte[] data, int width, int height, int dstw, int dsth);
	public static native byte[] scaleNV21(byte[] data, int width, int height, int dstw, int dsth);

	public static native int startP2P(String server, int port, String uid, String version, String pppVersion, int type);

	public static native int startRecord(int type, boolean bTemp, String fnbase);
	public static native int stopRecord(int type);

	// Swaps each V/U byte pair of the chroma plane in place.
	public static int convertNV21ToNV12(byte[] yuv, int width, int height) {
		int nlen = width * height;
		if( yuv == null || yuv.length != nlen * 3/2 )
			return -1;
		
	    // Each pass swaps one chroma pair; for a 4x2 frame nlen is 8, so the two pairs at indexes
	    // 8 to 11 are swapped.
	    for (int i = 0; i < nlen/4; i++) {
	        byte b = yuv[nlen + 2 * i];
	        yuv[nlen + 2 * i] = yuv[nlen + 2 * i + 1];
	        yuv[nlen + 2 * i + 1] = b;
	    }
	    return 0;
	}
	
	// De-interleaves the chroma plane in place: odd bytes first, then even bytes.
	public static int convertNV21ToI420(byte[] yuv, int width, int height) {
		int nlen = width * height;
		if( yuv == null || yuv.length != nlen * 3/2 )
			return -1;
		
		// The interleaved chroma is copied out first because the two loops below overwrite that
		// region.
		byte [] vu = new byte[nlen/2];
		System.arraycopy(yuv, nlen, vu, 0, vu.length);
		int idx = 0;
	    // Odd-indexed bytes, which hold U in NV21, are written first and even-indexed V bytes
	    // after, giving planar U then V; for example v0 u0 v1 u1 becomes u0 u1 v0 v1.
	    for (int i = 1; i < nlen/2; i+=2) {
	    	yuv[nlen + idx] = vu[i];
	    	idx++;
	    }
	    for (int i = 0; i < nlen/2; i+=2) {
	    	yuv[nlen + idx] = vu[i];
	    	idx++;
	    }
	    return 0;
	}
}
