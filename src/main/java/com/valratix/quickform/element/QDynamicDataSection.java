package com.valratix.quickform.element;

import android.text.TextUtils;

import com.valratix.quickform.helper.ObjectHelper;

import java.util.List;

/**
 * 动态请求数据section
 * 
 *
 */
public class QDynamicDataSection extends QSection {
	public boolean showLoading = true;
	public String emptyMessage = "";

	/**
	 * Starts with a loading row until data is bound.
	 */
	public QDynamicDataSection() {
		addElement(new QLoadingElement());
	}

	@Override
	public void bindToObject(Object source, String expression) {
		// Clears old rows, including the initial loading row, before rebinding.
		this.getElements().clear();
		super.bindToObject(source, expression);
		// If the base binding produced rows, no placeholder is needed.
		if (getElements().size() > 0) {
			return;
		}
		if (TextUtils.isEmpty(expression)) {
			return;
		}
		// Expression is comma-separated key:value pairs, e.g. "iterate:self" uses source itself as
		// the list; a pair without ':' throws.
		String[] kvPairs = expression.split(",");
		List<?> list = null;
		for (String kv : kvPairs) {
			String[] params = kv.split(":");
			String key = params[0];
			String value = params[1];
			if (key.equals("iterate")) {
				if (!value.equals("self")) {
					list = (List<?>) ObjectHelper.getPathValue(source, value);
				} else {
					list = (List<?>) source;
				}
				// Only the first iterate pair is used.
				break;
			}
		}
		// No list found: show loading again when enabled. An empty list shows the empty message
		// instead.
		if (list == null && showLoading) {
			addElement(new QLoadingElement());
		}
		if (list != null && list.size() == 0) {
			addElement(new QEmptyListElement(emptyMessage));
		}
	}
}
