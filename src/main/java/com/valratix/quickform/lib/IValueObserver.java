package com.valratix.quickform.lib;

import com.valratix.quickform.element.QElement;

/**
 * when a QElement value is changed, IValueObserver can observer the change by
 * valueChanged method.
 * 
 */
public interface IValueObserver {
	void valueChanged(QElement element);
}
