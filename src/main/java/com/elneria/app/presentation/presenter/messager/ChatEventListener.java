/*
 * Routes chat SDK events registered by HuanxinHelper. A new ordinary message goes to the helper's
 * notifier and is then rebroadcast to in-app listeners through EventBroadcaster. A command message
 * becomes an app broadcast whose "cmd_value" extra is a localized prefix followed by the command's
 * action. The first command message seen by this instance creates and registers a CmdToastReceiver
 * on the helper's application context, and that receiver shows the text as a toast.
 */
package com.elneria.app.presentation.presenter.messager;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.module.support.chat.applib.controller.HXSDKHelper;
import com.elneria.app.presentation.presenter.events.EventBroadcaster;

class ChatEventListener implements EMEventListener {
     /**
      * Supplies the application context used for string lookup and receiver registration;
      * CmdToastReceiver also reads it through this field.
      */
     final HuanxinHelper helper;
    private CmdToastReceiver cmdToastReceiver;

    ChatEventListener(HuanxinHelper statusHelper) {
        helper = statusHelper;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                // 提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                EventBroadcaster.getInstance().broadcast(message);
                LogUtils.i(HuanxinHelper.class, "________+initEventListener+_________");

                break;
            }
            // 透传消息
            case EventNewCMDMessage: { // 广播
                EMMessage cmd_message = (EMMessage) event.getData();
                CmdMessageBody body = (CmdMessageBody) cmd_message.getBody();
                String action = body.action;
                String str = helper.appContext.getString(R.string.receive_the_passthrough);
                // The same action string builds both the filter and the intent, so the registered
                // receiver matches exactly these broadcasts.
                final String CMD_TOAST_BROADCAST = "easemob.demo.cmd.toast";
                IntentFilter cmdFilter = new IntentFilter(CMD_TOAST_BROADCAST);
                // The receiver is registered once, before the first send, so it picks up the broadcast below.
                if (cmdToastReceiver == null) {
                    cmdToastReceiver = new CmdToastReceiver(this);
                    helper.appContext.registerReceiver(cmdToastReceiver, cmdFilter);
                }
                Intent broadcastIntent = new Intent(CMD_TOAST_BROADCAST);
                // No separator is added: with action "x" the extra is the localized prefix
                // immediately followed by "x".
                broadcastIntent.putExtra("cmd_value", str + action);
                helper.appContext.sendBroadcast(broadcastIntent, null);
                break;
            }
        }
    }
}
