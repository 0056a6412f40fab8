/*
 * Builds a form tree from a generic key/value object read through ObjectHelper. buildWithObject
 * creates the root, copies its plain keys onto it as properties, then turns each entry of its
 * "sessions" array into a section and each entry of that section's "elements" array into an
 * element. Elements and typed sections are created by reflection from the class name held under
 * "type". An element that is itself a QRootElement is filled the same way, so nesting recurses.
 */
package com.valratix.quickform.lib;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.helper.ObjectHelper;

import java.util.HashMap;
import java.util.Map;

public class QRootBuilder {

	public static Map<String, Map<String, Object>> QRootBuilderStringToTypeConversionMap;
	
	private void initializeMappings()
	{
		if (QRootBuilderStringToTypeConversionMap==null)
			QRootBuilderStringToTypeConversionMap=new HashMap<String, Map<String, Object>>();
	}
	
	/**
	 * A null target is ignored; otherwise the value is written to the property path given by name.
	 */
	public static void trySetProperty(String name, Object object,
			Object value, boolean allowDefaultTypeConversion) {

		if (object == null)
			return;

		if (allowDefaultTypeConversion && name.equals("bind"))
			allowDefaultTypeConversion=false;

		if (allowDefaultTypeConversion && name.equals("type"))
			allowDefaultTypeConversion=false;

		ObjectHelper.setPathValue(object, name, value);

	}

	/**
	 * Returns null when "type" is absent or the class cannot be loaded or created; these
	 * exceptions are printed, not thrown. A class that loads but is not a QElement fails the cast
	 * with a ClassCastException that is not caught.
	 */
	public QElement buildElementWidthObject(Object jsonObject){
		Object object_type = ObjectHelper.getValue(jsonObject, "type");
		if(object_type == null){
			return null;
		}
		try {
			QElement element = (QElement) Class.forName((String) object_type).newInstance();
			updateObject(element, jsonObject);

			Object obj_sessions = ObjectHelper.getValue(jsonObject,"sessions");

			if (element instanceof QRootElement && obj_sessions != null) {

				// "sessions" must hold an Object[]; any other value fails this cast.
				Object[] array = (Object[]) obj_sessions;
				for (Object section : array) {
					buildSectionWithObject(section, (QRootElement) element);
				}
			}

			return element;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * The section is added to the root before its elements, and elements that build to null are
	 * skipped rather than stopping the loop.
	 */
	public void buildSectionWithObject(Object section,QRootElement root){

		QSection sec = buildSectionWithObject(section);
		if (sec != null) {
			root.addSection(sec);

			Object obj_elements = ObjectHelper.getValue(section,"elements");
			if (obj_elements != null) {

				Object[] array = (Object[]) obj_elements;
				for (Object element : array) {
					QElement ele = buildElementWidthObject(element);
					if (ele != null) {
						sec.addElement(ele);
					}

				}

			}
		}
		
	}
	

	public QRootElement buildWithObject(Object object) {

		// The shared static map is created only on the first build and reused after that.
		initializeMappings();
		QRootElement root = new QRootElement();

		updateObject(root, object);

		Object obj_sessions = ObjectHelper.getValue(object,"sessions");

		if (obj_sessions != null) {

			Object[] array = (Object[]) obj_sessions;
			for (Object section : array) {
				buildSectionWithObject(section, root);
			}
		}
		return root;
	}

	/**
	 * Every key except "type", "sections" and "elements" is copied as a property; a null element
	 * copies nothing.
	 */
	public void updateObject(Object element, Object jo) {
		if(element == null){
			return;
		}

		for (String key : ObjectHelper.getKeys(jo)) {
			if (!key.equals("type") && !key.equals("sections") && !key.equals("elements")){
				trySetProperty(key, element, ObjectHelper.getValue(jo, key), true);
			}
		}

	}

	public QSection buildSectionWithObject(Object jo){
		Object object_type = ObjectHelper.getValue(jo, "type");
		QSection sec=null;
		// Without a "type" a plain QSection is used; a failed reflective creation leaves sec null,
		// so updateObject does nothing and null is returned for the caller to skip.
		if(object_type == null){
			sec = new QSection();
		}else{
			try {
				sec = (QSection) Class.forName((String)object_type).newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}


		updateObject(sec, jo);
		
		

		return sec;
		
	}
	
	
}
