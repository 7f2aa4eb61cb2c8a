/*
 * Class annotation kept at runtime so AnnotationInjectParser can read its types by reflection and
 * look each one up in AnnotationManager.
 */
package com.elneria.app.library.utils.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类级别注解，types 指定要执行的解析器类型
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
	int[] types();
}
