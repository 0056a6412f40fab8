/*
 * Strings evaluate to themselves, and values are described with String.valueOf, with null
 * described as an empty string.
 */
package com.valratix.quickform.helper;

public class CommonValueWrapper implements IQValueWrapper {

	@Override
	public Object evaluate(String desc) {
		return desc;
	}

	@Override
	public String describe(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

}
