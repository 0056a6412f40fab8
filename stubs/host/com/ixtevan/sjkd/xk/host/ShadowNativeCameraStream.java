// Stand-in for the phone-as-camera's native side (NativeCameraStream's natives in libp2pCamSrv and
// libcamera_stream, which can't run here), as a Robolectric shadow (with "com.lorrania" in
// instrumentedPackages). The P2P service is not rebuilt: it accepts the encoded frames, keeps
// whether P2P runs and for which camera, scales preview frames, and writes each recording segment
// to its file, with the video frames posted while it records.
package com.ixtevan.sjkd.xk.host;

import com.lorrania.camerastream.NativeCameraStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(NativeCameraStream.class)
public class ShadowNativeCameraStream {
	public static volatile boolean p2pRunning;
	public static volatile String server, uid;
	public static volatile int videoFrames, audioFrames;
	static final Map<Integer, FileOutputStream> records = new ConcurrentHashMap<Integer, FileOutputStream>();

	@Resetter
	public static void reset() {
		p2pRunning = false;
		server = uid = null;
		videoFrames = audioFrames = 0;
		records.clear();
	}

	@Implementation
	protected static int setup(Object opaque, int protocol, int width, int height, int transType) {
		return 0;
	}

	/** 0: P2P runs for the camera uid at the server. */
	@Implementation
	protected static int startP2P(String server, int port, String uid, String version, String pppVersion, int type) {
		ShadowNativeCameraStream.server = server + ":" + port;
		ShadowNativeCameraStream.uid = uid;
		p2pRunning = true;
		return 0;
	}

	@Implementation
	protected static int stopP2P() {
		p2pRunning = false;
		return 0;
	}

	@Implementation
	protected static void release() {
		p2pRunning = false;
	}

	@Implementation
	protected static void postVideoFrame(int type, byte[] data, long pts, int keyFrame) {
		videoFrames++;
		FileOutputStream out = records.get(type);
		try {
			if (out != null)
				out.write(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	protected static void postAudioFrame(byte[] data, long pts) {
		audioFrames++;
	}

	/** Nearest-pixel scaling of an NV21 frame. */
	@Implementation
	protected static byte[] scaleNV21(byte[] data, int width, int height, int dstw, int dsth) {
		byte[] out = new byte[dstw * dsth * 3 / 2];
		for (int y = 0; y < dsth; y++)
			for (int x = 0; x < dstw; x++)
				out[y * dstw + x] = data[y * height / dsth * width + x * width / dstw];
		for (int y = 0; y < dsth / 2; y++)
			for (int x = 0; x < dstw / 2; x++) {
				int from = width * height + y * height / dsth * width + x * width / dstw * 2;
				out[dstw * dsth + y * dstw + x * 2] = data[from];
				out[dstw * dsth + y * dstw + x * 2 + 1] = data[from + 1];
			}
		return out;
	}

	@Implementation
	protected static byte[] scaleNV21ToI420(byte[] data, int width, int height, int dstw, int dsth) {
		byte[] out = scaleNV21(data, width, height, dstw, dsth);
		NativeCameraStream.convertNV21ToI420(out, dstw, dsth);
		return out;
	}

	@Implementation
	protected static byte[] scaleNV21ToNV12(byte[] data, int width, int height, int dstw, int dsth) {
		byte[] out = scaleNV21(data, width, height, dstw, dsth);
		NativeCameraStream.convertNV21ToNV12(out, dstw, dsth);
		return out;
	}

	/** Starts writing the stream's segment to fnbase. */
	@Implementation
	protected static int startRecord(int type, boolean temp, String fnbase) {
		try {
			records.put(type, new FileOutputStream(fnbase));
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	@Implementation
	protected static int stopRecord(int type) {
		FileOutputStream out = records.remove(type);
		try {
			if (out == null)
				return -1;
			out.close();
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
