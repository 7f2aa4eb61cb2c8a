/*
 * Declares hooks to resume, refresh and release a view's content.
 */
package com.elneria.app.library.utils.viewparse;

/**
 * 视图可用内容重新加载
 */
public interface ViewContentRealize {

	public void resume();
	
	/**视图重新显示*/
	public void refresh();
	
	public void release();
}
