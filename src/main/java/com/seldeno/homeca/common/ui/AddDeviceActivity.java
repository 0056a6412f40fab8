/*
 * Collects and checks the details of a camera device and hands them to the bind service for the
 * current user. The user types or scans a DDNS name, enters a device name and channel, and may
 * pick a CRM number from AddDeviceActivity1. Location updates start on resume and stop on pause or
 * when a location broadcast arrives, and the last fix is stored on the device. Task callbacks show
 * progress, and a successful BindDeviceTask clears the form and finishes with RESULT_OK.
 */
package com.seldeno.homeca.common.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.HLocation;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.GetCrmListTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IBindDevice;
import com.valratix.quickform.helper.PickerHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

import unnamed.BindDeviceTask;
import unnamed.ScanResultParser;
import unnamed.DateConfig;
import unnamed.NumericWheelAdapter;
import unnamed.TextHelper;
import unnamed.CaptureStartListener;
import unnamed.AddDeviceWheelClickListener;
import unnamed.DeviceNameEditorListener;

@EActivity
public class AddDeviceActivity extends BaseActivity {

	/**
	 * 设备英文名
	 */
	@ViewById
	public EditText ddnsInput;
	/**
	 * CRM编号
	 */
	@ViewById
	public TextView crmNoText;
	/**
	 * 通道号
	 */
	@ViewById
	public TextView channelText;

	/**
	 * 设备名称
	 */
	@ViewById
	public EditText serialEdit;

	/**
	 * 扫描二维码
	 */
	@ViewById
	public Button scanButton;

	/**
	 * 提交按钮
	 */
	@ViewById
	public Button confirmButton;

	/**
	 * 绑定的CRM名称
	 */
	@ViewById
    public TextView crmNameText;
    /**
     * CRM选择窗口
     */
    @ViewById
    public LinearLayout crmLayout;

	/**
	 * 设备添加成功后返回
	 */
	public Device device = null;
	/**
	 * 当前的地理位置
	 */
	public HLocation location;
	
	/**
	 * Set in init, which AndroidAnnotations runs before afterViews, so it is ready when the CRM
	 * row is decided.
	 */
	public IBindDevice bindDevice;
	
	/**
	 * True only when afterViews found user type "1" with a CRM binding; submit then requires a CRM
	 * number and tags the device with type "1" instead of "2".
	 */
	public boolean crmBound = false;
	
	public User user;

	@Receiver(actions = "com.homeca.location")
	public void onLocationReceived(Intent intent) {
		// Keeps the most recent fix, and updates are stopped as soon as one arrives.
		location = (HLocation) intent.getSerializableExtra("location");

		HomecaApplication_.instance.stopLocation();
	}

	@AfterViews
	public void afterViews() {
		// 是家宽用户，并且已经绑定了服务CRM
        if(user.getUserType().equals("1") && bindDevice.hasCrmBind(this)) {
            crmLayout.setVisibility(View.VISIBLE);
            crmNameText.setText(bindDevice.getBindName(this));
            crmBound = true;
        }

		ddnsInput.setOnEditorActionListener(new DeviceNameEditorListener(this));
	}

	@AfterInject
    public void init() {
		bindDevice = HomecaApplication.instance.getAgentFactory().getBindDevice();
		user = HomecaApplication.instance.getUser_2();
	}
	
