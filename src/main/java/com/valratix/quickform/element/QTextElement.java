/*
 * Makes a label element that draws with QTextViewItem instead of the label's own item; its
 * constructors just forward title and value to QLabelElement.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.ui.QTextViewItem;
import com.valratix.quickform.ui.QViewItem;

public class QTextElement extends QLabelElement {
	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		return new QTextViewItem(context, null);
	}

	public QTextElement() {
		super();
	}

	public QTextElement(String title) {
		super(title);
	}

	public QTextElement(String title, CharSequence value) {
		super(title, value);
	}
}
