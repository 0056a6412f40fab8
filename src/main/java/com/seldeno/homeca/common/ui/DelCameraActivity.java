/*
 * Lists personal cameras as serial and camera-in rows and deletes the one picked once the
 * request-code-2 dialog is confirmed. The picked index is used to build a DelCameraParam for
 * DelCameraTask. On success the camera is dropped from the list and RESULT_OK is set.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.DelCameraParam;
import com.seldeno.homeca.common.newtask.DelCameraTask;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.CrmData;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DelCameraAdapter;
import unnamed.DeleteCameraItemClickListener;

/**
 * Opened when the account holds too many cameras: lists the personal cameras (those of the CRM
 * product in the "crmData" extra when given) and deletes the one picked (dialog request code 2).
 */
public class DelCameraActivity extends BaseActivity {
	/**
	 * Index into both cameras and rows; -1 means no row has been picked.
	 */
	public int selectedPosition = -1;
	public List<CameraInfo> cameras = new ArrayList<CameraInfo>();
	/**
	 * Parallel to cameras: the same index names the same camera, so both lists are changed
	 * together.
	 */
	public List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	public DelCameraAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_del_camera);
		getSupportActionBar().setTitle(R.string.dele_cam);
		CrmData crmData = (CrmData) getIntent().getSerializableExtra("crmData");
		List<CameraInfo> all = HomecaApplication.instance.getCameraInfoList(CameraInfo.CameraType.PERSONAL);
		if (all != null) {
			for (CameraInfo camera : all) {
				// Without crmData every personal camera is kept; with it, only those whose owner
				// matches the CRM product ID, ignoring case.
				if (crmData == null || crmData.getCrmProductID().equalsIgnoreCase(camera.getCamerabelongto())) {
					cameras.add(camera);
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("name", camera.getCamerasn());
					row.put("camerain", camera.getCamerain());
					rows.add(row);
				}
			}
		}
		// Row keys "name" and "camerain" map to the two text lines: the serial above the camera-in
		// value.
		adapter = new DelCameraAdapter(this, this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "camerain" }, new int[] { android.R.id.text1, android.R.id.text2 });
		ListView listView = (ListView) findViewById(R.id.del_camera_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DeleteCameraItemClickListener(this));
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// The base class handles its own request codes first, such as the update dialog and
		// permissions.
		super.onPositiveButtonClicked(requestCode);
		if (requestCode == 2) {
			CameraInfo camera = cameras.get(selectedPosition);
			DelCameraParam delParam = new DelCameraParam();
			// The server identifies the camera by its camera-in value, the owner and the logged-in
			// username.
			delParam.setUid(camera.getCamerain());
			delParam.setUsercelid(HomecaApplication.instance.getUser_2().getUsername());
			delParam.setCamerabelongto(camera.getCamerabelongto());
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("delParam", delParam);
			runTask(DelCameraTask.class, params);
		}
	}

	@Override
	public void onPreExecute(GenericTask task) {
		showProgress(getString(R.string.delCamPre));
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle bundle) {
		// The base class dismisses the progress dialog and shows any error.
		super.onPostExecute(task, bundle);
		TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
		if (result == TaskResult.OK) {
			// Removing from both lists at the same index keeps them parallel. The list redraws,
			// and RESULT_OK tells the caller that a camera was deleted.
			cameras.remove(selectedPosition);
			rows.remove(selectedPosition);
			adapter.notifyDataSetChanged();
			setResult(RESULT_OK);
		}
	}
}
