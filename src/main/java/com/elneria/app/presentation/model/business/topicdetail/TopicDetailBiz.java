/*
 * Builds the request for one topic and its replies, then passes the outcome to the listener.
 * initParams writes c=posts, a=getThread, tid and a postsorder flag into the inherited mGetDao.
 * onAComplete forwards that dao's data, page and status to mListener, and onAError forwards its
 * error code and message.
 */
package com.elneria.app.presentation.model.business.topicdetail;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.TopicDetailDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class TopicDetailBiz extends
		AGetBaseBiz<BaseBizListener, TopicDetailDto> {

	public TopicDetailBiz(Context context) {
		super(context, TopicDetailDto.class);
	}

	public TopicDetailBiz(Context context, Class<TopicDetailDto> dto) {
		super(context, dto);
	}

	@Override
	public int getRequestDataType() {
		return 1;
	}

	/**
	 * 参数依次如下：topic的id/是否是最新的回复
	 * */
	@Override
	protected void initParams(Object[] obj) {
		super.initParams(obj);
		mGetDao.putParams("c", "posts");
		mGetDao.putParams("a", "getThread");
		mGetDao.putParams("tid", obj[0]);
		// Example: {"345", true} sends tid=345 with postsorder=2, and {"345", false} sends
		// postsorder=1.
		boolean index = (Boolean) obj[1];
		mGetDao.putParams("postsorder", index ? "2" : "1");
	}

	@Override
	protected void onAError(Result result) {
		if (mListener != null)
			mListener.errerResult(result.getCode(), result.getErrmsg());
	}

	@Override
	protected void onAComplete(IDao.ResultType type) {
		if (mListener != null)
			mListener.dataResult(mGetDao.getData(), mGetDao.getPage(),
					mGetDao.getStatus());
	}

}
