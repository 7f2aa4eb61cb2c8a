/*
 * Runs a profile-update request through UpDataInfoBiz. When the reply is a RegisterLoginItem, it
 * saves that item to LoginManager before relaying the result to the registered listener. Unlike
 * the BasePresenter subclasses, it wires the biz itself: the constructor creates the biz and
 * registers this object, so onExecute can be called right away. It also maps a month and day to a
 * zodiac sign name.
 */
package com.elneria.app.presentation.presenter.profile;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.my.UpDataInfoBiz;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.listener.LoginManager;

public class UpDataInfoPresenter implements BaseBizListener, Presenter {


	private PresenterResultListener presenter;
	private UpDataInfoBiz infoBiz;

	@Override
	public void registerListener(Object event) {
		// The event must be a PresenterResultListener; any other type fails the cast with
		// ClassCastException.
		this.setPresenter((PresenterResultListener) event);
	}

	public UpDataInfoPresenter(Context context) {
		this.initPresenter(context);
	}

	@Override
	public void dataResult(Object data, Page page, int position) {
		if (data != null&&data instanceof RegisterLoginItem) {
			//将之前login的保存信息保存，不然会丢失
			((RegisterLoginItem)data).setIsLogin(LoginManager.getInstance().getLoginItem().getIsLogin());
			((RegisterLoginItem)data).setIs_new(LoginManager.getInstance().getLoginItem().getIs_new());
			LoginManager.getInstance().saveLoginItem((RegisterLoginItem)data);
		}

		// Saving happens before relaying, so the listener sees the updated login item already
		// stored.
		if (this.presenter != null) {
			this.presenter.dataResult(data, page, position);
		}
	}

	@Override
	public void errerResult(int i, String msg) {
		if (this.presenter != null) {
			this.presenter.errerResult(i, msg);
		}
	}

	@Override
	public void initPresenter(Context context) {
		infoBiz = new UpDataInfoBiz(context);
		infoBiz.registerListener(this);
	}

	@Override
	public void onExecute(Object... args) {
		this.infoBiz.startData(args);
	}

	public void setPresenter(PresenterResultListener presenter) {
		this.presenter = presenter;
	}

	/** 星座选择的划分日期 */
	private static final int[] ZODIAC_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24,
        23, 22 };
	/** 星座名称 */
    private static final String[] ZODIAC_NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座",
        "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };// 方便判断，增加一个"摩羯座"

	/**
	 * month must be 1 to 12, or an index is out of range. For example, month 12, day 25 is not
	 * below 22, so the extra entry at index 12 is returned; month 1, day 10 is below 20, giving
	 * index 0.
	 */
	public static String getZodiac(int month, int day) {
		return day < ZODIAC_DAYS[month - 1] ? ZODIAC_NAMES[month - 1]
				: ZODIAC_NAMES[month];
	}

}
