/*
 * Runs the chat SDK's add-to-blacklist call on its own thread, away from the thread that starts
 * it. It reads the other user's IM id through listener.activity.userInfo.
 */
package com.elneria.app.presentation.view.activitys.otherpeople;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class AddBlackListThread extends Thread {
    final ChatPersionInfoActivity.NotifyStateListener listener;

    AddBlackListThread(ChatPersionInfoActivity.NotifyStateListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 将对方加入黑名单
     */
    @Override
    public void run() {
        super.run();
        try {
            // The current blacklist is checked first, so an id that is already listed is not added
            // again. An SDK failure is only printed, and the listener is never told of the
            // outcome.
            if (!EMContactManager.getInstance().getBlackListUsernames().
                    contains(listener.activity.userInfo.getIm_user())) {
                EMContactManager.getInstance().addUserToBlackList(
                        listener.activity.userInfo.getIm_user(), true);
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
