/*
 * Lists the wireless devices paired with one camera and lets the user delete one of them or clear
 * them all. afterViews binds settingRoot to listView and starts loadTxbDevices, which fetches the
 * list in the background and hands the JSON text to showDevices on the UI thread. Each delete or
 * clear is first confirmed in a dialog and then sent to the camera through txbHelper. The server
 * record changes only when a broadcast with the matching cmd arrives, which runs deleteDevice or
 * clearDevices; their result handlers then update the list. selectedElement carries the row chosen
 * in onAccessoryAction through the dialog, the broadcast and the server call.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.GetTxbDevices;
import com.seldeno.homeca.common.bean.TxbClearDevice;
import com.seldeno.homeca.common.bean.TxbDeleteDevice;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.module.TxbHelper;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.IQAccessoryAction;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.ui.QViewItem;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebServiceClient;
import unnamed.JsonHelper;
import unnamed.QFormFactory;

@OptionsMenu(2131427332)
@EActivity(2131361997)
public class TxbListActivity extends BaseActivity implements IQAccessoryAction,ISimpleDialogListener{
	@Extra
	public CameraInfo cameraInfo;
	@ViewById
	public ListView listView;
	@StringArrayRes(2130837531)
	public String[] deviceTypeNames;
	@Bean
	public TxbHelper txbHelper;
	/**
	 * Root of the form shown in listView; showDevices adds a section to it, and the result
	 * handlers remove rows or sections from it.
	 */
	public QRootElement settingRoot = QFormFactory.createSettingRoot();
	public QuickFormHelper formHelper = new QuickFormHelper();
	public WebServiceClient webService = new WebServiceClient();
	public User user = HomecaApplication_.instance.getUser_2();
	/**
	 * Row whose accessory was tapped last; deleteDevice and onPositiveButtonClicked read its
	 * stored device JSON, so it must be set before either runs.
	 */
	public QElement selectedElement;
	
	@OptionsItem(R.id.action_clear)
	public void showDeleteDialog(){
		SimpleDialogFragment.createBuilder(
				TxbListActivity.this, 
				getSupportFragmentManager())
				.setMessage(2131624257)
				.setTitle(2131625085)
				.setPositiveButtonText(2131624088)
				.setNegativeButtonText(2131624078)
				.setRequestCode(REQUEST_CLEAR)
				.show();
	}
	
	@AfterInject
	public void initHelper(){
		// Runs after the cameraInfo extra is injected, so the helper is tied to this camera before
		// any command is sent.
		txbHelper.set_uid(cameraInfo.getPureCamerain());
		settingRoot.getAppearance();
	}
	
	@AfterViews
	public void afterViews(){
		formHelper.init(this, listView, settingRoot);
		loadTxbDevices();
	}
	
	@Background
	public void loadTxbDevices(){
		GetTxbDevices devices = new GetTxbDevices();
		devices.setAgentId(user.getAgentid());
		devices.setUserCelId(user.getUsername());
		devices.setDenSn(cameraInfo.getPureCamerain());
		String json = JsonHelper.toJSON(devices, false);
		// Blocking network call, which is why this method runs on a background thread; the raw
		// response goes to showDevices unchanged.
		String result = webService.callAlarmWebService(
				22, 
				json);
		showDevices(result);
	}
	
	@UiThread
	public void showDevices(String response){
		try {
			JSONObject obj = new JSONObject(response);
			// Any non-zero Code leaves the list empty without a message; a malformed response ends
			// in the catch below, also with nothing shown.
			if(obj.optInt("Code")==0){
				QSection section = new QSection();
				// Each successful load appends a new section, while onDeleteResult only looks at
				// section 0.
				settingRoot.addSection(section);
				String content = obj.optString("Content");
				// Content holds the array as a string, so it is parsed a second time.
				JSONArray jsonArray = new JSONArray(content);
				for(int i=0;i<jsonArray.length();i++){
					JSONObject device = jsonArray.optJSONObject(i);
					QElement element = new QLabelElement(
							device.optString("DevName"),
							deviceTypeNames[device.optInt("DevType") - 1]);
					element.setAccessoryAction(this);
					section.addElement(element);
					// Keeps the whole device object on the row so DevId and DevType can be read
					// back when deleting.
					element.setExtValue(device);
				}
				formHelper.refreshListView();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@UiThread
	public void onClearResult(int code){
		// A reply can arrive after the activity has started finishing; returning here skips the
		// toast and the list update.
		if(isFinishing()){
			return;
		}
		// Closes the progress shown in onPositiveButtonClicked, on success and failure alike.
		dismissProgress();
		if(code == 0){
			Toast.makeText(this, 2131624643, Toast.LENGTH_SHORT).show();
			// The server confirmed the clear, so every row is dropped without reloading the list.
			settingRoot.removeAllSections();
			formHelper.refreshListView();
		}else{
			Toast.makeText(this, 2131624642, Toast.LENGTH_SHORT).show();
		}
	}
	
	@UiThread
	public void onDeleteResult(int code){
		if(isFinishing()){
			return;
		}
		dismissProgress();
		if(code == 0){
			Toast.makeText(this, 2131624643, Toast.LENGTH_SHORT).show();
			QSection section = settingRoot.getSectionForIndex(0);
			// Removes the row confirmed in onAccessoryAction, the same row whose DevId and DevType
			// were sent to the server.
			section.removeElement(selectedElement);
			formHelper.refreshListView();
		}else{
			Toast.makeText(this, 2131624642, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Background
	public void clearDevices(){
		TxbClearDevice device = new TxbClearDevice();
		device.setUserCelId(user.getUsername());
		device.setAgentId(user.getAgentid());
		device.setDenSn(cameraInfo.getPureCamerain());
		String json = JsonHelper.toJSON(device, false);
		String result = webService.callAlarmWebService(
				25, 
				json);
		try {
			JSONObject obj = new JSONObject(result);
			// onClearResult treats Code 0 as success; a response that is not JSON is reported as
			// -1 so the failure toast is shown.
			onClearResult(obj.optInt("Code"));
		} catch (JSONException e) {
			e.printStackTrace();
			onClearResult(-1);
		}
	}
	
	@Background
	public void deleteDevice(){
		// Reads the IDs from the JSON that showDevices stored on the row.
		JSONObject obj = (JSONObject) selectedElement.getExtValue();
		TxbDeleteDevice device = new TxbDeleteDevice();
		device.setUserCelId(user.getUsername());
		device.setAgentId(user.getAgentid());
		device.setDenSn(cameraInfo.getPureCamerain());
		device.setDevId(obj.optInt("DevId"));
		device.setDevType(obj.optInt("DevType"));
		String json = JsonHelper.toJSON(device, false);
		String result = webService.callAlarmWebService(
				24, 
				json);
		try {
			JSONObject resultObj = new JSONObject(result);
			onDeleteResult(resultObj.optInt("Code"));
		} catch (JSONException e) {
			e.printStackTrace();
			onDeleteResult(-1);
		}
	}

	/**
	 * Request codes given to the dialogs and compared in onPositiveButtonClicked to tell a clear
	 * from a single delete.
	 */
	private final int REQUEST_CLEAR = 1;
	private final int REQUEST_DELETE = 2;
	/**
	 * Only cmd decides the action; devType and devNum are read but not compared, so the row acted
	 * on is always selectedElement.
	 */
	@Receiver(actions="com.seldeno.homca.TxbHelper")
	public void onCommandReceived(Intent intent){
		byte cmd = intent.getByteExtra("cmd", (byte) 0);
		@SuppressWarnings("unused")
		byte devType = intent.getByteExtra("devType", (byte) 0);
		@SuppressWarnings("unused")
		byte devNum = intent.getByteExtra("devNum", (byte) 0);
		// 2: a single device was deleted, 16: all devices were cleared
		if(cmd == 2){
			// The camera has acted, so the server record is changed next.
			deleteDevice();
		}else if(cmd == 16){
			clearDevices();
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Releases the helper after the base teardown.
		txbHelper.release();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// The progress stays up until onClearResult or onDeleteResult dismisses it.
		showProgress(getString(2131624772));
		if(requestCode == REQUEST_CLEAR){
			// command 16 clears every device paired with the camera
			txbHelper.sendBytes(
					(byte) 0, 
					(byte) 0, 
					(byte) 16);
		}else if(requestCode == REQUEST_DELETE){
			JSONObject extValue = (JSONObject) selectedElement.getExtValue();
			// Both values are narrowed to bytes: DevId 200 is sent as -56, and only values from
			// -128 to 127 pass through unchanged.
			txbHelper.sendBytes(
					(byte)extValue.optInt("DevType"), 
					(byte)extValue.optInt("DevId"), 
					(byte) 2);
		}
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
		
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		
	}

	@Override
	public void onAccessoryAction(QElement element, QViewItem viewItem) {
		// Remembered for the positive-button handler and for deleteDevice, which both run later.
		selectedElement = element;
		SimpleDialogFragment.createBuilder(
				TxbListActivity.this, 
				getSupportFragmentManager())
				.setMessage(2131625062)
				.setTitle(2131625085)
				.setPositiveButtonText(2131624088)
				.setNegativeButtonText(2131624078)
				.setRequestCode(REQUEST_DELETE)
				.show();
	}
}
