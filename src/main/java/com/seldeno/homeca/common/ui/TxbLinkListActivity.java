/*
 * Lets the user link a TXB device to the camera passed in as an extra, using two alarm web-service
 * calls. init collects the user's personal devices that are flagged as TXB. Tapping a row shows
 * progress and runs bindCamera in the background, and bindCamera reports through showResult on the
 * UI thread.
 */
package com.seldeno.homeca.common.ui;

import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.AddTxbBind;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.DeleteTxbBind;
import com.seldeno.homeca.common.bean.User;
import com.ixtevan.sjkd.xk.HomecaApplication_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;
import unnamed.TxbLinkAdapter;
import unnamed.WebServiceClient;

/**
 * 一个体征宝只能关联一个摄像头
 */
@EActivity(2131361997)
public class TxbLinkListActivity extends BaseActivity {

	@Extra
	public CameraInfo camera;

	public BaseAdapter adapter;

	public WebServiceClient service = new WebServiceClient();
	/**
	 * Holds only the devices with isTxb set, in list order, so row positions index into it.
	 */
	public List<CameraInfo> linkedCameras = new ArrayList<>();
	public User user;
	@ViewById
	public ListView listView;

	@Background
	public void bindCamera(CameraInfo txb) {
		// The device's current link, if it has one, is removed on the server first.
		CameraInfo optimalCamera = txb.getLinkCamera();

		if (optimalCamera != null) {
			DeleteTxbBind deleteTxbBind = new DeleteTxbBind();
			deleteTxbBind.setUserCelId(user.getUsername());
			deleteTxbBind.setAgentId(user.getAgentid());
			deleteTxbBind.setCameraIn(optimalCamera.getCamerain());
			deleteTxbBind.setDevSn(txb.getPureCamerain());
			String param = JsonHelper.toJSON(deleteTxbBind, false);
			// Sends the DeleteTxbBind request; a non-zero Code stops here with the server's
			// message and leaves the local link as it was.
			String responseStr = service.callAlarmWebService(20, param);

			try {
				JSONObject jsonObject = new JSONObject(responseStr);
				if (jsonObject.optInt("Code") != 0) {
					showResult(jsonObject.optInt("Code"),jsonObject.optString("Message"));
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showResult(-1,"");
				return;
			}
		}

		// Cleared locally only after the removal succeeded, or when there was no link.
		txb.setLinkCamera(null);
		// A device already linked to this camera is only unlinked; a device linked to another
		// camera is unlinked and then linked to this one.
		if (optimalCamera != null
				&& optimalCamera.getCamerain().equalsIgnoreCase(camera.getCamerain())) {
			showResult(0,"");
			return;
		}

		AddTxbBind addTxbBind = new AddTxbBind();
		addTxbBind.setUserCelId(user.getUsername());
		addTxbBind.setAgentId(user.getAgentid());
		addTxbBind.setCameraIn(camera.getCamerain());
		addTxbBind.setDevSn(txb.getPureCamerain());
		addTxbBind.setEnabled(true);
		String param = JsonHelper.toJSON(addTxbBind, false);
		// Sends the AddTxbBind request; the local link is set only on Code 0, so a failed add
		// leaves the device unlinked.
		String responseStr = service.callAlarmWebService(19, param);

		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			if (jsonObject.optInt("Code") == 0) {
				txb.setLinkCamera(camera);
			}
			showResult(jsonObject.optInt("Code"),jsonObject.optString("Message"));
		} catch (JSONException e) {
			e.printStackTrace();
			showResult(-1,"");
		}
	}
	@UiThread
	public void showResult(int code,String msg)
	{
		if (isFinishing())
			return;
		dismissProgress();
		// Code 0 shows the success text; any other code shows the server's message, or a default
		// text when the message is empty, and -1 marks a response that could not be parsed.
		if(code==0)
		{
			Toast.makeText(TxbLinkListActivity.this,2131624643,Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(TxbLinkListActivity.this, TextUtils.isEmpty(msg) ? getString(2131624642) : msg,Toast.LENGTH_SHORT).show();
		}
		// Refreshes the rows so that a changed link is shown.
		adapter.notifyDataSetChanged();
	}

	@AfterViews
	public void afterViews() {
		listView.setAdapter(adapter);
	}

	@AfterInject
	public void init() {
		user = HomecaApplication_.instance.getUser_2();
		List<CameraInfo> localCameras = HomecaApplication_.instance
				.getCameraInfoList(CameraInfo.CameraType.PERSONAL);
		for (CameraInfo cameraInfo : localCameras) {
			if (cameraInfo.isTxb()) {
				linkedCameras.add(cameraInfo);
			}
		}
        adapter = new TxbLinkAdapter(this);
	}

	@ItemClick
	public void listviewItemClicked(int position) {
		showProgress(getString(2131624772));
		bindCamera(linkedCameras.get(position));
	}
}
