package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.ui.QButtonViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * 按钮类型
 * 
 *
 */
public class QButtonElement extends QRootElement {
	/**
	 * -1 means no button style has been set.
	 */
	public int buttonStyle = -1;

	public QButtonElement() {
		super();
	}

	public QButtonElement(String title) {
		super();
		setTitle(title);
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		// Renders as a button row while keeping root element behaviour.
		return new QButtonViewItem(context, null);
	}

    public int getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }
}
