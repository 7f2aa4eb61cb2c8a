/*
 * Requests the hot replies of one topic and relays them to the listener. initParams writes
 * c=posts, a=getHotPostsList and tid=obj[0] into the inherited mGetDao, and skips this when obj is
 * null or empty. onAComplete sends the dao's list, not its single data object, along with page and
 * status to mListener. onAError sends the error code and message.
 */
package com.elneria.app.presentation.model.business.topicdetail;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class TopicReplyDetailBiz extends
		AGetBaseBiz<BaseBizListener, ReplyDto> {

	public TopicReplyDetailBiz(Context context) {
		super(context, ReplyDto.class);
	}

	public TopicReplyDetailBiz(Context context, Class<ReplyDto> dto) {
		super(context, dto);
	}

	@Override
	protected void initParams(Object[] obj) {
		super.initParams(obj);
		if (obj == null || obj.length == 0)
			return;
		mGetDao.putParams("c", "posts");
		mGetDao.putParams("a", "getHotPostsList");
		mGetDao.putParams("tid", obj[0]);
	}

	@Override
	protected void onAError(Result result) {
		if (mListener != null)
			mListener.errerResult(result.getCode(), result.getErrmsg());
	}

	@Override
	protected void onAComplete(IDao.ResultType type) {
		if (mListener != null)
			mListener.dataResult(mGetDao.getList(), mGetDao.getPage(),
					mGetDao.getStatus());
	}
}
