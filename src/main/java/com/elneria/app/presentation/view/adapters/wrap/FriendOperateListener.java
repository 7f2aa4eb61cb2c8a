/*
 * Reacts to taps on a friend row's add button. Only the ADDFRIEND state does anything: it logs the
 * plus click and opens the friend request screen for the bound person. Taps in any other button
 * state, such as HASADD, are ignored.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CustomAddFriendBtn;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class FriendOperateListener implements CustomAddFriendBtn.OnOperateFriendBtnListener {

    final PersionInfoBean bean;
    final FriendWrap wrap;

    FriendOperateListener(FriendWrap wrap, PersionInfoBean bean) {
        this.wrap = wrap;
        this.bean = bean;
    }

    @Override
    public void onClickBtnType(CustomAddFriendBtn.FriendBtnType type) {
        if (type == CustomAddFriendBtn.FriendBtnType.ADDFRIEND) {
            EventTracker.getInstance().trackFindClassmatesPlusClick(wrap.mContext);
            ActivityUtils.startRequstAddFriendActivity(wrap.mContext, bean);
        }
    }
}
