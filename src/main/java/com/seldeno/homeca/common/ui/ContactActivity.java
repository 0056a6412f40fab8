/*
 * Shows the agent's service hotline as one labelled row in a QuickForm list. initSettings fills
 * the root section after injection, and afterViews then hands that root and the bound list to the
 * form helper.
 */
package com.seldeno.homeca.common.ui;

import android.widget.ListView;

import com.seldeno.homeca.common.services.Agent;
import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.QuickFormHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import unnamed.QFormFactory;

/**
 * Contact page: the agent's service hotline, in a QuickForm list; the agent is the account's, or
 * the one named by the "agentId" extra (the merchant's).
 */
@EActivity(R.layout.activity_bussiness)
public class ContactActivity extends BaseActivity {
	@ViewById
	public ListView listView;
	public QRootElement settingRoot = QFormFactory.createSettingRoot();
	public QuickFormHelper formHelper = new QuickFormHelper();

	@AfterViews
	public void afterViews() {
		formHelper.init(this, listView, settingRoot);
	}

	/**
	 * Injection comes before views are bound, so the section is ready when afterViews builds the
	 * list.
	 */
	@AfterInject
	public void initSettings() {
		QSection section = new QSection();
		// Clearing first means a repeated call replaces the hotline row instead of adding a second
		// one.
		settingRoot.removeAllSections();
		settingRoot.addSection(section);
		// With no "agentId" extra, the application's current agent is used.
		Agent agent = getIntent().hasExtra("agentId") ? new Agent(getIntent().getStringExtra("agentId"))
				: HomecaApplication.instance.getAgent();
		section.addElement(new QLabelElement(getString(R.string.hotline),
				agent.getAgentFactory().getHelpService().getHotLine()));
	}
}
