package com.valratix.quickform.helper;

/**
 * format String of value
 * and restore String into value.
 * 
 */
public interface IQValueWrapper {
	/**
	 * Restores a value from its text form, as the inverse of describe.
	 */
	Object evaluate(String desc);
	String describe(Object value);
}
