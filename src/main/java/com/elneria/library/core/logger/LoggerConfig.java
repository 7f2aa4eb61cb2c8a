/*
 * Class-level logging settings kept at runtime so they can be read from an annotated class while
 * the program runs.
 */
package com.elneria.library.core.logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggerConfig {
	
	/**
	 * TAG
	 */
	String tag() default "";
	
	/**
	 * debug and open both default to true.
	 */
	boolean debug() default true;
	
	boolean open() default true;
	
	/**
	 * 是否存储为日志文件
	 */
	boolean store() default false;
	
	/**
	 * 日志存放地址
	 */
	String storePath() default "";
}
