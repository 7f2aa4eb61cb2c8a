/*
 * Runnable that copies the activity's contacts into its adapter and redraws the list. It then
 * switches the state view to content, or to the empty view when there are no contacts.
 */
package com.elneria.app.presentation.view.activitys.friend;

import com.elneria.app.library.widgets.ZzStateView;

/**
 * 加好友申请刷新任务
 */
class FriendRequestRefreshTask implements Runnable {

    final FriendRequestListActivity activity;

    FriendRequestRefreshTask(FriendRequestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.adapter.addContacts(activity.contacts);
        activity.adapter.notifyDataSetChanged();

        if (activity.contacts.size() > 0) {
            activity.stateView.show(ZzStateView.NetState.CONTENT);
        } else {
            activity.stateView.show(ZzStateView.NetState.EMPTY);
        }
    }

}
