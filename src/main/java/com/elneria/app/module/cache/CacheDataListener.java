/*
 * Receives the outcome of a cache read: a single object, a list of objects, or a Result describing
 * the failure.
 */
package com.elneria.app.module.cache;

import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public interface CacheDataListener<T> {

	void onComplete(T t);
	
	void onComplete(List<T> t);
	
	void onCacheError(Result result);
	
}
