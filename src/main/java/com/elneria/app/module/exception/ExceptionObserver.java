/*
 * Static report hooks that each take a log string; every body is empty, so calls have no effect.
 */
package com.elneria.app.module.exception;

/**
 * 异常上报入口，当前均为空实现
 *
 */
public class ExceptionObserver {
	
	public static void startLoginStateExceptionInform(String log){
		
	}
	
	public static void startLoginExceptionInform(String log){
		
	}
	
	public static void startLogoutExceptionInform(String log){
		
	}
	
	public static void collapseExceptionInform(String log){
		
	}
	
}
