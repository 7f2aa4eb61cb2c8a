/*
 * Callback for a task's start, its finish, and any number of updates.
 */
package com.elneria.app.presentation.presenter;

public interface TaskCallback<T> {
	
	void onTaskStart();
	
	void onTaskFinish();
	
	void onUpdate(T... t);
}
