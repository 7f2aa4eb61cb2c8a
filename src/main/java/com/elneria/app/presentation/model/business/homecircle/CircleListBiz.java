/*
 * Loads the circle home list as a single CircleHomeList object and passes it, with page and
 * status, to an ICircleRequestCallBack.
 */
package com.elneria.app.presentation.model.business.homecircle;

import android.content.Context;

import com.elneria.app.presentation.model.dto.circle.CircleHomeList;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class CircleListBiz extends
		AGetBaseBiz<ICircleRequestCallBack, CircleHomeList> {

	@Override
	public int getRequestDataType() {
		return 4;
	}

	public CircleListBiz(Context context) {
		super(context, CircleHomeList.class);
	}

	public CircleListBiz(Context context, Class<CircleHomeList> clazz) {
		super(context, clazz);
	}

	@Override
	protected void onAError(Result result) {
		if (null != mListener) {
			mListener.errerResult(result.getCode(), result.getErrmsg());
		}
	}

	@Override
	protected void onAComplete(IDao.ResultType type) {
		if (null != mListener) {
			mListener.dataResult(mGetDao.getData(),mGetDao.getPage(), mGetDao.getStatus());
		}
	}

	@Override
	protected void initParams(Object[] pobjs) {
		super.initParams(pobjs);
		// These are added after the login parameters, so each request from this class targets the
		// forum index action.
		mGetDao.putParams("m", "forum");
		mGetDao.putParams("a", "index");
	}
}
