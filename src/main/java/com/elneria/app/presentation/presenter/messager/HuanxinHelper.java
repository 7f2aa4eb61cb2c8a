/*
 * Extends HXSDKHelper with this app's model, notifier and notification text provider. During
 * listener setup it registers an incoming-call receiver and a ChatEventListener with the chat
 * manager. A connection conflict clears the stored login. Removal of the current account also
 * clears the login and then runs InterceptorChain. Logout ends any call first and wraps the
 * caller's callback in LogoutCallBack, which clears the cached contact map and closes the contacts
 * database on success.
 */
package com.elneria.app.presentation.presenter.messager;

import android.app.Activity;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.support.chat.applib.controller.HXSDKHelper;
import com.elneria.app.module.support.chat.applib.model.HXNotifier;
import com.elneria.app.module.support.chat.applib.model.HXSDKModel;
import com.elneria.app.module.support.chat.domain.User;
import com.elneria.app.presentation.presenter.events.InterceptorChain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Demo UI HX SDK helper class which subclass HXSDKHelper
 *
 */
public class HuanxinHelper extends HXSDKHelper {

    private static final String TAG = "DemoHXSDKHelper";

    /**
     * A lazily loaded cache: null means it has not been loaded yet or was cleared by a successful
     * logout.
     */
    private Map<String, User> contactList;
    private CallReceiver callReceiver;

    /***
     * 消息事件监听
     */
    protected EMEventListener eventListener = null;

    /**
     * The most recently added activity sits at index 0, and the contains check keeps each activity
     * to a single entry.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    @Override
    public HXSDKModel getModel() {
        return getDemoModel();
    }

    // 注册一个activity
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity); // 把新加的放在首位
        }
    }

    // 反注册一个activity
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    protected void initHXOptions() {
        super.initHXOptions();
    }

    @Override
    protected void initListener() {
        super.initListener();
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        // The receiver instance is created once and reused, but it is registered on every
        // initListener call.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }

        // 注册通话广播接收者
        appContext.registerReceiver(callReceiver, callFilter);
        initEventListener();
    }

    @Override
    protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
        return new NotificationInfoProvider(this);
    }

    @Override
    protected void onConnectionConflict() {
        UserUtils.getInstance().clearLoging();
    }
    /**
     * 监听事件
     */
    protected void initEventListener() {
        // 创建一个监听对象
        eventListener = new ChatEventListener(this);
        // 注册消息事件监听
        EMChatManager.getInstance().registerEventListener(eventListener);

    }

    /**
     * 当前帐号被服务器删除
     */
    @Override
    protected void onCurrentAccountRemoved() {
        UserUtils.getInstance().clearLoging();
        InterceptorChain.getInstance().runInterceptors(null);

    }

    @Override
    protected HXSDKModel createModel() {
        return new HuanxinModel(appContext);
    }

    @Override
    public HXNotifier createNotifier() {
        return new Notifier(this);
    }

    public HuanxinModel getDemoModel() {
        return (HuanxinModel) hxModel;
    }

    public Map<String, User> getContactList() {
        // The model is read only when an IM id exists and nothing is cached yet. Without an id
        // this returns the current cache, which may be null.
        if (getHXId() != null && contactList == null) {
            contactList = getDemoModel().getContactList();
        }

        return contactList;
    }

    public void setContactList(Map<String, User> userlist) {
        contactList = userlist;
    }

    /**
     * 退出登录
     *
     * @param callback 退出时的回调
     */
    @Override
    public void logout(final EMCallBack callback) {
        // Any exception from ending the call is printed and swallowed, so logout always proceeds.
        endCall();
        super.logout(new LogoutCallBack(this, callback));
    }

    void endCall() {
        try {
            // 结束通话
            EMChatManager.getInstance().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
