/*
 * Shows a web view with JavaScript enabled, titled as the merchant's WeChat page.
 */
package com.seldeno.homeca.common.ui;

import android.webkit.WebView;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The merchant's WeChat page, in a web view.
 */
@EActivity(R.layout.activity_business_yst)
public class BusinessYstActivity extends BaseActivity {
	@ViewById
	public WebView webView;

	@AfterViews
	public void afterViews() {
		getSupportActionBar().setTitle(R.string.weinxin_open);
		webView.getSettings().setJavaScriptEnabled(true);
	}
}
