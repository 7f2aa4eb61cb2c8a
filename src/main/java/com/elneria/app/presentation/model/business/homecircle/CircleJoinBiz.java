/*
 * Sends a join or leave request for one forum and, on completion, reports the requested JoinType
 * back to the listener.
 */
package com.elneria.app.presentation.model.business.homecircle;

import android.content.Context;

import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class CircleJoinBiz extends
		AGetBaseBiz<BaseBizListener, Object> {

	public enum JoinType {
		JOIN("join"), UNJOIN("unjoin");
		private String value;

		JoinType(String value) {
			this.value = value;
		}

		public String Value() {
			return value;
		}
	}

	private JoinType mCurrentType;

	public CircleJoinBiz(Context context) {
		super(context, Object.class);
	}

	public CircleJoinBiz(Context context, Class<Object> clazz) {
		super(context, clazz);
	}

	@Override
	protected void initParams(Object[] pobjs) {
		super.initParams(pobjs);
		if (pobjs != null && pobjs.length > 0) {
			// Expects the JoinType at index 0 and the forum id string at index 1; the type is kept
			// so onAComplete can report which action finished.
			mCurrentType = (JoinType) pobjs[0];
			String id = (String) pobjs[1];
			mGetDao.putParams("m", "forum");
			mGetDao.putParams("a", mCurrentType.Value());
			mGetDao.putParams("fid", id);
		}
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
			// No payload is passed, only the action type and the DAO's status.
			mListener.dataResult(mCurrentType, null, mGetDao.getStatus());
		}
	}
}
