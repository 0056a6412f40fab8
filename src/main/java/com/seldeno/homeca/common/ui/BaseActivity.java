/*
 * Base activity for the app's screens. It owns a TaskManager whose tasks report back through the
 * TaskListener callbacks here, and a shared progress dialog that those callbacks dismiss. A failed
 * task's result code and message become a toast through handleServiceResult. A version-check task
 * drives an update dialog and then a download-progress message. Dialog button clicks go both to
 * the update task (request code 1001) and to the PermissionHelper, which also receives the
 * permission results. A broadcast receiver finishes the screen on the
 * "com.seldeno.homeca.intent.finish" action.
 */
package com.seldeno.homeca.common.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.seldeno.homeca.common.bean.HomcaDatabaseHelper;
import com.seldeno.homeca.common.bean.Version;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.newtask.UpdateVersionTask;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.Map;

import unnamed.PermissionHelper;

/**
 * Base of the app's screens: progress, toasts, background tasks and their callbacks, permission
 * requests; it finishes when the application restarts (broadcast of HomecaApplication.reStart).
 */
public class BaseActivity extends AppCompatActivity implements TaskListener,
		IPositiveButtonDialogListener, INegativeButtonDialogListener {
	/**
	 * Runs the tasks of this activity and of its BaseFragments, which share it through runTask.
	 */
	public TaskManager taskManager = new TaskManager();
	/**
	 * Set by the version check's first progress update and used by the update dialog's buttons; it
	 * stays null until then.
	 */
	public UpdateVersionTask updateTask;
	public PermissionHelper permissionHelper;
	public boolean restarted = false;
	/**
	 * Created on first use and then reused, so repeated showProgress calls change the message of
	 * the same dialog.
	 */
	private ProgressDialog progressDialog;

	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		permissionHelper = new PermissionHelper(this);
		// Registered in every onCreate and unregistered in onDestroy, so the pairing holds for
		// each instance.
		registerReceiver(finishReceiver, new IntentFilter("com.seldeno.homeca.intent.finish"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		// Tasks are cancelled and the dialog is closed before the activity goes away; a dialog
		// left showing on a destroyed activity leaks its window.
		cancelAll();
		dismissProgress();
		super.onDestroy();
	}

	public void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void dismissProgress() {
		// Safe to call when nothing is shown, which lets every callback here call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public GenericTask runTask(Class taskClass, Map<String, Object> params) {
		// This activity is both the task's context and the listener that receives its callbacks.
		return taskManager.runTask(taskClass, this, this, params, false);
	}

	public void cancelAll() {
		taskManager.cancelAll();
	}

	/** Back to the login screen (the caller ends the session at the server). */
	public void logOut() {
		finish();
		LoginActivity_.intent(this).start();
	}

	public void updateRestartState() {
		restarted = true;
	}

	/**
	 * Shows a failed service call (a TaskResult ordinal and the server's message) from any thread.
	 */
	public void handleServiceResult(final int code, final String msg) {
		// Posts to the UI thread, so task threads may call it. A non-empty server message wins.
		// Otherwise the code picks a TaskResult: with an empty message, a code of -1 or one past
		// the last ordinal shows FAILED's error text.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				if (!TextUtils.isEmpty(msg)) {
					Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
				} else if (code >= 0 && code < TaskResult.values().length) {
					showToast(TaskResult.getErrInfoId(TaskResult.values()[code]));
				} else {
					showToast(TaskResult.getErrInfoId(TaskResult.FAILED));
				}
			}
		});
	}

	public void checkSelfPermission(String msg, String[] permissions, boolean required,
			PermissionHelper.PermissionCallback callback) {
		permissionHelper.check(msg, permissions, required, callback);
	}

	public void checkSelfPermission(String[] permissions, boolean required,
			PermissionHelper.PermissionCallback callback) {
		permissionHelper.check(null, permissions, required, callback);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
	}

	@Override
	public void onPreExecute(GenericTask task) {
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle bundle) {
		dismissProgress();
		// A failed task shows the server's message, else the failure's own (the screens handle OK).
		TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
		// A null or OK result shows nothing; the screen handles success itself.
		if (result != null && result != TaskResult.OK)
			handleServiceResult(result.ordinal(), bundle.getString("MSG"));
	}

	/**
	 * The version check asks whether to update (request code 1001: positive goes on with the
	 * download, negative cancels it) and then shows the download's progress.
	 */
	@Override
	public void onProgressUpdate(GenericTask task, Bundle bundle) {
		// Only version-check tasks reach the update UI. The "PERCENT" entry holds which step of
		// the task is reporting.
		if (!(task instanceof UpdateVersionTask)) {
			return;
		}
		if (bundle.getSerializable("PERCENT") == UpdateVersionTask.CurTask.GetVersion) {
			// Kept so the dialog's buttons can reach the task after this method returns.
			updateTask = (UpdateVersionTask) task;
			Version version = (Version) bundle.getSerializable("INFO");
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle(R.string.findupdate).setMessage(version.getVersionNo())
					.setPositiveButtonText(R.string.update).setNegativeButtonText(R.string.cancel)
					.setRequestCode(1001).show();
		} else if (bundle.getSerializable("PERCENT") == UpdateVersionTask.CurTask.DownLoad) {
			// The "INFO" entry here is a percentage: with 42 the progress message ends in " 42%".
			showProgress(getString(R.string.downloadAppTaskPre) + " " + bundle.getLong("INFO") + "%");
		}
	}

	@Override
	public void onCancelled(GenericTask task, Bundle bundle) {
		dismissProgress();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// The null check covers a 1001 click before any version-check update. Every request code,
		// 1001 included, also goes to permissionHelper, so its dialogs share these callbacks.
		if (requestCode == 1001 && updateTask != null) {
			updateTask.signal();
		}
		permissionHelper.onPositiveButtonClicked(requestCode);
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		if (requestCode == 1001 && updateTask != null) {
			updateTask.cancel(true);
		}
		permissionHelper.onNegativeButtonClicked(requestCode);
	}

	/** The app's local database (dial history and the other ORMLite tables). */
	public HomcaDatabaseHelper getDatabaseHelper() {
		// ORMLite keeps one shared helper per process and counts getHelper calls against
		// releaseHelper calls.
		return OpenHelperManager.getHelper(this, HomcaDatabaseHelper.class);
	}
}
