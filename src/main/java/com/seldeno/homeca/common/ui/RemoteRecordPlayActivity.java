/*
 * Plays one recording through a MediaFetchWrap built from the Intent's camera and file map.
 * initNetworkInfo must run before afterViews, because afterViews reads fileMap and mediaFetch.
 * afterViews starts playback on a worker thread, then returns to the UI thread to set the seek
 * range or, on failure, show the error and finish. The paused flag is shared between tap handling
 * and the pause calls, and onDestroy stops and releases the player.
 */
package com.seldeno.homeca.common.ui;

import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.SeekBar;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;

import java.util.Map;

import unnamed.RecordPlayTouchListener;

/**
 * Plays one recording of the camera's SD card ("FILEMAP" of the record list, "CAMERAION"): a tap
 * on the video pauses or resumes it, the bar seeks, leaving stops it.
 */
public class RemoteRecordPlayActivity extends BaseActivity {
	public Toolbar toolbar;
	public TextureView videoView;
	public SeekBar seekBar;
	public CameraInfo cameraInfo;
	public Map<String, Object> fileMap;
	public MediaFetchWrap mediaFetch;
	public GestureDetector gestureDetector;
	public boolean paused;

	public static GestureDetector getGestureDetector(RemoteRecordPlayActivity activity) {
		return activity.gestureDetector;
	}

	/** The camera and the recording to play. */
	public void initNetworkInfo() {
		cameraInfo = (CameraInfo) getIntent().getSerializableExtra("CAMERAION");
		fileMap = (Map<String, Object>) getIntent().getSerializableExtra("FILEMAP");
		mediaFetch = new MediaFetchWrap(this, cameraInfo, this, null);
	}

	public void afterViews() {
		setSupportActionBar(toolbar);
		setTitle((String) fileMap.get("TIME"));
		videoView = (TextureView) findViewById(R.id.record_video);
		seekBar = (SeekBar) findViewById(R.id.record_seek);
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// The flag flips before the call: from playing, a tap sets paused to true and
				// sends 1, and the next tap sends 0.
				paused = !paused;
				mediaFetch.pausePlayRecord(paused ? 1 : 0);
				return true;
			}
		});
		videoView.setOnTouchListener(new RecordPlayTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onStopTrackingTouch(SeekBar bar) {
				// Seeks once when the drag ends, not on every progress change; progress counts in
				// the units of getRecordTotalTime, which set the bar's maximum.
				mediaFetch.seekPlayRecord(bar.getProgress());
			}
		});
		showProgress(getString(R.string.playRecordTaskPre));
		new Thread() {
			public void run() {
				final TaskResult result = mediaFetch.startPlayRecord(videoView, (String) fileMap.get("FILENAME"));
				final int length = mediaFetch.getRecordTotalTime();
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProgress();
						// Any result other than OK ends the activity, so the seek bar keeps its
						// default maximum.
						if (result != TaskResult.OK) {
							showToast(TaskResult.getErrInfoId(result));
							finish();
						} else
							seekBar.setMax(length);
					}
				});
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped before the wrapper is released.
		mediaFetch.stopPlayRecord();
		mediaFetch.release();
		super.onDestroy();
	}
}
