/*
 * Base fragment that inflates the subclass's layout as its root view and, once the activity
 * exists, runs the subclass setup hooks in a fixed order: initView, initData, setListener, then
 * loadData. Subclasses supply the layout id and the hooks. The base keeps the root view and builds
 * child lookup, string lookup and attachment checks on it.
 */
package com.elneria.app.presentation.view.fragements;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.library.utils.viewparse.IViewOperater;

/**
 * IFragment基类
 */
 public abstract class BaseFragement extends Fragment implements IViewOperater {

	/** 根View **/
	protected View rootView;
	protected LayoutInflater inflater;
	/** Fragment保存状态 **/
	private Bundle savedState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = createRootView(inflater);
		this.inflater = inflater;
		// The layout was inflated with no parent, so its root has no layout params from XML; here
		// it is set to fill the container.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;
	}

	/**
	 * 获取onActivityCreated时传入的保存状态
	 */
	public Bundle getSavedState() {
		return savedState;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		savedState = savedInstanceState;
		// The hooks run before super.onActivityCreated, and initView runs first so the later hooks
		// can use the views it looked up.
		initView();// Fragment初始化UI
		initData();
		setListener();// Fragment设置事件处理
		loadData();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化RootView
	 */
	private View createRootView(LayoutInflater inflater) {
		rootView = inflater.inflate(getLayoutId(), null);

		return rootView;
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取主要用来生成控件的RootView
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * 获取对应子控件
	 * 
	 * @param id
	 */
	public View findViewById(int id) {
		// Returns null when called before onCreateView has set the root view.
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * Fragment中获取Activity
	 */
	public Context getAttachedActivity() {
		return getActivity();
	}

	/**
	 * 获取String
	 * 
	 * @param resId
	 */
	public String getStringById(int resId) {
		return getAttachedActivity().getResources().getString(resId);
	}
	public boolean isActivityAttached() {
        return getActivity() != null && isAdded();
	}

}
