/*
 * Runtime field annotation carrying a name; runtime retention is what lets AnnotationBundleParser
 * read it back through reflection.
 */
package com.elneria.app.library.utils.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity的Intent中传递的消息的处理，采用注解的方式处理
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface BundleInject {
	String name();
}
