package org.lanbenex.subtitleconverter.subtitleFile;

/**
 * A subtitle style, named by its id; a new style starts from its parent's values.
 */
public class Style {
	public String iD;
	public Style parent;

	/**
	 * Only the id and the parent link are stored here; no values are copied from the parent.
	 */
	public Style(String styleName, Style style) {
		iD = styleName;
		parent = style;
	}
}
