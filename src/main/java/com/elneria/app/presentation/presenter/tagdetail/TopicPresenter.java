/*
 * Connects the tag-detail business layer to a view. The presenter registers itself as the biz
 * listener, so each callback from TagDetailBiz reaches the view through it.
 */
package com.elneria.app.presentation.presenter.tagdetail;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.tagdetail.TagDetailBiz;
import com.elneria.app.presentation.model.dto.TagDetailDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * Gets the hot or new topics of a circle or tag through TagDetailBiz and passes its results
 * unchanged to the registered view listener.
 */
public class TopicPresenter extends BasePresenter<PresenterResultListener, BaseBizListener, TagDetailDto> implements BaseBizListener {

    public TopicPresenter(Context context) {
        super(context);
    }

    @Override
    public void dataResult(Object data, Page page, int position) {
        // A result that arrives while no view listener is set (mListener null) is dropped, not
        // queued.
        if (mListener != null)
            mListener.dataResult(data, page, position);
    }

    @Override
    public void errerResult(int i, String msg) {
        if (mListener != null)
            mListener.errerResult(i, msg);
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, TagDetailDto> createBiz() {
        // Each call builds a new TagDetailBiz on the presenter's mContext.
        return new TagDetailBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        // Returning this is how TagDetailBiz callbacks reach dataResult and errerResult above.
        return this;
    }

}
