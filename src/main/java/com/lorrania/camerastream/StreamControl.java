/*
 * Builds the camera source in the constructor, then acts as a thin front for PreviewProcess: most
 * getters and setters pass straight to the process object. The P2P start and stop calls go to
 * NativeCameraStream and switch the process's per-stream monitors on or off. The camera field is
 * shared state: null means the preview could not start, and startP2P then refuses. release tears
 * down the camera first, then the process, then the native side.
 */
package com.lorrania.camerastream;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * The phone camera as a stream source: the camera previews on the holder into a PreviewProcess,
 * whose two encoder streams are pushed to the P2P service of NativeCameraStream while it runs.
 * On a P2P stage change the listener gets code 0 when connected.
 */
public class StreamControl implements IStreamControl {
	public static final String TAG = "StreamControl";
	public Camera camera;
	public PreviewProcess process;
	public IP2PListener p2pListener;

	/**
	 * The context argument is not used. Only the remaining arguments reach the constructor.
	 */
	public static IStreamControl getControlInterface(Context context, SurfaceHolder holder, int width, int height,
			boolean isPortrait, boolean frontCamera) {
		return new StreamControl(holder, width, height, isPortrait, frontCamera);
	}

	public StreamControl(SurfaceHolder holder, int width, int height, boolean isPortrait, boolean frontCamera) {
		// The process is created before the camera, so it exists when installed as the preview
		// callback and even if the camera fails to open.
		process = new PreviewProcess(width, height, isPortrait);
		// The native side is set up with this object before any camera work, so it is set up even
		// when the camera fails.
		NativeCameraStream.setup(this, 0, width, height, 0);
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			int id = 0;
			// Scans from the highest index down and keeps the last match, so the lowest-index
			// camera facing the wanted way wins; with no match, id stays 0. Example: cameras 0
			// back, 1 front, 2 front with frontCamera true: i=2 sets 2, i=1 sets 1, i=0 is
			// skipped, so camera 1 opens.
			for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
				Camera.getCameraInfo(i, info);
				if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == frontCamera)
					id = i;
			}
			camera = Camera.open(id);
			Camera.Parameters parameters = camera.getParameters();
			// The size must be one the camera supports, or setParameters throws and the catch
			// below releases the camera.
			parameters.setPreviewSize(width, height);
			parameters.setPreviewFormat(ImageFormat.NV21);
			camera.setParameters(parameters);
			// Only the on-screen preview rotates. The frame bytes handed to the callback keep the
			// sensor's orientation.
			camera.setDisplayOrientation(isPortrait ? 90 : 0);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(process);
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "camera preview failed", e);
			// On any failure the camera is released and nulled, which later tells startP2P and
			// release that there is no preview.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void release() {
		if (camera != null) {
			// The callback is cleared first so no more frames reach the process, which is released
			// just after.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		process.release();
		NativeCameraStream.release();
	}

	@Override
	public int getStreamCount() {
		// A constant of PreviewProcess, so the count does not depend on which streams are running.
		return PreviewProcess.MaxStreamCount;
	}

	@Override
	public boolean isStreaming(int id) {
		return process.isStreaming(id);
	}

	@Override
	public int getWidth(int id) {
		return process.getWidth(id);
	}

	@Override
	public int getHeight(int id) {
		return process.getHeight(id);
	}

	@Override
	public int getFrameRate(int id) {
		return process.getFrameRate(id);
	}

	@Override
	public int getFrameRateFlash(int id) {
		return process.getFrameRateFlash(id);
	}

	@Override
	public int getPreviewFrameRateFlash(int id) {
		return process.getPreviewFrameRateFlash(id);
	}

	@Override
	public int setResolution(int type, int width, int height) {
		return process.setResolution(type, width, height);
	}

	@Override
	public int setFrameRate(int type, int fr) {
		return process.setFrameRate(type, fr);
	}

	@Override
	public int setBitRate(int type, int kbps) {
		return process.setBitRate(type, kbps);
	}

	@Override
	public int getBitRate(int id) {
		return process.getBitRate(id);
	}

	@Override
	public int setSampleRate(int type, int kbps) {
		return process.setSampleRate(type, kbps);
	}

	@Override
	public int getSampleRate(int id) {
		return process.getSampleRate(id);
	}

	@Override
	public int getFrameInterval(int type) {
		return process.getFrameInterval(type);
	}

	@Override
	public int setFrameInterval(int type, int ms) {
		return process.setFrameInterval(type, ms);
	}

	@Override
	public boolean isRecording() {
		return process.isRecording();
	}

	@Override
	public void setRecorderListener(IRecorderListener l) {
		process.setRecorderListener(l);
	}

	/** Records the main stream in segments of the encoder's interval (300 s). */
	@Override
	public int startRecord(int type) {
		// The type argument is ignored. The interval is always read from the first encoder entry.
		return process.startRecord(process.m_codecImpl[0].m_recInterval);
	}

	@Override
	public int startRecordFixed(int millis) {
		return process.startRecordFixed(millis);
	}

	@Override
	public int stopRecord() {
		return process.stopRecord();
	}

	@Override
	public int takePicture(String latlon) {
		return process.takePicture(latlon);
	}

	@Override
	public int startStreamCallback(int type, IStreamCallback sc) {
		// The callback is stored before the stream starts, so the first frames already have a
		// receiver.
		process.setStreamCallback(type, sc);
		return process.startStreamCallback(type);
	}

	@Override
	public int stopStreamCallback(int type) {
		return process.stopStreamCallback(type);
	}

	@Override
	public boolean isP2PRunning() {
		return process.isP2PRunning();
	}

	@Override
	public int setP2PListener(IP2PListener listener) {
		// Only stored, for startP2P and stopP2P to read. Passing null silences their stage
		// reports.
		p2pListener = listener;
		return 0;
	}

	@Override
	public int startP2P(String server, int port, String uid, String version, String pppVersion, int type) {
		// Without a camera preview there is nothing to stream, so the start fails.
		int ret = camera == null ? -1 : NativeCameraStream.startP2P(server, port, uid, version, pppVersion, type);
		// Monitors for all streams start only when the native start returned 0. On failure, none
		// start.
		if (ret == 0) {
			for (int i = 0; i < PreviewProcess.MaxStreamCount; i++)
				process.startMonitor(i);
		}
		// The listener receives the raw result: 0 when connected, -1 when there is no camera.
		if (p2pListener != null)
			p2pListener.onStageChanged(IP2PListener.P2P_STARTED, ret);
		return ret;
	}

	@Override
	public int stopP2P() {
		// Monitors stop before the native service, the reverse of startP2P. This runs whether or
		// not P2P was started.
		for (int i = 0; i < PreviewProcess.MaxStreamCount; i++)
			process.stopMonitor(i);
		int ret = NativeCameraStream.stopP2P();
		// The listener always gets 1 here. The native result goes only to the caller.
		if (p2pListener != null)
			p2pListener.onStageChanged(IP2PListener.P2P_STOPED, 1);
		return ret;
	}
}
