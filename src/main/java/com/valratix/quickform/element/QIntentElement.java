/*
 * Label element that starts a phone call, message or mail through IntentHelper when tapped, and
 * always shows a disclosure indicator.
 */
package com.valratix.quickform.element;

import com.valratix.quickform.helper.IntentHelper;
import com.valratix.quickform.model.CommonIntentType;
import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.ui.QViewItem;

public class QIntentElement extends QLabelElement {
	public CommonIntentType intentType;
	public String mianInfo;
	public String subInfo;
	public String subInfo2;

	public QIntentElement(String title, CommonIntentType type, String info) {
		setTitle(title);
		this.intentType = type;
		this.mianInfo = info;
	}

	@Override
	public QAccessoryType getRealAccessoryType() {
		return QAccessoryType.AccessoryDisclosureIndicator;
	}

	public String getSubInfo() {
		return subInfo;
	}

	public String getSubInfo2() {
		return subInfo2;
	}

	@Override
	public void performAction(QViewItem real) {
		if (intentType == CommonIntentType.Tel) {
			IntentHelper.call(real.getContext(), mianInfo);
		} else if (intentType == CommonIntentType.Message) {
			IntentHelper.message(real.getContext(), mianInfo, subInfo);
		} else if (intentType == CommonIntentType.Mail) {
			IntentHelper.mail(real.getContext(), mianInfo, subInfo, subInfo2);
		}

	}

	public void setSubInfo(String subInfo) {
		this.subInfo = subInfo;
	}

	public void setSubInfo2(String subInfo2) {
		this.subInfo2 = subInfo2;
	}

}
