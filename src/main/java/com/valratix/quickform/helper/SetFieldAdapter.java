/*
 * Connects a per-name value supplier to doFields: each declared field is assigned whatever the
 * supplier returns for its name. Access or type errors are printed rather than thrown.
 */
package com.valratix.quickform.helper;

import java.lang.reflect.Field;

public final class SetFieldAdapter implements ObjectHelper.DealOneField {

	private final ObjectHelper.SetOneField setter;
	
	public SetFieldAdapter(ObjectHelper.SetOneField setter) {
		super();
		this.setter = setter;
	}

	@Override
	public void doIt(Object obj, Field field) {
		try {
			field.set(obj, setter.doIt(field.getName()));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

}
