/*
 * Returns a new QClassicAppearance on every call, whatever element is passed.
 */
package com.valratix.quickform.lib;

import com.valratix.quickform.element.QElement;

public class QAppearanceBuilder {
	
	public static QAppearance build(QElement element) {
		return new QClassicAppearance();
	}

}
