/*
 * Five log-level methods, each accepting any object as the value.
 */
package com.elneria.library.core.logger;

/**
 * 不同的日志记录器
 * 
 */
public interface ILogger {

	void i(Object value);
	
	void d(Object value);
	
	void w(Object value);
	
	void e(Object value);
	
	void v(Object value);
}
