/*
 * Lets the user point an existing camera at a new device id and port, typed in or filled from a
 * scan result, and sends the change through a service taken from the application's agent factory.
 * onCreate reads the camera extra and binds the views. submitChange checks the input and builds a
 * ChangeDevice request. The task callbacks show a waiting dialog and, on the first TaskResult
 * outcome, report success and close with RESULT_OK. Its static helpers take the activity as a
 * parameter, so outside code can reach its fields.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IChangeDevice;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import unnamed.ChangeDeviceClickListener;
import unnamed.ChangeDeviceTask;
import unnamed.PortClickListener;
import unnamed.ScanResultParser;
import unnamed.TextHelper;

public class ChangeDeviceActivity extends BaseActivity {
	public TextView cameraSnView;
	public TextView portView;
	public TextView cameraInView;
	public EditText deviceIdField;
	public CameraInfo cameraInfo;
	public IChangeDevice changeDeviceService;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. For request code 0, ScanResultParser splits the
		// "ddns" string extra into a device id (index 0) and a port (index 1). A null return means
		// the string could not be split, and a toast is shown instead.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0: {
					String url = data.getStringExtra("ddns");
					String[] parts = ScanResultParser.scanResult(url);
					if (parts == null) {
						showToast(R.string.cameraset_scan_colude);
					} else {
						deviceIdField.setText(parts[0]);
						portView.setText(parts[1]);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_changedevice);
		// getCamerasn and getCamerain are called on this object below, so the screen expects the
		// "CAMERAION" extra to be present.
		cameraInfo = (CameraInfo) getIntent().getSerializableExtra("CAMERAION");
		getSupportActionBar().setTitle(getString(R.string.change_device_title));
		changeDeviceService = HomecaApplication.instance.getAgentFactory().getChangeDevice();
		ChangeDeviceClickListener clickHandler = new ChangeDeviceClickListener(this);
		findViewById(R.id.bindScanButton).setOnClickListener(clickHandler);
		findViewById(R.id.qcodeScanButton).setOnClickListener(clickHandler);
		deviceIdField = (EditText) findViewById(R.id.cameradomainnameView);
		cameraSnView = (TextView) findViewById(R.id.cameramacView);
		portView = (TextView) findViewById(R.id.mobileportView);
		// The port starts at "0", which submitChange treats as no port suffix.
		portView.setText("0");
		portView.setOnClickListener(new PortClickListener(this));
		cameraInView = (TextView) findViewById(R.id.camerainView);
		cameraSnView.setText(cameraInfo.getCamerasn());
		cameraInView.setText(cameraInfo.getCamerain());
	}

	@Override
	public void onPreExecute(GenericTask task) {
		if (task instanceof ChangeDeviceTask) {
			showProgress(getString(R.string.change_device_waiting));
		}
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle cookie) {
		super.onPostExecute(task, cookie);
		TaskResult _result = (TaskResult) cookie.getSerializable("RESULT");
		// Only ordinal 0, the first declared TaskResult constant, gets extra handling; any other
		// outcome gets only what the base class does.
		switch (_result.ordinal()) {
			case 0: {
				Toast.makeText(this, getResources().getString(R.string.update_success), Toast.LENGTH_SHORT).show();
				setResult(Activity.RESULT_OK);
				this.finish();
			}
			break;
		}
	}

	public static void submitChange(ChangeDeviceActivity ctx) {
		// Checks run in order: empty device id first, then a port that is not an integer or lies
		// outside 0 to 32. Any failure shows a toast and sends nothing.
		if (TextHelper.isEmptyText(ctx.deviceIdField)) {
			TextHelper.showToastRes(ctx, R.string.deviceid_null, ctx, 0);
		} else {
			try {
				int port = Integer.parseInt(ctx.portView.getText().toString());
				if (port < 0 || port > 32) {
					Toast.makeText(ctx, ctx.getResources().getString(R.string.device_port_error), Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (NumberFormatException nfe) {
				TextHelper.showToastRes(ctx, R.string.device_port_error, ctx, 0);
				return;
			}
			String deviceId = ctx.deviceIdField.getText().toString();
			User user = HomecaApplication.instance.getUser_2();
			// Parsed a second time here; the check above guarantees it succeeds and falls within 0
			// to 32.
			int port = Integer.parseInt(ctx.portView.getText().toString());
			String cameraDomain = deviceId;
			// Example: device id "cam01" with port 5 gives "cam01:5", while port 0 leaves "cam01"
			// unchanged.
			if (port > 0) {
				cameraDomain += ":" + port;
			}
			ChangeDevice change = new ChangeDevice(user.getAgentid(), user.getUsername(), ctx.cameraInfo.getCamerain(), cameraDomain, ctx.cameraInfo.getCamerasn());
			// The activity is passed twice, together with its taskManager. onPreExecute above
			// recognizes a ChangeDeviceTask and shows the waiting dialog.
			ctx.changeDeviceService.changeDevice(ctx, ctx.taskManager, ctx, change);
		}
	}

	public static TextView getPortView(ChangeDeviceActivity ctx) {
		return ctx.portView;
	}

}
