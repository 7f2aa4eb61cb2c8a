/*
 * Contract for parsers run against an object, optionally with a bean name.
 */
package com.elneria.app.library.utils.viewparse;

public interface AnnotationParser {

	void parse(Object object);
	
	void parse(Object object, String beanName);
	
}