	@Click
	public void submit(){
		// The checks run in this order: '|' in the name, empty name, empty device name or one
		// longer than 14 characters, ASCII or full-width colon in it, non-numeric channel or one
		// outside 0 to 32, then a missing CRM when crmBound. The first failure shows a toast and
		// stops.
		String host_name = ddnsInput.getText().toString();
		if(host_name.contains("|")){
			Toast.makeText(this, R.string.device_name_error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(host_name)) {
			TextHelper.showToastRes(this, R.string.domain_empty, this, 0);
			return;
		}

		String camera_sn = serialEdit.getText().toString();
		if (TextUtils.isEmpty(camera_sn)) {
			TextHelper.showToastRes(this, R.string.device_name_empty, this, 0);
			return;
		}
		if (camera_sn.length() > 14) {
			TextHelper.showToastRes(this, R.string.invalid_device_name, this, 0);
			return;
		}
		if (camera_sn.contains(":") || camera_sn.contains("\uff1a")) {
			TextHelper.showToastRes(this, R.string.invalid_device_name_1, this, 0);
			return;
		}
		try {
			int channel = Integer.parseInt(channelText.getText().toString());
			if(channel < 0 || channel > 32){
				Toast.makeText(this,getResources().getString(R.string.invalid_channel),Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			TextHelper.showToastRes(this, R.string.invalid_channel, this, 0);
			return;
		}
		
		if(crmBound && TextUtils.isEmpty(crmNoText.getText())) {
			TextHelper.showToastRes(this, R.string.bind_crm_no_crm, this, 0);
	        return;
		}

		String ddns = ddnsInput.getText().toString();
		String alias =  serialEdit.getText().toString();
		User user = HomecaApplication.instance.getUser_2();
		// Parsed again; this cannot throw here because the same text already passed the check
		// above.
		int channel = Integer.parseInt(channelText.getText().toString());
		// Channel 0 keeps the bare name; for example, cam01 with channel 3 is sent as cam01:3.
		if(channel > 0) {
			ddns += ":" + channel;
		}
		// Arguments in order: username, agent id, ddns, an empty string, alias, an empty string,
		// IMEI and Wi-Fi MAC.
		device = new Device(user.getUsername(), 
				user.getAgentid(), 
				ddns, 
				"", 
				alias, 
				"", 
				user.getImei(),
				user.getWifiMac());

		if(crmBound) {
			device.setCrmproductid(crmNoText.getText().toString());
			device.setUserType("1");
		} else {
			device.setUserType("2");
		}
		
		if(location != null){
			device.setLatitude(location.getLatitude());
			device.setLongitude(location.getLongitude());
		}
		
		// The outcome is handled in onPostExecute when the BindDeviceTask finishes.
		HomecaApplication.instance.getAgentFactory().getBindDevice().bindDevice(this, taskManager, this, device);
	}

	@Click
	public void onScanQrClick() {
		checkSelfPermission(new String[]{Manifest.permission.CAMERA}, true, new CaptureStartListener(this));

	}

    @Click
    public void onCrmSelectClick() {
        // Request code 1 routes the picked CRM number back to crmNoText in onActivityResult.
        startActivityForResult(new Intent(this, AddDeviceActivity1.class), 1);
    }

	@Click
	public void onChannelPickClick() {
		final AbstractWheel wheel = new WheelVerticalView(this, null, antistatic.spinnerwheel.R.attr.abstractWheelViewStyle);

		// Offers 0 through 16, starts at 0 and wraps around; the chosen value is applied by the
		// click listener.
		NumericWheelAdapter adapter = new NumericWheelAdapter(this, 0, 16);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(0);
		wheel.setCyclic(true);

		PickerHelper.showAlert(this, wheel, new AddDeviceWheelClickListener(this), null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the form as it was.
        if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0: {
					String parsedResult = data.getStringExtra("ddns");
					// A null result means the scanned text was not recognised; otherwise index 0
					// is used as the ddns name, index 1 as the channel and index 2 as the server
					// URL.
					String[] result = ScanResultParser.scanResult(parsedResult);

					if (result == null) {
						showToast(R.string.invalid_domain_caption);
						return;
					}

					ddnsInput.setText(result[0]);
					channelText.setText(result[1]);

					// Builds a CameraInfo from the scan, with an unknown serial and a very wide
					// validity span, and opens ChooseWifiActivity with fake set; the form itself
					// is not submitted.
					CameraInfo cameraInfo = new CameraInfo();
					cameraInfo.setCamerasn(getString(R.string.unknow));
					cameraInfo.setActivedate(DateConfig.getDateFromFormatString("1999-01-01", "yyyy-MM-dd"));
					cameraInfo.setDeactivedate(DateConfig.getDateFromFormatString("2199-01-01","yyyy-MM-dd"));
					cameraInfo.setCameraserverurl(result[2]);
					cameraInfo.setCamerain(result[0]);
					cameraInfo.setEquipadmin("admin");
					cameraInfo.setEquippass("admin");
					ChooseWifiActivity_.intent(this).cameraInfo(cameraInfo).fake(true).start();
				}
				break;
				case 1: {
					String crmNo = data.getStringExtra("CRMNO");
					crmNoText.setText(crmNo);
				}
				break;
				default:
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_device_home);
		getSupportActionBar().setTitle(getString(R.string.device_title));

		// Location is set up here and started in onResume, so a fix can arrive while the form is
		// open.
		HomecaApplication_.instance.initLocation(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stopping here and restarting in onResume keeps updates from running while the screen is
		// hidden.
		HomecaApplication_.instance.stopLocation();
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle result) {
		super.onPostExecute(task, result);
		// Only an OK result is acted on; any other result gets no handling beyond the base class.
		TaskResult taskResult = (TaskResult) result.getSerializable("RESULT");
		switch (taskResult) {
		case OK: {
            if(task instanceof GetCrmListTask) {
                
            } else if(task instanceof BindDeviceTask) {
            		Toast.makeText(AddDeviceActivity.this,
                			getResources().getString(R.string.device_bind_ok), Toast.LENGTH_SHORT).show();
    				// RESULT_OK tells the caller that a device was added, and the fields are reset
    				// before the activity finishes.
    				setResult(RESULT_OK);
    				ddnsInput.setText("");
    				serialEdit.setText("");
    				channelText.setText("0");
    				crmNoText.setText("");
    				finish();
            }
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute(GenericTask task) {
		if (task instanceof BindDeviceTask) {
			showProgress(getString(R.string.device_add_add));
		} else if(task instanceof GetCrmListTask) {
            showProgress(getString(R.string.activity_crm_msg));
        }
	}

	@Override
	public void onResume() {
		super.onResume();

		HomecaApplication_.instance.startLocation();
	}
}
