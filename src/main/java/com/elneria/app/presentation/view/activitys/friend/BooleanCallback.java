/*
 * Callback that hands a single boolean outcome back to its caller.
 */
package com.elneria.app.presentation.view.activitys.friend;

/**
 * <li>通用布尔值回调</li>
 *
 */
public interface BooleanCallback {
	void onResult(boolean excute);
}
