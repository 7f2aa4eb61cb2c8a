/*
 * Scans an object's declared fields and reads the name of each BundleInject annotation it finds;
 * any throwable is caught and printed. The beanName overload has an empty body.
 */
package com.elneria.app.library.utils.viewparse;

import java.lang.reflect.Field;

public class AnnotationBundleParser implements AnnotationParser{

	@Override
	public void parse(Object object) {
		try {
			Field[] fields = object.getClass().getDeclaredFields();
			for (Field field:fields) {
				if(field.isAnnotationPresent(BundleInject.class)){
					field.getAnnotation(BundleInject.class).name();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void parse(Object object, String beanName) {
		
		
	}
	

}
