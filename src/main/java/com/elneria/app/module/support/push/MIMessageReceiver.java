/*
 * Receives push callbacks, keeps the latest topic, alias, account, accept window and registration
 * id in instance fields, and posts a Message to MIConfigInitialize.getHandler. Topic wins over
 * alias: a message with a non-empty topic leaves mAlias unchanged. A clicked notification whose
 * JSON payload names the topic detail screen opens TopicDetailActivity with the payload's id and
 * form.
 */
package com.elneria.app.module.support.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.f;
import com.elneria.app.R;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.model.dto.MIMessageDto;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MIMessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private long mResultCode = -1;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private String mMessage;
    private String mReason;

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        // hh is the 12-hour field and there is no AM/PM marker, so 15:04:05 on 3 March formats as
        // 03-03 03:04:05.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, f message) {
        String logInfo = context.getString(R.string.recv_passthrough_message, message.d());
        if (!TextUtils.isEmpty(message.g())) {
            mTopic = message.g();
        } else if (!TextUtils.isEmpty(message.e())) {
            mAlias = message.e();
        }

        Message msg = Message.obtain();
        // Posts the raw payload string, unlike onNotificationMessageArrived, which posts formatted
        // resource text.
        msg.obj = message.d();
        // Throws NullPointerException if MIConfigInitialize has not yet created the handler.
        MIConfigInitialize.getHandler().sendMessage(msg);


    }

    @Override
    public void onNotificationMessageClicked(Context context, f message) {
        if (!TextUtils.isEmpty(message.g())) {
            mTopic = message.g();
        } else if (!TextUtils.isEmpty(message.e())) {
            mAlias = message.e();
        }
        Message msg = Message.obtain();
        // msg.obj stays null unless message.j() is true.
        if (message.j()) {
            msg.obj = message.d();
        }


        // A null payload makes split throw; the exception is caught and the handler gets nothing.
        // Otherwise the message is sent whatever its content.
        try {
            message.d().split(",");
            MIConfigInitialize.getHandler().sendMessage(msg);

        } catch (Exception e) {


        }

        // The payload must parse as MIMessageDto JSON; only an intent field equal to the
        // TopicDetailActivity class name opens a screen, and other values are ignored.
        if (!TextUtils.isEmpty(message.d())) {
            MIMessageDto messageDto = JSONObject.parseObject(message.d(), MIMessageDto.class);
            if (messageDto.getIntent().equals("com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity")) {
                Intent mIntent = new Intent(context, TopicDetailActivity.class);
                // Required because the activity is started through the application context, which
                // has no activity task of its own.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("topicdetaildata", messageDto.getId());
                mIntent.putExtra("topicdetail_from", messageDto.getForm());
                ZezeApplication.getInstance().startActivity(mIntent);


            }
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, f message) {
        String logInfo = context.getString(R.string.arrive_notification_message, message.d());
        if (!TextUtils.isEmpty(message.g())) {
            mTopic = message.g();
        } else if (!TextUtils.isEmpty(message.e())) {
            mAlias = message.e();
        }
        Message msg = Message.obtain();
        msg.obj = logInfo;
        MIConfigInitialize.getHandler().sendMessage(msg);
    }

    @Override
    public void onCommandResult(Context context, com.xiaomi.mipush.sdk.e message) {
        String command = message.a();
        List<String> arguments = message.b();
        // Arguments are optional: a null or empty list gives null for both, and a one-element list
        // such as ["abc"] gives cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Stays empty for every recognised command, so the handler gets text only for unknown
        // commands, taken from message.d().
        String log = "";
        if ("register".equals(command)) {
            // Only a c() of 0 updates the field; any other value leaves the previous one.
            if (message.c() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.c() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.c() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.c() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.c() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.c() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // nothing to record
        } else if ("accept-time".equals(command)) {
            if (message.c() == 0L) {
                // The window arrives as two arguments, start then end; cmdArg2 is null if only one
                // was sent.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            log = message.d();
        }
        Message msg = Message.obtain();
        msg.obj = log;
        MIConfigInitialize.getHandler().sendMessage(msg);
    }

    @Override
    public void onReceiveRegisterResult(Context context, com.xiaomi.mipush.sdk.e message) {
        String command = message.a();
        List<String> arguments = message.b();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (message.c() == 0L) {
                mRegId = cmdArg1;
            }
        }
        Message msg = Message.obtain();
        // Posted with no obj, whatever the register outcome.
        MIConfigInitialize.getHandler().sendMessage(msg);
    }

    /**
     * Target of every post from the receiver; created by MIConfigInitialize.init and held in its
     * static field.
     */
    public static class DemoHandler extends Handler {

        private Context context;

        public DemoHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            String info = (String) msg.obj;
        }

    }
}
