package com.valratix.quickform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;

import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.model.QFormType;

/**
 * 快速展示tableform
 * 
 *
 */
public class QuickFormActivity extends QBaseActivity {

	public QuickFormHelper quickFormHelper = new QuickFormHelper();

	public AbsListView container;
	public QRootElement rootElement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootElement = (QRootElement) getIntent().getSerializableExtra("root");
		// Layout is chosen once from the first intent; a later intent with another form type keeps
		// the same container.
		if (rootElement.getFormType()==QFormType.List) {
			setContentView(R.layout.qf_listview);
		} else {
			setContentView(R.layout.qf_gridview);
		}
		container = (AbsListView) findViewById(R.id.container);
		processIntent();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so processIntent reads the new "root" extra, not the original
		// one.
		setIntent(intent);
		processIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		rootElement.onRootActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requires a "root" extra with a QRootElement; elements are refreshed before the helper binds
	 * them to the container.
	 */
	private void processIntent() {
		rootElement = (QRootElement) getIntent().getSerializableExtra("root");
		rootElement.refreshElements();
		getSupportActionBar().setTitle(rootElement.getTitle());
		quickFormHelper.init(this, container, rootElement);
	}

}
