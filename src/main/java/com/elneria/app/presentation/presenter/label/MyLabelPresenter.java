/*
 * Presenter for the subscribed-tag list, driving a MyLabelBiz. initPresenter creates the biz,
 * registers this presenter for list loads, and sets a separate DeleteListener for deletions. Loads
 * and errors are relayed to the registered PresenterResultListener. deleteData outcomes only show
 * a toast and never reach that listener. initPresenter must be called before any other method that
 * uses biz.
 */
package com.elneria.app.presentation.presenter.label;

import android.content.Context;

import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.label.MyLabelBiz;
import com.elneria.app.presentation.model.dto.label.MyLabelDto;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * 我的标签（订阅的标签列表）
 *
 */
public class MyLabelPresenter implements BaseBizListener, Presenter {
	
	private MyLabelBiz biz;
	private PresenterResultListener listener;
	private CacheDataListener<MyLabelDto> cacheListener;
	private Context context;

	@Override
	public void registerListener(Object listener) {
		setListener((PresenterResultListener) listener);
	}

	@Override
	public void initPresenter(Context context) {
		// Saved because DeleteListener needs a context to show its toasts.
		this.context = context;
		biz = new MyLabelBiz();
		biz.initBiz(context);
		biz.registerListener(this);
		biz.setDeleteBizListener(new DeleteListener());
	}

	@Override
	public void onExecute(Object... params) {
		biz.startData(params);
	}

	public void nextUpdate(Object... params) {
		biz.onNextUpdate(params);
	}
	
	public void startCacheData(CacheDataListener<MyLabelDto> dataListener) {
		// Kept in a field before being handed to the biz.
		this.cacheListener = dataListener;
		biz.startCacheData(cacheListener);
	}
	
	public void setListener(PresenterResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void dataResult(Object data, Page page, int requestAction) {
		// Called without a null check, so a listener must be registered before any result arrives.
		listener.dataResult(data, page, requestAction);
	}

	@Override
	public void errerResult(int corde, String msg) {
		listener.errerResult(corde, msg);
	}

	public void deleteData(String tagId) {
		biz.deleteData(tagId);
	}

	/**
	 * Inner class so it can reach the outer context field. Result data and error details are
	 * ignored, and only a fixed success or failure toast is shown.
	 */
	class DeleteListener implements BaseBizListener {

		@Override
		public void dataResult(Object data, Page page, int requestAction) {
			ToastUtils.showShortToast(context, "删除成功");
		}

		@Override
		public void errerResult(int code, String msg) {
			ToastUtils.showShortToast(context, "删除失败");
		}
		
	}
	
}
