/*
 * Shows a read-only list with the database name and version taken from DatabaseHelper, plus a last
 * row that has a VersionClickListener action. initForm fills the form after injection, and
 * afterViews attaches it to listView.
 */
package com.seldeno.homeca.common.ui;

import android.widget.ListView;

import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.QuickFormHelper;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import unnamed.DatabaseHelper;
import unnamed.QFormFactory;
import unnamed.VersionClickListener;

@EActivity(2131361997)
public class VersionActivity extends BaseActivity {

	@ViewById
	public ListView listView;

	public QRootElement rootElement = QFormFactory.createSettingRoot();
	public QuickFormHelper formHelper = new QuickFormHelper();

	@AfterViews
	public void afterViews() {
		formHelper.init(this, listView, rootElement);
	}

	@AfterInject
	public void initForm() {
		QSection motherSection = new QSection();
		// Clearing first leaves the root holding only this section, even if it already had
		// sections or initForm runs again.
		rootElement.removeAllSections();
		rootElement.addSection(motherSection);

		QLabelElement databaseNameElement = new QLabelElement(
				getString(2131625160), DatabaseHelper.databaseName);
		motherSection.addElement(databaseNameElement);

		QLabelElement databaseVersionElement = new QLabelElement(
				getString(2131625158), String
						.valueOf(DatabaseHelper.version));
		motherSection.addElement(databaseVersionElement);

		// The row has an empty value and acts as a button through the action set below.
		QLabelElement exitButton = new QLabelElement(
				getString(2131624423), "");
		motherSection.addElement(exitButton);
		exitButton.setAction(new VersionClickListener(this));

	}

}
