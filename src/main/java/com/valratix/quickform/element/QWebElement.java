/*
 * Makes a label row that always shows a disclosure indicator and, when tapped, starts QWebActivity
 * with this element, holding its url and open type, under the "element" extra.
 */
package com.valratix.quickform.element;

import android.app.Activity;
import android.content.Intent;

import com.valratix.quickform.activity.QWebActivity;
import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.model.WebOpenType;
import com.valratix.quickform.ui.QViewItem;

public class QWebElement extends QLabelElement {
	public WebOpenType webOpentype;
	public String url;

	public QWebElement(String title, String url, WebOpenType opentype) {
		setTitle(title);
		this.url = url;
		this.webOpentype = opentype;
	}

	@Override
	public QAccessoryType getRealAccessoryType() {
		return QAccessoryType.AccessoryDisclosureIndicator;
	}

	public String getUrl() {
		return url;
	}

	public WebOpenType getWebOpentype() {
		return webOpentype;
	}

	@Override
	public void performAction(QViewItem view) {
		// super.performAction is not called, so the launch is the tap's only effect; the view's
		// context must be an Activity for the cast.
		Intent intent = new Intent(view.getContext(), QWebActivity.class);
		intent.putExtra("element", this);
		((Activity) view.getContext()).startActivity(intent);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWebOpentype(WebOpenType opentype) {
		this.webOpentype = opentype;
	}
}
