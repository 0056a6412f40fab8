/*
 * Reads and writes an object's own declared fields by name by reflection, or a Map's entries by
 * key when the target is a Map. Dotted paths walk nested objects through getValue. doFields opens
 * each declared field, hands it to a callback and closes it again, and the two adapters turn that
 * callback into a per-name setter or a visitor. Only getDeclaredField(s) is used, so inherited
 * fields are not seen.
 */
package com.valratix.quickform.helper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public class ObjectHelper {

	public static interface SetOneField{
		Object doIt(String fieldName);
	}
	public static interface TraverseOneField{
		void doIt(String fieldName, Object value);
	}
	
	interface DealOneField{
		void doIt(Object obj, Field field);
	}
	
	/**
	 * Only IllegalArgumentException is caught for each field, so any other exception thrown by the
	 * doer ends the loop.
	 */
	public static void doFields(Object obj, DealOneField doer){
		Field[] fields = obj.getClass().getDeclaredFields();
		for(int i = 0, l = fields.length; i < l; ++i){
			try {
				fields[i].setAccessible(true);
				doer.doIt(obj, fields[i]);
				fields[i].setAccessible(false);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		
	}

	public static void setFields(Object obj, SetOneField setFielder){
		doFields(obj, new SetFieldAdapter(setFielder));
	}
	public static void traverseFields(Object obj, TraverseOneField traverser){
		doFields(obj, new TraverseFieldAdapter(traverser));
	}
	
    /**
     * For a Map, the value is put under the key. Otherwise a missing field or a failed access is
     * printed and returns false, while a type mismatch in f.set throws IllegalArgumentException to
     * the caller.
     */
    public static boolean setValue(Object obj, String fieldName, Object value){
    	if(obj instanceof Map){
    		((Map)obj).put(fieldName, value);
    		return true;
    	}
		try {
			Field f = obj.getClass().getDeclaredField(fieldName);
			f.setAccessible(true);
			f.set(obj, value);
			f.setAccessible(false);
			return true;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} 
		return false;
	}
	
    /**
     * Returns null both for a missing field and for a field holding null.
     */
    public static Object getValue(Object obj, String fieldName){
    	if(obj instanceof Map){
    		return ((Map)obj).get(fieldName);
    	}
		Object value = null;
		try {
			Field f = obj.getClass().getDeclaredField(fieldName);
			f.setAccessible(true);
			value = f.get(obj);
			f.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} 
		return value;
	}
    
    
    /**
     * For "a.b.c" it reads obj.a and then a.b, and sets field c on that object. It returns false
     * as soon as any step is null. A path with no dot sets the field on obj directly.
     */
    public static boolean setPathValue(Object obj, String fieldNamePath, Object value) {
    	String[] path = fieldNamePath.split("\\.");
    	Object target = obj;
    	for(int i = 0; i < path.length - 1; ++i ){
    		target = getValue(target, path[i]);
    		if(target == null) return false;
    	}
    	return setValue(target, path[path.length - 1], value);
	}
    
    /**
     * 调用对象属性中的对象属性的属性,例如ppt.objA.objB.objC.value
     * 使用"." 隔开路径
     * @param obj 以该对象为源头
     * @param fieldNamePath 属性路径
     * @return 返回值
     */
    public static Object getPathValue(Object obj, String fieldNamePath) {
		// Every segment, including the last, is read in turn. For example, "a.b" returns obj.a.b,
		// or null once any step gives null.
		String[] path = fieldNamePath.split("\\.");
    	Object target = obj;
    	for(int i = 0; i <= path.length - 1; ++i ){
    		target = getValue(target, path[i]);
    		if(target == null) return null;
    	}
    	return target;
	}

	public static String[] getKeys(Object obj){
		if(obj instanceof Map){
			Map map = (Map) obj;
			Set keySet = map.keySet();
			String[] keyArray = new String[keySet.size()];
			keySet.toArray(keyArray);
			return keyArray;
		}
		Field[] fields = obj.getClass().getDeclaredFields();
		String[] fieldNames = new String[fields.length];
		for(int i = 0; i < fields.length; ++i){
			fieldNames[i] = fields[i].getName();
		}
		return fieldNames;
	}
	
	/**
	 * Returns true for a class whose public static TYPE field holds a primitive class, such as
	 * Integer. A missing field or any other error gives false.
	 */
	public static boolean isWrapClass(Class clz) { 
		   try { 
		     return ((Class) clz.getField("TYPE").get(null)).isPrimitive(); 
		   } catch (Exception e) { 
		     return false; 
		   } 
		 }

}
