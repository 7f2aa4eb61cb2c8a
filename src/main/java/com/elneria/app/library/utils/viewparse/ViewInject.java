/*
 * Runtime field annotation for view binding in which every attribute has a default, so it can be
 * applied bare. textId defaults to -2, the other ints to -1, and the strings to empty.
 */
package com.elneria.app.library.utils.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View相关
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id() default -1;
	int imgId() default -1;
	int textId() default -2;
	int visible() default -1 ;
	String textName() default "";
	String clickMethod() default "" ;
	String onItemClickMethod() default "" ;
	String listeners() default "";
	
}
