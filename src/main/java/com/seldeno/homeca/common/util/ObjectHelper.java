/*
 * Reflection helpers. doFields walks the declared fields of an object's runtime class and opens
 * each one for access around a callback. traverseFields and setFields wrap that walk, either to
 * read every field's name and value or to overwrite every field from a callback keyed by name.
 */
package com.seldeno.homeca.common.util;

import java.lang.reflect.Field;

/**
 * 对象的帮助类
 * 
 */
public class ObjectHelper {
	// Void(java.lang.Void.TYPE)
	// Byte(java.lang.Byte.TYPE)
	// Character(java.lang.Character.TYPE)
	// Boolean(java.lang.Boolean.TYPE)
	// Short(java.lang.Short.TYPE)
	// Integer(java.lang.Integer.TYPE)
	// Long(java.lang.Long.TYPE)
	// Float(java.lang.Float.TYPE)
	// Double(java.lang.Double.TYPE)
	public static boolean isWrapClass(Class clz) {
        // Wrapper classes expose a public static TYPE that holds their primitive class, so Integer
        // gives int and the result is true. String has no TYPE, so the lookup throws and the
        // result stays false.
        boolean is = false;
        try {
            is = ((Class) clz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {}

        return is;
    }
	
	private static void doFields(Object o, DealOneField dof) {
		// getDeclaredFields covers the private and static fields of this class only, not fields
		// inherited from superclasses.
		Field[] ff = o.getClass().getDeclaredFields();
		for (int ii=0; ii < ff.length; ++ii) {
			try {
				ff[ii].setAccessible(true);	//允许访问private
				dof.doIt(o, ff[ii]);
				ff[ii].setAccessible(false); //禁止访问private
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void traverseFields(Object o, final TraverseOneField tof) {
		doFields(o, new DealOneField(){
			@Override
			public void doIt(Object o, Field field) {
				try {
					tof.doIt(field.getName(), field.get(o));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}	
			}	
		});
	}
	
	public static void setFields(Object o, final SetOneField sof) {
		doFields(o, new DealOneField(){
			@Override
			public void doIt(Object o, Field field) {
				try {
					field.set(o, sof.doIt(field.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	public interface SetOneField{
        public Object doIt(String name);
	}

	public interface TraverseOneField{
        public void doIt(String name, Object value);
	}
	
	private interface DealOneField{
        public void doIt(Object o, Field field);
	}
}
