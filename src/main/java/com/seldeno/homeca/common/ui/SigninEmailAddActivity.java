/*
 * Form for adding one email recipient to a camera's email push list, with name, address, send type
 * and a save button. initForm appends a new empty SigninEmailPushItem to the list passed in as an
 * extra. saveEmailPush fills that item from the form and sends the whole list to the server in the
 * background. onSaveResult closes the screen with RESULT_OK when the server returns code 0.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.widget.ListView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.SigninEmailPushItem;
import com.valratix.quickform.element.QActionElement;
import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QEntryElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.QuickFormHelper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import unnamed.FaceServerApi;
import unnamed.QFormFactory;
import unnamed.SaveEmailPushAction;

@EActivity(2131361997)
public class SigninEmailAddActivity extends BaseActivity {
	@StringArrayRes
	public String[] sendTypes;
	@ViewById
	public ListView listView;
	@Extra
	public ArrayList<SigninEmailPushItem> signinEmailPushItems;
	@Extra
	public String camerain;
	@Extra
	public String userid;
	public QRootElement rootElement;
	public SigninEmailPushItem pushItem;
	public QuickFormHelper formHelper = new QuickFormHelper();

	public SigninEmailAddActivity() {
		// The root is created in the constructor so initForm can fill it before views are bound.
		rootElement = QFormFactory.createRoot();
	}

	@AfterViews
	public void afterViews() {
		ActionBar bar = getSupportActionBar();
		bar.setTitle(2131624044);
		formHelper.init(this, listView, rootElement);

	}

	@AfterInject
	public void initForm() {
		// Clears any earlier sections so the form is rebuilt from scratch.
		rootElement.removeAllSections();
		QSection section = new QSection();
		rootElement.addSection(section);
		QElement name = new QEntryElement(getString(2131624939), "");
		name.setKey("name");

		// ".+" only asks for a non-empty name.
		name.setRegExp(".+");
		section.addElement(name);

		QElement email = new QEntryElement(getString(2131624938),
				"");
		email.setKey("email");
		email.setRegExp("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		section.addElement(email);

		// The send type starts at index 0. saveEmailPush stores the chosen index plus one.
		QElement sendtypeelement = new QActionElement(
				getString(2131624946), sendTypes, 0, true);
		section.addElement(sendtypeelement);
		sendtypeelement.setKey("type");
		QElement saveElement = new QButtonElement(getString(2131624090));
		section.addElement(saveElement);
		saveElement.setAction(new SaveEmailPushAction(this));
		pushItem = new SigninEmailPushItem();
		// The new item joins the caller's list right away, so the list sent on save includes it.
		// It stays empty until saveEmailPush fills it.
		signinEmailPushItems.add(pushItem);
	}

	@Background
	public void saveEmailPush() {
		pushItem.setReceiver((String) rootElement.elementWithKey("name")
				.getValue());
		pushItem.setEmail((String) rootElement.elementWithKey("email")
				.getValue());
		// The selected index counts from 0 while the stored send type counts from 1: picking the
		// first entry stores 1.
		pushItem.setSendType((Integer) rootElement.elementWithKey("type")
				.getValue() + 1);
		// The full list is sent, not only the new item, so the server gets the existing entries as
		// well. The server's code goes to onSaveResult on the UI thread.
		onSaveResult(FaceServerApi
				.setTrapRecordEmailPush(camerain, userid, signinEmailPushItems)
				.getCode());

	}

	@UiThread
	public void onSaveResult(int code) {
		if (isFinishing())
			return;
		dismissProgress();
		Toast.makeText(this, code == 0 ? 2131624643
				: 2131624642, Toast.LENGTH_SHORT).show();
		// Only code 0 closes the screen; on any other code the form stays open for another try.
		if (code == 0) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

}
