package com.elneria.app.library.widgets;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.elneria.app.module.memorycache.MemCacheType;
import com.elneria.app.module.memorycache.MemoryCacheManagers;

/**
 * 
 * 
 * @Title 延时处理点击控件事件管理者
 * @Desc 放在ui层，和view控件进行绑定
 * @Class com.elneria.app.library.widgets.DelayOnclickManager
 *
 */
public class DelayOnclickManager implements OnClickListener, Runnable {

	/**
	 * Single shared instance, so isClicking is global: a click on any bound view blocks all bound
	 * views for 500 ms.
	 */
	private static DelayOnclickManager INSTANCE = null;
	private boolean isClicking = false;
	private final int DELAYTIME = 500;

	Handler mHandler;

	private DelayOnclickManager() {
		// The Handler is bound to the thread that first calls getInstance, and the reset in run
		// happens there.
		mHandler = new Handler();
	}

	public static synchronized DelayOnclickManager getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new DelayOnclickManager();
		}
		return INSTANCE;
	}

	/**
	 * 设置点击事件
	 * 
	 * @param view
	 * @param listener
	 */
	public void setDelayOnclickListener(View view, OnClickListener listener) {
		if (view != null && listener != null) {
			// Listeners are also cached by view id as a string. Views sharing an id, including
			// unset ids, share one cache entry, so each view dispatches to its own listener below.
			MemoryCacheManagers.getInstance().putCache(MemCacheType.HARDCACHE, view.getId() + "", listener);
			isClicking = false;
			final OnClickListener target = listener;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isClicking) {
						isClicking = true;
						if (null != mHandler) {
							mHandler.postDelayed(DelayOnclickManager.this, DELAYTIME);
						}
						target.onClick(v);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (!isClicking) {
			isClicking = true;
			if (null != mHandler) {
				// Posted before the listener runs, so the lock is released even if the listener
				// throws.
				mHandler.postDelayed(this, DELAYTIME);
			}
			Object obj = MemoryCacheManagers.getInstance().getCache(MemCacheType.HARDCACHE, v.getId() + "");
			if (obj != null && obj instanceof OnClickListener) {
				OnClickListener listener = (OnClickListener) obj;
				listener.onClick(v);
			}
		}
	}

	@Override
	public void run() {
		isClicking = false;
	}
}
