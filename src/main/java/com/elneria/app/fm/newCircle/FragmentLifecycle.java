package com.elneria.app.fm.newCircle;

import com.elneria.app.dia.commentDialog.element.IViewOperate;

/**
 * The steps a fragment built on BaseFragment goes through (layout, initView, initData,
 * setListener, loadData): the same hooks the old activities take from IViewOperate.
 */
public interface FragmentLifecycle extends IViewOperate {
}
