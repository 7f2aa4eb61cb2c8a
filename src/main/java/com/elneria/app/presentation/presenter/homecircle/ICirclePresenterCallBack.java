package com.elneria.app.presentation.presenter.homecircle;

import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * 圈子Presenter回调接口
 *
 */
public interface ICirclePresenterCallBack extends IBasePresenterLinstener  {
}
