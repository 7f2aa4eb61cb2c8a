/*
 * Runs the chat SDK's remove-from-blacklist call on its own thread, reading the other user's IM id
 * through listener.activity.userInfo.
 */
package com.elneria.app.presentation.view.activitys.otherpeople;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class RemoveBlackListThread extends Thread {
    final ChatPersionInfoActivity.NotifyStateListener listener;

    RemoveBlackListThread(ChatPersionInfoActivity.NotifyStateListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 将对方移出黑名单
     */
    @Override
    public void run() {
        super.run();
        try {
            // The removal is tried only when the id is currently blacklisted. An SDK failure is
            // only printed, and the listener is never told.
            if (EMContactManager.getInstance().getBlackListUsernames().
                    contains(listener.activity.userInfo.getIm_user())) {
                EMContactManager.getInstance().deleteUserFromBlackList(
                        listener.activity.userInfo.getIm_user());
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
