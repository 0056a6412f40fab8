/*
 * Connects a visitor to doFields: each declared field's current value is read and passed to the
 * visitor together with the field's name. Access errors are printed, and that field is skipped.
 */
package com.valratix.quickform.helper;

import java.lang.reflect.Field;

public final class TraverseFieldAdapter implements ObjectHelper.DealOneField {

	private final ObjectHelper.TraverseOneField traverser;
	
	public TraverseFieldAdapter(ObjectHelper.TraverseOneField traverser) {
		super();
		this.traverser = traverser;
	}

	@Override
	public void doIt(Object obj, Field field) {
		try {
			traverser.doIt(field.getName(), field.get(obj));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

}
