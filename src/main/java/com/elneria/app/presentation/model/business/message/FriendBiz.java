/*
 * Loads a paged follow list for a user through a GET DAO, without using the AGetBaseBiz base.
 * initBiz must be called before startData, since it creates the DAO and makes this object its
 * listener. registerListener must also come first, because both callbacks call the listener
 * directly.
 */
package com.elneria.app.presentation.model.business.message;

import android.content.Context;

import com.elneria.app.account.AccountManager;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.AttentionDto;
import com.elneria.app.presentation.presenter.message.FriendPresenter;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class FriendBiz extends BaseLoadListener implements
		IBaseBiz<BaseBizListener> {

	private BazaarGetDao<AttentionDto> mDto;
	private BaseBizListener mListener;

	@Override
	public void initBiz(Context context) {

		mDto = new BazaarGetDao<AttentionDto>("https://api.sample-app.example/1.0.10/index.php", AttentionDto.class,
				0);
		mDto.registerListener(this);
	}

	@Override
	public void registerListener(BaseBizListener t) {
		mListener = t;
	}

	@Override
	public void startData(Object... pobjs) {
		mDto.putParams("m", "my");
		mDto.putParams("a", "follow");
		// pobjs[1] is the id of the user whose list is shown, while uid and authcode come from the
		// current account.
		mDto.putParams("showuid", (String) pobjs[1]);
		mDto.putParams("uid", AccountManager.getInstance().getUser().getUid());
		mDto.putParams("authcode", AccountManager.getInstance().getUser()
				.getAuthcode());

		// START_REQUEST loads the first page and NEXT_REQUEST the following one; any other value
		// puts the parameters without sending.
		FriendPresenter.FriendRequestWay w = (FriendPresenter.FriendRequestWay) pobjs[0];
		switch (w) {
		case START_REQUEST:
			mDto.startTask();
			break;
		case NEXT_REQUEST:
			mDto.nextTask();
			break;
		default:
			break;
		}

	}

	@Override
	public void onComplete(IDao.ResultType type) {
		super.onComplete(type);
		mListener.dataResult(mDto.getList(), mDto.getPage(), mDto.getStatus());
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		mListener.errerResult(result.getCode(), result.getErrmsg());
	}

}
