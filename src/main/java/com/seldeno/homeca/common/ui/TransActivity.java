/*
 * Shows a camera's live stream on a SurfaceView over P2P, with video recording and snapshots.
 * surfaceCreated builds the stream control for the surface, saves a cover snapshot and starts P2P.
 * onResume starts P2P again after onPause has stopped recording and P2P and cleared p2pStarted.
 * surfaceDestroyed releases the control and sets it to null, which is why the other entry points
 * check for null. The control calls back into this class to get file paths and to report stage
 * changes.
 */
package com.seldeno.homeca.common.ui;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.lorrania.camerastream.IP2PListener;
import com.lorrania.camerastream.IRecorderListener;
import com.lorrania.camerastream.IStreamControl;
import com.lorrania.camerastream.StreamControl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.AppConfig;
import unnamed.TextHelper;

@EActivity(2131362015)
public class TransActivity extends BaseActivity implements
		android.view.SurfaceHolder.Callback,IP2PListener,IRecorderListener {

	@ViewById
	public SurfaceView surfaceView;

	@ViewById
	public TextView recordingIndicator;
	/**
	 * Stream size handed to the stream control when the surface is created.
	 */
	public int videoWidth = 1280;
	public int videoHeight = 720;
	/**
	 * Keeps startP2P from starting twice, since both surfaceCreated and onResume call it; onPause
	 * resets it.
	 */
	public boolean p2pStarted = false;
	public IStreamControl streamControl =null;

	public void takePicture(int nFlag, String pictureSavePath) {
		if (streamControl == null)
			return;
		if (0 == nFlag) {
			// Flag 0 ignores the passed path and writes one fixed file per camera, deleting the
			// old file first; camera "ab:cd" always maps to ab.cd.jpg in the image folder.
			pictureSavePath = AppConfig.sdCardImagePath + "/"
					+ cameraInfo.getCamerain().replace(":", ".") + ".jpg";
			AppConfig.deleteFile(pictureSavePath);
		} else if (1 == nFlag) {
			// Flag 1 with no path builds a timestamped name in the share folder, such as
			// ab.cd_yyyyMMddHHmmss.jpg; any other flag uses the given path unchanged.
			if (null == pictureSavePath) {
				Date dd = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss", Locale.CHINA);
				pictureSavePath = AppConfig.sdCardShareImagePath + "/"
						+ cameraInfo.getCamerain().replace(":", ".") + "_"
						+ dateFormat.format(dd) + ".jpg";
			}
		}
		streamControl.takePicture(pictureSavePath);
	}

	public CameraInfo cameraInfo = null;


	@AfterInject
	public void loadCameraInfo() {
		cameraInfo = HomecaApplication.instance.getHM().getmCameraInfo();
	}
	@AfterViews
	public void afterViews() {
		surfaceView.getHolder().addCallback(this);
		surfaceView.getHolder().setSizeFromLayout();
		// Called after setSizeFromLayout, so the surface buffer ends up at 320 by 240 whatever the
		// view's size.
		surfaceView.getHolder().setFixedSize(320,240);
		getSupportActionBar().setTitle(cameraInfo.getCamerasn());
	}

	public void startP2P()
	{
		if(streamControl!=null&&!p2pStarted)
		{
			// Set before startP2P returns, whatever its result; only onPause clears it.
			p2pStarted =true;
			streamControl.setP2PListener(this);
			streamControl.setRecorderListener(this);

			if (streamControl.startP2P(
					cameraInfo.getCameraserverurl(),
					80,
					cameraInfo.getRealCamerain(), cameraInfo.getEquipadmin(),
					cameraInfo.getEquippass(),
					60) == 0) {
				// A return of 0 shows one toast, and any other value shows the other.
				showToast(2131625104);
			} else {
				showToast(2131625102);
			}
		}
	}

	@Click(2131230849)
	public void toggleRecording() {
		if (streamControl == null)
			return;

		// The control's own recording state decides the toggle, and the indicator follows it.
		if (streamControl.isRecording()) {
			streamControl.stopRecord();
			recordingIndicator.setVisibility(View.GONE);
		} else {
			streamControl.startRecord(0);
			recordingIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Click(2131230848)
	public void capturePicture() {
		takePicture(1, null);

   }


	@Override
	public void onPause() {
		// onPause checks streamControl for null, like the other callers.
		if (streamControl != null && streamControl.isRecording()) {
			streamControl.stopRecord();
		}
		if (streamControl != null && streamControl.isP2PRunning() == true) {
			streamControl.stopP2P();
		}
		// The indicator is hidden even when no control exists.
		recordingIndicator.setVisibility(View.GONE);
		if (streamControl != null)
			streamControl.setP2PListener(null);
		// Cleared so that the next onResume can start P2P again.
		p2pStarted =false;
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		startP2P();
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new control is built each time the surface is created, bound to this holder at the
		// stream size.
		streamControl = StreamControl.getControlInterface(TransActivity.this,holder, videoWidth, videoHeight, true,false);
		// Flag 0 ignores the path and saves the cover snapshot before P2P starts.
		takePicture(0,"");
		startP2P();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		streamControl.release();
		streamControl =null;

	}


	@Override
	public void onCaptureEnd(long  nReqId, String filePath, Object itemData) {
       // Only captures saved in the share folder show a toast, so the cover snapshot taken in
       // surfaceCreated finishes without one.
       if(filePath.indexOf(AppConfig.sdCardShareImagePath)>=0)
       {
    	   showToast(2131625071);
       }
	}

	@Override
	public Object onCapturePrivateData(String localFilePath) {
		return localFilePath;
	}

	@Override
	public String onCaptureBegin(String localFilePath) {
		return localFilePath;
	}

	@Override
	@UiThread
	public void onStageChanged(int nStage, int nSuccess) {

		// nSuccess 0 shows one toast and any other value shows the other; @UiThread posts the call
		// to the main thread.
		if (0 == nSuccess) {
			showToast(2131625100);
		} else {
			showToast(2131625101);
		}

	}

	@Override
	public String onSegmentBegin() {
		Date dd = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

		// One file per segment, named from the camera id with ':' replaced by '.', an underscore
		// and the current second, then ".mp4".
		String videoSavePath = AppConfig.sdCardVideoPath  + "/"
				 +cameraInfo.getCamerain().replace(":", ".") + "_" + dateFormat.format(dd);

		String videoSavePathMp4 = TextHelper.concatStrings(videoSavePath,
				".mp4");
		return videoSavePathMp4;
	}

	@Override
	public void onSegmentEnd(long  nReqId, String filePath, Object itemData,
			boolean bReplaceUrl) {
	}

	@Override

	public Object onSegmentPrivateData(String localFilePath) {
		return localFilePath;
	}
}
