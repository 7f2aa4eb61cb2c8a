/*
 * Opens the chat profile screen of the person in one friend-list row, after recording the list
 * click with both tracker flags false; it takes the context from the owning FriendWrap and the uid
 * and nickname from the bound bean.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class FriendClickListener implements View.OnClickListener{
    final PersionInfoBean bean;
    final FriendWrap wrap;

    FriendClickListener(FriendWrap wrap, PersionInfoBean bean) {
            this.wrap = wrap;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().trackFindClassmatesListClick(wrap.mContext, false,
                false);
        ActivityUtils.startChatOtherInfoActivity(wrap.mContext, bean.getUid(),
                bean.getNickName());
    }
}
