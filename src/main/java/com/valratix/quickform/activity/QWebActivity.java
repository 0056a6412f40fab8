/*
 * Activity that fills the screen with a WebView and shows the QWebElement passed in the "element"
 * extra, titling the action bar with the element's title when there is a bar.
 */
package com.valratix.quickform.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valratix.quickform.element.QWebElement;
import com.valratix.quickform.model.WebOpenType;

/**
 * Shows the "element" extra's url: loaded as an address, or as html text for WebOpenType.Html.
 */
public class QWebActivity extends QBaseActivity {

	public WebView webView;
	public QWebElement webElement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		// A plain WebViewClient keeps followed links loading in this WebView rather than handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webElement = (QWebElement) getIntent().getSerializableExtra("element");
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(webElement.getTitle());
		}
		if (webElement.getWebOpentype() == WebOpenType.Html) {
			webView.loadDataWithBaseURL(null, webElement.getUrl(), "text/html", "utf-8", null);
		} else {
			webView.loadUrl(webElement.getUrl());
		}
	}
}
