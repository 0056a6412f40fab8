/*
 * Walks the user through pairing a new wireless device with a camera and registering it with the
 * server. On start it fetches the existing devices in the background so that onDevicesLoaded can
 * choose the next free devId. The action button then drives updateStep through its numbered
 * stages. Stage 2 sends a register command through txbHelper, and a broadcast with cmd 1 for the
 * same devType and devId triggers addDevice, whose result re-enters updateStep. step, devType and
 * devId are shared by the button handler, the broadcast receivers and the background calls.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.GetTxbDevices;
import com.seldeno.homeca.common.bean.TxbAddDevice;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.module.TimeOutHelper;
import com.seldeno.homeca.common.module.TxbHelper;
import com.valratix.quickform.helper.PickerHelper;
import com.valratix.quickform.view.WheelPanView;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebServiceClient;
import unnamed.JsonHelper;
import unnamed.TypePickCancel;
import unnamed.TypePickConfirm;
import unnamed.ArrayWheelAdapter;
import unnamed.TextHelper;
import unnamed.TypeWheelListener;

@EActivity(2131361832)
public class TxbPdActivity extends BaseActivity{
	@Extra
	public CameraInfo cameraInfo;
	@ViewById
	public ImageView iconView;
	@ViewById
	public TextView titleView;
	@ViewById
	public Button actionButton;
	@ViewById
	public EditText typeEdit;
	@ViewById
	public EditText nameEdit;
	@StringArrayRes(2130837531)
	public String[] deviceTypeNames;
	@ViewById
	public TextView typeLabel;
	@ViewById
	public TextView nameLabel;
	@Bean
	public TxbHelper txbHelper;
	@Bean
	public TimeOutHelper timeOutHelper;
	
	/**
	 * Starts at 1, so the first button press validates the name; 0 is reached only after a failed
	 * add, which shows the form again.
	 */
	public int step = 1;
	
	/**
	 * 1-based device type; the picker shows index devType - 1.
	 */
	public byte devType = 1;
	/**
	 * Starts at 1 and is raised by onDevicesLoaded above every DevId already in use.
	 */
	public byte devId = 1;
	public User user = HomecaApplication_.instance.getUser_2();
	public WebServiceClient webService = new WebServiceClient();
	
	@AfterInject
	public void initBean(){
		txbHelper.set_uid(cameraInfo.getPureCamerain());
	}
	
	@AfterViews
	public void afterViews(){
		// The default devType of 1 corresponds to the first name in the array.
		typeEdit.setText(deviceTypeNames[0]);
		loadTxbDevices();
	}
	
	@Click(R.id.button_txb_pd_action)
	public void onNextClicked(){
		updateStep();
	}
	
	@Click(R.id.text_txb_pd_device_type)
	public void showTypePicker(){
		WheelPanView wheelView = new WheelPanView(this, null);
		// Converts the 1-based type to the wheel's 0-based position, e.g. devType 1 opens on item
		// 0.
		int[] currentIndex = {devType - 1};
		wheelView.initItems(new AbstractWheelAdapter[]{
				new ArrayWheelAdapter<>(this,
						deviceTypeNames)}, currentIndex, false, 
						new TypeWheelListener(this));
		PickerHelper.showAlert(this, wheelView, 
				new TypePickConfirm(this), 
				new TypePickCancel(this));
	}
	
	// Steps: 0 input form, 1 pairing hint, 2 send register command, 3 done, 4 close
	@UiThread
	public void updateStep(){
		if(step == 0){
			titleView.setText(2131624693);
			iconView.setImageResource(2131165666);
			actionButton.setText(2131624086);
			actionButton.setVisibility(View.VISIBLE);
			typeEdit.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.VISIBLE);
			nameLabel.setVisibility(View.VISIBLE);
			typeLabel.setVisibility(View.VISIBLE);
		}else if(step == 1){
			// An empty name returns before step++, so the next press retries this stage.
			if(TextHelper.isEmptyText(nameEdit)){
				Toast.makeText(this, 2131624364, Toast.LENGTH_SHORT).show();
				return;
			}
			titleView.setText(2131624694);
			iconView.setImageResource(2131165667);
			actionButton.setText(2131624143);
			typeEdit.setVisibility(View.GONE);
			nameEdit.setVisibility(View.GONE);
			nameLabel.setVisibility(View.GONE);
			typeLabel.setVisibility(View.GONE);
		}else if(step == 2){
			titleView.setText(2131624695);
			iconView.setImageResource(2131165668);
			// The button stays hidden while waiting for the camera; the stage advances again only
			// through onAddResult.
			actionButton.setVisibility(View.GONE);
			txbHelper.sendBytes(devType, devId, (byte) 1);
		}else if(step == 3){
			titleView.setText(2131624696);
			iconView.setImageResource(2131165669);
			actionButton.setText(2131624142);
			actionButton.setVisibility(View.VISIBLE);
		}else if(step == 4){
			// A press on the done screen closes the activity.
			TxbPdActivity.this.finish();
		}
		// Every branch except the empty-name return advances the stage; after a failed add, step 0
		// becomes 1, so the next press validates the form again.
		step ++;
	}
	
	@Background
	public void loadTxbDevices(){
		GetTxbDevices devices = new GetTxbDevices();
		devices.setAgentId(user.getAgentid());
		devices.setUserCelId(user.getUsername());
		devices.setDenSn(cameraInfo.getPureCamerain());
		String json = JsonHelper.toJSON(devices, false);
		String result = webService.callAlarmWebService(
				22, 
				json);
		onDevicesLoaded(result);
	}
	
	@UiThread
	public void onDevicesLoaded(String response){
		try {
			JSONObject obj = new JSONObject(response);
			if(obj.optInt("Code")==0){
				String content = obj.optString("Content");
				JSONArray jsonArray = new JSONArray(content);
				// pick the next free device id
				for(int i=0;i<jsonArray.length();i++){
					JSONObject device = jsonArray.optJSONObject(i);
					// Example: DevIds 1, 3, 2 move devId from 1 to 2, then to 4, and 2 leaves it
					// at 4, so the result is the largest id plus one in any order, or 1 for an
					// empty list.
					if(devId <= device.optInt("DevId")){
						// Cast to byte: a largest id of 127 gives -128.
						devId = (byte)(device.optInt("DevId")+1);
					}
				}
			}else if(obj.optInt("Code")!=201){
				Toast.makeText(this, 2131624809, Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, 2131624809, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@UiThread
	public void onAddResult(int code){
		if(isFinishing()){
			return;
		}
		// On failure the stage is reset to 0 so the following updateStep redraws the input form;
		// on success it moves from 3 to the done screen.
		if(code != 0){
			Toast.makeText(this, 2131625114, Toast.LENGTH_SHORT).show();
			step = 0;
		}
		updateStep();
	}
	
	@Background
	public void addDevice(){
		TxbAddDevice device = new TxbAddDevice();
		device.setUserCelId(user.getUsername());
		device.setAgentId(user.getAgentid());
		device.setDenSn(cameraInfo.getPureCamerain());
		device.setDevId(devId);
		device.setDevType(devType);
		device.setDevName(nameEdit.getText().toString());
		String json = JsonHelper.toJSON(device, false);
		String result = webService.callAlarmWebService(
				23, 
				json);
		try {
			JSONObject obj = new JSONObject(result);
			// A response that is not JSON is reported as -1, which onAddResult handles as a failed
			// add.
			onAddResult(obj.optInt("Code"));
		} catch (JSONException e) {
			e.printStackTrace();
			onAddResult(-1);
		}
	}
	
	@Receiver(actions="com.seldeno.homca.TxbHelper")
	public void onCommandReceived(Intent intent){
		byte cmd = intent.getByteExtra("cmd", (byte) 0);
		byte devType = intent.getByteExtra("devType", (byte) 0);
		byte devNum = intent.getByteExtra("devNum", (byte) 0);
		// Broadcasts about other devices are ignored; both bytes must equal the type and id chosen
		// here.
		if(devType == this.devType
			&&devNum == this.devId){
			// 1: device registered, 2: device deleted, register it again
			if(cmd == 1){
				addDevice();
			}else if(cmd == 2){
				// The pending timeout is cancelled before register is re-sent, so onTimeout does
				// not send it a second time.
				timeOutHelper.cancel("TxbHelperDelete");
				txbHelper.sendBytes(this.devType, devNum, (byte) 1);
			}
		}
	}
	
	@Receiver(actions="com.seldeno.homca.TimeOutHelper")
	public void onTimeout(Intent intent){
		String key = intent.getStringExtra("key");
		// When the timeout keyed TxbHelperDelete fires, the register command is sent again without
		// waiting for the delete reply.
		if(key.equals("TxbHelperDelete")){
			txbHelper.sendBytes(this.devType, devId, (byte) 1);
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Releases the helper after the base teardown.
		txbHelper.release();
	}
}
