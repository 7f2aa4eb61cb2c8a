/*
 * Decides whether a new message produces a notification. Silent messages are skipped. Otherwise
 * the conversation id is checked against the model's muted lists, and an unmuted message gets a
 * notification followed by vibration and a tone. The method is synchronized, so concurrent
 * messages are handled one at a time.
 */
package com.elneria.app.presentation.presenter.messager;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.elneria.app.module.support.chat.applib.model.HXNotifier;

import java.util.List;

class Notifier extends HXNotifier {
    final HuanxinHelper helper;

    Notifier(HuanxinHelper statusHelper) {
        helper = statusHelper;
    }

    @Override
    public synchronized void onNewMsg(EMMessage message) {
        // 透传消息和设置了不提醒的用户或群组不发出通知
        if (!EMChatManager.getInstance().isSlientMessage((message))) {
            String chatUsename = null;
            List<String> notNotifyIds = null;
            // 获取设置的不提示新消息的用户或者群组ids
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                chatUsename = message.getFrom();
                // For one-to-one chats the muted users are matched against the sender, and for
                // groups the muted groups against the recipient id.
                notNotifyIds = ((HuanxinModel) helper.hxModel).getDisabledIds();
            } else {
                chatUsename = message.getTo();
                notNotifyIds = ((HuanxinModel) helper.hxModel).getDisabledGroups();
            }
            // A null muted list counts as nothing muted.
            if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
                // 判断app进程是否在后台
                if (!EasyUtils.isAppRunningForeground(appContext)) {
                    // The flag passed to sendNotification is true exactly when the app is running
                    // in the foreground.
                    sendNotification(message, false);
                } else {
                    sendNotification(message, true);
                }
                viberateAndPlayTone(message);
            }
        }

    }
}
