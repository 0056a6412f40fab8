/*
 * Builds a settings list with one section of six tappable labels. Each label is bound to its own
 * action object, and each action object receives this activity. initSettings runs after injection
 * and fills settingRoot, so the section already exists when afterViews hands the root and the list
 * view to formHelper.
 */
package com.seldeno.homeca.common.ui;

import android.widget.ListView;

import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.QuickFormHelper;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import unnamed.ChangePasswordAction;
import unnamed.CheckUpdateAction;
import unnamed.DdnsSettingAction;
import unnamed.DownloadApkAction;
import unnamed.OpenBusinessAction;
import unnamed.QFormFactory;
import unnamed.UserHelpAction;

@EActivity(R.layout.activity_bussiness)
public class BussinessActivity extends BaseActivity {
	@ViewById
	public ListView listView;
	/**
	 * initSettings clears this root's sections before adding its own, so afterward the root holds
	 * exactly one section.
	 */
	public QRootElement settingRoot = QFormFactory.createSettingRoot();
	public QuickFormHelper formHelper = new QuickFormHelper();

	@AfterViews
	public void afterViews() {
		// Needs listView to be bound, which is why this call sits in the @AfterViews hook and not
		// in the @AfterInject one.
		formHelper.init(this, listView, settingRoot);
		
	}

	@AfterInject
	public void initSettings() {
		QSection section = new QSection();
		// Clearing first means a repeated call replaces the section instead of stacking a
		// duplicate.
		settingRoot.removeAllSections();
		settingRoot.addSection(section);

		// Each row uses an empty value text. One variable is reassigned for every row, and each
		// action is attached right after its element joins the section.
		QLabelElement labelElement = new QLabelElement(
				getString(R.string.user_operation_help), "");
		section.addElement(labelElement);
		labelElement.setAction(new UserHelpAction(this));
		
		labelElement = new QLabelElement(
				getString(R.string.preference_contact), "");
		section.addElement(labelElement);
		labelElement.setAction(new DdnsSettingAction(this));

		labelElement = new QLabelElement(getString(R.string.downloadApk), "");
		section.addElement(labelElement);
		labelElement.setAction(new DownloadApkAction(this));

		labelElement = new QLabelElement(getString(R.string.serverCheckUpdate),
				"");
		section.addElement(labelElement);
		labelElement.setAction(new CheckUpdateAction(this));

		labelElement = new QLabelElement(getString(R.string.dialog_title_change_password), "");
		section.addElement(labelElement);
		labelElement.setAction(new ChangePasswordAction(this));
		
		labelElement = new QLabelElement(getString(R.string.weinxin_open), "");
		section.addElement(labelElement);
		labelElement.setAction(new OpenBusinessAction(this));
	}

}
