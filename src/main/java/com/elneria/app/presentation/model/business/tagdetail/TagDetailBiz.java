/*
 * Builds the request for a list of threads under either a tag or a forum, sorted hot or new, and
 * passes the result to the listener. initParams writes either forum parameters (c=forum, an action
 * chosen by TagDetailType, fid) or tag parameters (c=tag, a=TagDetailType.Value(), tagid) into the
 * inherited mGetDao. onAComplete then hands that same dao's data, page and status to mListener.
 * onAError hands over the error code and message.
 */
package com.elneria.app.presentation.model.business.tagdetail;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.TagDetailDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class TagDetailBiz extends AGetBaseBiz<BaseBizListener, TagDetailDto> {

	public TagDetailBiz(Context context) {
		super(context, TagDetailDto.class);
	}

	public TagDetailBiz(Context context, Class<TagDetailDto> dtoClass) {
		super(context, dtoClass);
	}

	@Override
	public int getRequestDataType() {
		return 1;
	}

	/**
	 * obj数组：type hot/ new , id fid以及tagid，fromfrg,
	 * */
	@Override
	protected void initParams(Object[] obj) {
		super.initParams(obj);
		if (obj == null || obj.length == 0)
			return;
		TagDetailType type = (TagDetailType) obj[0];
		String id = (String) obj[1];
		// Example: {HOT, "12", true} gives a=getHotThreadByFid, c=forum, fid=12, while {NEW, "12",
		// false} gives a=getNewThreadList, c=tag, tagid=12.
		boolean flg = (Boolean) obj[2];
		if (flg) {// 判断是标签还是关注的
			String str = "getNewThreadByFid";
			if (type == TagDetailType.HOT) {
				str = "getHotThreadByFid";
			}
			mGetDao.putParams("a", str);
			mGetDao.putParams("c", "forum");
			mGetDao.putParams("fid", id);
		} else {
			mGetDao.putParams("a", type.Value());
			mGetDao.putParams("c", "tag");
			mGetDao.putParams("tagid", id);
		}

	}

	@Override
	protected void onAError(Result result) {
		if (mListener != null)
			mListener.errerResult(result.getCode(), result.getErrmsg());
	}

	@Override
	protected void onAComplete(IDao.ResultType type) {
		if (mListener != null)
			mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
	}

}
