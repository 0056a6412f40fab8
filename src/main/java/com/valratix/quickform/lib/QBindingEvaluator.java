/*
 * Applies comma-separated "key:value" bind strings to form components. An "iterate" key rebuilds a
 * section's elements or a root's sections from a list. An "iterateproperties" key builds one
 * element for each map entry. Any other key sets a component property from a dotted path into the
 * data, or from the data itself when the value is "self". Built parts come from the shared
 * QRootBuilder and then bind to their own object. fetchValueFromObject copies in the opposite
 * direction.
 */
package com.valratix.quickform.lib;

import android.text.TextUtils;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.element.QTextElement;
import com.valratix.quickform.helper.ObjectHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.TextHelper;

public class QBindingEvaluator {
	//TODO, bind值处理全部为string，需要支持多类型，应该支持表达式
	public QRootBuilder builder;
	public QBindingEvaluator() {
		builder = new QRootBuilder();
	}
	
	/**
	 * Reads the component's "bind" field by reflection. If it is missing or null, nothing happens,
	 * and a value that is not a String throws ClassCastException.
	 */
	public void bindObject(Object component, Object value){
		Object bindStringObject = ObjectHelper.getValue(component, "bind");
		String bindString = null;
		if (bindStringObject != null){
			bindString = (String) bindStringObject;
			bindObject(component, value, bindString);
		}
	}
	
	/**
	 * Clears the root, then adds one section for each list item, built from the root's section
	 * template. An item whose build returns null is skipped. If nothing was added and an empty
	 * message is set, a single section holding one text element with that message is added.
	 */
	public void bindRootElement(QRootElement component, List<Object> objects) {
		component.removeAllSections();
		if (objects != null) {
			for (Object o : objects) {
				QSection section = builder.buildSectionWithObject(component
						.getSectionTemplate());
				if (section != null) {
					component.addSection(section);
					section.bindToObject(o);
				}
			}
		}
		//show empty message.
		if(component.numberOfSections() == 0 && !TextUtils.isEmpty(component.getEmptyMessage())){
			QSection beforeSection = new QSection();
			beforeSection.addElement(new QTextElement("", component.getEmptyMessage()));
			component.addSection(beforeSection);
		}
	}
	
	/**
	 * Rebuilds the section in a fixed order: the before templates, then one element for each list
	 * item from the element template, then the after templates. Template elements bind to their
	 * own template, while list elements bind to their item.
	 */
	public void bindSection(QSection section, List<Object> objects) {
		section.removeAllElements();
		List<?> beforeTemplateElements = section
				.getBeforeTemplateElements();
		for (Object elementTemplate : beforeTemplateElements) {
			QElement element = builder.buildElementWidthObject(elementTemplate);
			section.addElement(element);
			element.bindToObject(elementTemplate);
		}
		if (objects != null) {
			for (Object o : objects) {
				//use fixed elementTemplate
				QElement element = builder.buildElementWidthObject(section
						.getElementTemplate());
				section.addElement(element);
				element.bindToObject(o);
			}
		}
		List<?> afterTemplateElements = section
				.getAfterTemplateElement();
		for (Object elementTemplate : afterTemplateElements) {
			QElement element = builder.buildElementWidthObject(elementTemplate);
			section.addElement(element);
			element.bindToObject(elementTemplate);
		}
	}
	

	

	/**
	 * fetch bind attributes of element and value into source.
	 * @param fromElement
	 * @param toSource target object instance.
	 */
	public void fetchValueFromObject(QElement fromElement, Object toSource) {
		if (TextUtils.isEmpty(fromElement.getBind())) {
			return;
		}
		// For example, "title:name" copies the element's title path into the name path of
		// toSource. Pairs with an "iterate" key or a "self" value are skipped, and a pair without
		// ":" throws ArrayIndexOutOfBoundsException.
		String[] binds = fromElement.getBind().split(",");
		for(String line : binds){
			String bindKey = line.split(":")[0]; 
			String bindValue = line.split(":")[1];

			if(bindKey.equals("iterate")
					|| bindValue.equals("self")){
				continue;
			}
			Object value = ObjectHelper.getPathValue(fromElement, bindKey);
			ObjectHelper.setPathValue(toSource, bindValue, value);
		}
	}

	public void bindObject(Object component, Object value,
			String bindString) {
		if (TextUtils.isEmpty(bindString)) {
			return;
		}
		String[] binds = bindString.split(",");
		for(String line : binds){
			
			String bindKey = line.split(":")[0]; 
			String bindValue = line.split(":")[1];
			
			if(bindKey.equals("iterate")
					&& component instanceof QSection){
				bindSection((QSection)component, (List<Object>)(bindValue.equals("self") ? value : ObjectHelper.getPathValue(value, bindValue)));
			}else if(bindKey.equals("iterate")
					&& component instanceof QRootElement){
				bindRootElement((QRootElement)component, (List<Object>)(bindValue.equals("self") ? value : ObjectHelper.getPathValue(value, bindValue)));
			}else if(bindKey.equals("iterateproperties")
					&& component instanceof QSection){
				bindSection((QSection)component, (Map<String, Object>)ObjectHelper.getPathValue(value, bindValue));
			}else{
				// For example, "title:user.name" sets the component's title to value.user.name. An
				// "iterate" key on a component that is neither a QSection nor a QRootElement also
				// lands here.
				QRootBuilder.trySetProperty(bindKey, (Object)component, bindValue.equals("self") ? value : ObjectHelper.getPathValue(value, bindValue), false);
			}
		}
	}


	/**
	 * Adds one element for each map key, in the map's key-set order. Each element binds to a new
	 * map holding the key under "key" and its value under "value".
	 */
	public void bindSection(QSection component, Map<String, Object> value) {
		component.removeAllElements();
		Set<String> keys = value.keySet();
		for(String key : keys){
			QElement element = builder.buildElementWidthObject(component.getElementTemplate());
			component.addElement(element);
			Map<String,Object> elementTemplate = TextHelper.mapOf("key", key);
			elementTemplate.put("value", ObjectHelper.getValue(value, key));
			element.bindToObject(elementTemplate);
		}
	}

}
