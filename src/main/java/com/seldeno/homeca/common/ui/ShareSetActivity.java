/*
 * Sharing settings screen for one camera, built as a QuickForm list with a share switch, a
 * share-list row and a share-password row. initForm builds the form after injection; afterViews
 * binds it to the list and starts a background read of the share flag. Read and write results come
 * back on the UI thread, where the two rows stay visible only while sharing is on. The password
 * dialog sends a CameraConfigTask with deal type 16, and onPostExecute copies the new access code
 * into cameraInfo when that task reports success.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.SmokeDevice;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.QuickFormHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.AllowShareObserver;
import unnamed.CameraConfigTask;
import unnamed.OpenSharePasswordAction;
import unnamed.OpenShareListAction;
import unnamed.QFormFactory;
import unnamed.TextHelper;

@EActivity(2131361997)
public class ShareSetActivity extends BaseActivity implements
		DialogWrapperFragment.DialogButtonListener {
	@ViewById
	public ListView listView;
	public QuickFormHelper formHelper = new QuickFormHelper();
	/**
	 * The root is created with the object so that initForm, which runs before views are bound, can
	 * fill it.
	 */
	public QRootElement settingRoot = QFormFactory.createSettingRoot();
	public QLabelElement shareListElement;
	public QBooleanElement allowShareElement;
	@Extra
	public CameraInfo cameraInfo;
	@Extra
	public SmokeDevice smokeDevice;

	@AfterViews
	public void afterViews() {
		refreshTitle();
		formHelper.init(this, listView, settingRoot);

		// The read only starts if initForm has already created the switch.
		if (allowShareElement != null)
			readShareConfig();
	}

	@AfterInject
	public void initForm() {
		HomecaApplication.instance.getUser_2();
		QSection camerasection = new QSection();
		settingRoot.addSection(camerasection);
		camerasection.setKey("camera");

		// The switch starts false until onShareReadResult sets the value from the server.
		allowShareElement = new QBooleanElement(getString(2131624074),
				false);
		allowShareElement.setKey("allowshare");
		camerasection.addElement(allowShareElement);
		allowShareElement.setValueObserver(new AllowShareObserver(this));
		shareListElement = new QLabelElement(getString(2131624919), "");
		shareListElement.setKey("sharelist");
		camerasection.addElement(shareListElement);
		shareListElement.setAction(new OpenShareListAction(this));

		QElement passwordElement = new QLabelElement(
				getString(2131624895), "");
		passwordElement.setKey("sharepwd");
		camerasection.addElement(passwordElement);
		passwordElement.setAction(new OpenSharePasswordAction(this));

	}

	@Background
	public void readShareConfig() {
		// The blocking web-service call runs off the UI thread. Its result is passed to
		// onShareReadResult, which runs on the UI thread.
		ServiceResult result = HomecaApplication.instance.getAgentFactory()
				.getAgentWebService()
				.shareConfigRead(cameraInfo.getCamerain());
		onShareReadResult(result);

	}

	@UiThread
	public void onShareReadResult(ServiceResult result) {
		// A failed read leaves flag true, so the switch shows on and both rows stay visible. On
		// success only the text "true", in any letter case, turns it on: "TRUE" gives true, and
		// "1" gives false.
		boolean flag = true;
		if (result.getResultCode() == TaskResult.OK) {
			String data = (String) result.getReturnData();
			flag = data.equalsIgnoreCase("true");
		}
		allowShareElement.setPureValue(flag);

		shareListElement.setHidden(!flag);

		QElement passwordElement = settingRoot.elementWithKey("sharepwd");

		passwordElement.setHidden(!flag);
		// Redraws the list so the new hidden states of the two rows show.
		formHelper.refreshListView();
	}

	@Background
	public void writeShareConfig(boolean value) {
		ServiceResult result = HomecaApplication.instance.getAgentFactory()
				.getAgentWebService()
				.shareConfigWrite(cameraInfo.getCamerain(), value);
		onShareWriteResult(result);

	}

	@UiThread
	public void onShareWriteResult(ServiceResult result) {
		// Results that arrive after the activity has started finishing are ignored.
		if (isFinishing())
			return;
		// The switch's current value is taken as the one just written. On failure it is flipped
		// back: turning sharing on and getting an error restores false and hides both rows again.
		Boolean allow = (Boolean) allowShareElement.getValue();
		if (result.getResultCode() != TaskResult.OK) {
			showToast(2131624642);
			allow = !allow;
		}
		allowShareElement.setPureValue(allow);
		shareListElement.setHidden(!allow);

		QElement passwordElement = settingRoot.elementWithKey("sharepwd");

		passwordElement.setHidden(!allow);
		formHelper.refreshListView();

	}

	public void showPasswordDialog() {
		// Request code 7 links this dialog to the matching case in onPositiveButtonClicked.
		DialogWrapperFragment
				.createBuilder(this,
						this.getSupportFragmentManager())
				.setRequestCode(7)
				.setLayoutRes(2131361887)
				.setTitle(2131624895)
				.setPositiveButtonText(2131624352)
				.setNegativeButtonText(2131624207).show();
	}

	public void refreshTitle() {
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();

		actionBar.setTitle(cameraInfo.getCamerasn());

	}

	@Override
	public void onPause() {

		// Camera settings are saved before the superclass pause, each time the screen leaves the
		// foreground.
		cameraInfo.saveSet(this);
		super.onPause();

	}

	@Override
	public boolean onPositiveButtonClicked(int requestCode, View view) {
		switch (requestCode) {
		case 7:
			EditText oldPassword = (EditText) view
					.findViewById(2131231008);
			String changeto = oldPassword.getText().toString();
			// 设置密码
			if (changeto != null && changeto.length() > 20) {
				TextHelper.showToast(this, 2131625176, this, 0);
				return true;
			} else {
				Map<String, Object> args = new HashMap<String, Object>();

				args.put("cameraInfo", cameraInfo);

				// Deal type 16 is the value onPostExecute checks before copying shareAcc into the
				// camera's access code.
				args.put("dealType", 16);
				args.put("shareAcc", changeto);
				runTask(CameraConfigTask.class,
						args);
			}
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onNegativeButtonClicked(int requestCode, View view) {
		return false;

	}

	@Override
	public void onPostExecute(GenericTask task, Bundle bundle) {
		super.onPostExecute(task, bundle);

		// Only an OK task result is handled. Its INFO int picks the toast: 1 is success, 201 has
		// its own message, and any other value shows a third message.
		TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
		switch (result) {
		case OK:

			if (task instanceof CameraConfigTask) {

				int changeResult = bundle.getInt("INFO");
				switch (changeResult) {
				case 1:
					TextHelper.showToast(ShareSetActivity.this, 2131624577,
							this, 0);
					CameraConfigTask task_ = (CameraConfigTask) task;
					int dealtype = task_.getDealType();
					// Only the password change, deal type 16, updates the local access code. Other
					// deal types just show the success toast.
					if (dealtype == 16) {
						cameraInfo.setAccess_code(task_.getShareAcc());
					}

					break;
				case 201:
					TextHelper.showToast(ShareSetActivity.this,
							2131624022, this, 0);
					break;

				default:
					TextHelper.showToast(ShareSetActivity.this,
							2131624574, this, 0);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPreExecute(GenericTask task) {
		if (task instanceof CameraConfigTask) {
			// Progress is shown only for CameraConfigTask; other tasks start without it.
			showProgress(getString(2131624570));
		}
	}

}
