/*
 * A runtime annotation on a class, read by BeanUtils.getSortList; both values are property names,
 * read through their get methods.
 */
package com.elneria.app.library.widgets.sort.data_operate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记参与排序的类：value为排序所用的属性名，lowValue为其值为空时的备用属性名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SortClass {
    String value() default "";

    String lowValue() default "";
}
