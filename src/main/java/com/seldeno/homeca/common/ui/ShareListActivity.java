/*
 * Lists the accounts a camera is shared with and lets the user cancel one. onCreate builds a
 * ListView, requests the list with GetShareListTask and fills shareList when onPostExecute gets an
 * OK result. A chosen row is kept in selectedPosition, and onShareItemSelected asks for
 * confirmation. A positive answer to request code 2 cancels that account's share on a background
 * thread and updates the list on the UI thread. The adapter reads shareList live, so each change
 * to it is followed by notifyDataSetChanged.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.SmokeDevice;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.GetShareListTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

import unnamed.ShareItemClickListener;
import unnamed.ShareWebService;

/**
 * Accounts a camera is shared with (opened from the share settings); picking one asks whether to
 * cancel its share.
 */
@EActivity
public class ShareListActivity extends BaseActivity {
	public CameraInfo cameraInfo;
	public SmokeDevice smokeDevice;
	public List<String> shareList = new ArrayList<String>();
	/**
	 * Created in the field initializer with the activity itself; it keeps no copy of the data.
	 */
	public ShareListAdapter adapter = new ShareListAdapter(this);
	/**
	 * Index into shareList; it must still be in range when the dialog text is built and when the
	 * positive button is pressed.
	 */
	public int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cameraInfo = (CameraInfo) getIntent().getSerializableExtra("CAMERAION");
		smokeDevice = (SmokeDevice) getIntent().getSerializableExtra("smokeDevice");
		setTitle(R.string.shareacc);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		setContentView(listView);
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the camera's id is sent; a missing CAMERAION extra makes getCamerain throw
		// NullPointerException here.
		params.put("cameraIn", cameraInfo.getCamerain());
		runTask(GetShareListTask.class, params);
	}

	public static void selectShareItem(ShareListActivity activity, int position) {
		activity.selectedPosition = position;
	}

	public void onShareItemSelected() {
		SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
				.setTitle(R.string.deleteshare).setMessage(shareList.get(selectedPosition))
				.setPositiveButtonText(R.string.ok).setNegativeButtonText(R.string.cancel)
				.setRequestCode(2).show();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		super.onPositiveButtonClicked(requestCode);
		// 2 matches the request code given to the confirmation dialog; other codes are left to the
		// superclass.
		if (requestCode == 2) {
			showProgress(getString(R.string.modifyShareTaskPre));
			cancelShare(shareList.get(selectedPosition));
		}
	}

	@Background
	public void cancelShare(final String account) {
		// @Background runs this off the UI thread, so the list and views are touched only inside
		// runOnUiThread.
		final int result = HomecaApplication.instance.getAgentFactory().getAgentWebService()
				.delShare(HomecaApplication.instance.getUser_2(), null, account, cameraInfo);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				// Only 1 counts as success; remove drops the first entry equal to the account, so
				// a duplicate account stays listed.
				if (result == 1) {
					shareList.remove(account);
					adapter.notifyDataSetChanged();
				}
				showToast(result == 1 ? R.string.modifysucc : R.string.modifyfail);
			}
		});
	}

	@Background
	public void revokeShare(String id) {
		ServiceResult2<String> result = ShareWebService.closeShare(id);
		handleServiceResult(result.getCode(), result.getMsg());
	}

	@Override
	public void onPreExecute(GenericTask task) {
		if (task instanceof GetShareListTask) {
			showProgress(getString(R.string.getShareListTaskPre));
		}
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle bundle) {
		super.onPostExecute(task, bundle);
		TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
		// A failed result of any task only shows its error text.
		if (result != TaskResult.OK) {
			showToast(TaskResult.getErrInfoId(result));
		} else if (task instanceof GetShareListTask) {
			// Appends to entries already present rather than replacing them.
			shareList.addAll((List<String>) bundle.getSerializable(GetShareListTask.SHARELIST));
			adapter.notifyDataSetChanged();
			if (shareList.isEmpty())
				showToast(R.string.noshareaccount);
		}
	}

	public static class ShareListAdapter extends BaseAdapter {
		public final ShareListActivity activity;

		public ShareListAdapter(ShareListActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.shareList.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.shareList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity)
					.inflate(android.R.layout.simple_list_item_1, parent, false));
			view.setText(activity.shareList.get(position));
			// A new listener per bind carries this row's position, so a recycled view never
			// reports the position it had before.
			view.setOnClickListener(new ShareItemClickListener(this, position));
			return view;
		}
	}
}
