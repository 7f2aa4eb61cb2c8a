/*
 * Contract for a screen that supplies its layout id and its setup hooks.
 */
package com.elneria.app.library.utils.viewparse;

public interface IViewOperater {
	int getLayoutId();
	
	void initView();
	
	void initData();
	
	void setListener();
	
	void loadData();
	
}
