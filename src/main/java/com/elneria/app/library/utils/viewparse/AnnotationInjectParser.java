/*
 * Reads the Inject annotation on the object's class and runs, in array order, each parser that
 * AnnotationManager registers for the listed type keys. Unregistered keys are skipped, and classes
 * without Inject are left untouched.
 */
package com.elneria.app.library.utils.viewparse;

public class AnnotationInjectParser implements AnnotationParser {

	@Override
	public void parse(Object object) {
		Inject inject = null;
		try {
			Class<?> clazz = object.getClass();
			if(clazz.isAnnotationPresent(Inject.class)){
				inject = clazz.getAnnotation(Inject.class);
				int[] types = inject.types();
				if(types != null){
					AnnotationParser parser = null;
					for (int type:types) {
						parser = AnnotationManager.getParser(type);
						if(parser != null){
							parser.parse(object);
						}
					}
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
