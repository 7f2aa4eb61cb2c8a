/*
 * Supplies notification content to the notifier. The displayed text is the sender's nickname, or
 * the username when the nickname is empty, followed by the message digest. In text messages, short
 * bracketed codes in the digest are replaced by a placeholder. The launch intent opens
 * ChatActivity for either a single chat or a group chat. Title, small icon and latest text return
 * null or 0.
 */
package com.elneria.app.presentation.presenter.messager;

import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.elneria.app.module.support.chat.applib.model.HXNotifier;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

/**
 * 消息通知栏的内容
 */
class NotificationInfoProvider implements HXNotifier.HXNotificationInfoProvider {
    final HuanxinHelper helper;

    NotificationInfoProvider(HuanxinHelper statusHelper) {
        helper = statusHelper;
    }

    @Override
    public String getTitle(EMMessage message) {

        return null;
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return 0;
    }

    //到底说了什么
    @Override
    public String getDisplayedText(EMMessage message) {
        // 获取到的消息内容
        String params = SdCardChecker.getMessageDigest(message, helper.appContext);
        String s1 = params;
        if (message.getType() == EMMessage.Type.TXT) {
            //替换一些表情
            s1 = params.replaceAll("\\[.{2,3}\\]", "[表情]");
        }
        // Both this method and getLaunchIntent use the user info without a null check, so the
        // lookup must always return a record.
        Bean_UserInfo userinfo = UserInfoGetUtils.getUserInfo(message, "cmd_message_key");
        String nickName = userinfo.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = userinfo.getUsername();
        }
        // For example, nickname "N" with the text "ok[表情]" gives "N: ok[表情]".
        return nickName + ": " + s1;
    }


    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        return null;
    }

    //点击通知要去的地方
    @Override
    public Intent getLaunchIntent(EMMessage message) {
        Intent intent = new Intent(helper.appContext, ChatActivity.class);
        EMMessage.ChatType chatType = message.getChatType();
        Bean_UserInfo userinfo = UserInfoGetUtils.getUserInfo(message, "cmd_message_key");

        // A single chat passes chatType 1 with the sender as userId. Every other chat type passes
        // chatType 2 with the recipient as groupId.
        if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
            intent.putExtra("userId", message.getFrom());
            intent.putExtra("chatType", 1);
            //这里额外多获取了一项username内容，填充到用户昵称这一栏去
            if (TextUtils.isEmpty(userinfo.getNickName())) {
                intent.putExtra("username", userinfo.getUsername());
            } else {
                intent.putExtra("username", userinfo.getNickName());
            }
        } else { // 群聊信息
            // message.getTo()为群聊id
            intent.putExtra("groupId", message.getTo());
            intent.putExtra("chatType", 2);
            //这里额外多获取了一项username内容，填充到用户昵称这一栏去
            if (TextUtils.isEmpty(userinfo.getNickName())) {
                intent.putExtra("username", userinfo.getUsername());
            } else {
                intent.putExtra("username", userinfo.getNickName());
            }
        }

        return intent;
    }
}
