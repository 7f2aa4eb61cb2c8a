/*
 * Wraps the Easemob chat SDK for the app. A subclass supplies the model through createModel, and
 * its constructor registers the helper as the shared instance that getInstance returns. onInit
 * must run first: it checks that it runs in the app's main process, starts the SDK, applies the
 * model's settings to the chat options, builds the notifier, and installs the connection and
 * contact listeners. Contact events from the SDK are written through ContactsManagerDao, broadcast
 * through ContactsDispatcher and shown as notifications. Connection events go to overridable
 * hooks, and the credentials are cached in fields that are loaded from or saved to the model.
 */
package com.elneria.app.module.support.chat.applib.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elneria.app.R;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.module.support.chat.applib.model.DefaultHXSDKModel;
import com.elneria.app.module.support.chat.applib.model.HXNotifier;
import com.elneria.app.module.support.chat.applib.model.HXSDKModel;
import com.elneria.app.presentation.model.business.message.UConcactsUtils;
import com.elneria.app.presentation.model.dto.UntreatedInviteInfoDto;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.presenter.events.ContactsDispatcher;
import com.elneria.app.presentation.view.activitys.friend.FriendRequestListActivity;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class HXSDKHelper {
	private static final String TAG = "HXSDKHelper";

	/**
	 * 被对方发送邀请
	 */
	public static final int BEINVITEED = 0;

	/**
	 * 被拒绝
	 */
	public static final int BEREFUSED = 1;
	/**
	 * 被同意
	 */
	public static final int BEAGREED = 2;
	/**
	 * 被申请
	 */
	public static final int BEAPPLYED = 3;

	/**
	 * 已经同意
	 */
	public static final int AGREED = 4;
	/**
	 * 已经拒绝
	 */
	public static final int REFUSED = 5;

	/**
	 * Set in the constructor, so getInstance returns null until a subclass is instantiated, and a
	 * second construction replaces the first.
	 */
	private static HXSDKHelper me = null;

	/**
	 * AppContext
	 */
	public Context appContext = null;

	/**
	 * HXSDKModel
	 */
	public HXSDKModel hxModel = null;

	/**
	 * 连接监听器
	 */
	protected EMConnectionListener connectionListener = null;

	/**
	 * 环信用户Id
	 */
	protected String hxId = null;

	/**
	 * 环信用户密码
	 */
	protected String password = null;

	/**
	 * 是否初始化
	 */
	private boolean sdkInited = false;

	/**
	 * Stays null until onInit gets past the process check, because it is created in initHXOptions;
	 * the contact handlers reach it through getInstance().getNotifier().
	 */
	protected HXNotifier notifier = null;

	public HXSDKHelper() {
		me = this;
	}

	/**
	 * 初始化
	 * @param context
	 * @return boolean 如果correct Process 成功初始化
	 */
	public synchronized boolean onInit(Context context) {
		// Later calls after a successful init return at once without registering listeners again.
		// A false result leaves sdkInited unset, so a later call retries and overwrites appContext
		// and hxModel.
		if(sdkInited) {
			return true;
		}
		appContext = context;
		// A model from the subclass takes precedence; a null result falls back to
		// DefaultHXSDKModel.
		hxModel = createModel();
		if(hxModel == null) {
			hxModel = new DefaultHXSDKModel(appContext);
		}

		// Only the process whose name matches the model's process name, ignoring case, starts the
		// SDK. Any other process of the app, or a pid that getAppName cannot resolve, gets false.
		String processAppName = getAppName(android.os.Process.myPid());
		if(processAppName == null || !processAppName.equalsIgnoreCase(hxModel.getAppProcessName())) {
			return false;
		}

		EMChat.getInstance().init(context);

		if(hxModel.isSandboxMode()) {
			EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMSandboxMode);
		}

		if(hxModel.isDebugMode()) {
			EMChat.getInstance().setDebugMode(true);
		}

		// initHXOptions must run before initListener because it creates the notifier, and the
		// contact listener uses that notifier when invitations arrive.
		initHXOptions();

		initListener();

		sdkInited = true;
		return true;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public HXSDKModel getModel() {
		return hxModel;
	}

	/**
	 * Reads the id from the model once; after that the cached field is returned.
	 */
	public String getHXId() {
		if(hxId == null) {
			hxId = hxModel.getHXId();
		}
		return hxId;
	}

	public String getPassword() {
		if(password == null) {
			password = hxModel.getPwd();
		}
		return password;
	}

	/**
	 * A null id is ignored, and the cache changes only when the model reports that the save
	 * succeeded, so the field and storage stay in step.
	 */
	public void setHXId(String hxId) {
		if(hxId != null) {
			if(hxModel.saveHXId(hxId)) {
				this.hxId = hxId;
			}
		}
	}

	/**
	 * Unlike setHXId, this passes null on to the model, which logout relies on. After a successful
	 * save of null, the next getPassword reloads from the model. If the save fails, the old cached
	 * value stays.
	 */
	public void setPassword(String pwd) {
		if(hxModel.savePassword(pwd)) {
			password = pwd;
		}
	}

	/**
	 * 根据HXSDKModel初始化聊天选项和通知
	 */
	protected void initHXOptions() {
		//get EMChatOptions
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		// 是否自动接受好友邀请
		chatOptions.setAcceptInvitationAlways(hxModel.getAcceptInvitationAlways());
		//set true,then you will receive user information from HuanXin Server 从服务器检索用户好友列表
		chatOptions.setUseRoster(hxModel.getUseHXRoster());
		//set if need read ack 是否需要已读回执
		chatOptions.setRequireAck(hxModel.getRequireReadAck());
		//set if need delivery ack 是否需要消息送达后确认
		chatOptions.setRequireDeliveryAck(hxModel.getRequireDeliveryAck());
		//每次加载的消息数量
		chatOptions.setNumberOfMessagesLoaded(1);

		// createNotifier is a hook for subclasses. The notifier is given the app context before
		// its info provider is set, and the provider is null unless getNotificationListener is
		// overridden.
		notifier = createNotifier();
		notifier.init(appContext);
		notifier.setNotificationInfoProvider(getNotificationListener());
	}

	protected HXNotifier createNotifier() {
		return new HXNotifier();
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	/**
	 * 退出登录,清空密码
	 */
	public void logout(final EMCallBack callback) {
		// 重置环信密码
		setPassword(null);
		// 调用sdk的退出方法
		EMChatManager.getInstance().logout(new EMCallBack() {
			// Success, progress and errors are all passed on to the caller's callback.
			@Override
			public void onSuccess() {
				// The password was already cleared before the SDK call, so it stays cleared even
				// when the SDK reports an error here.
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}
		});
	}

	/**
	 * Reports the SDK's own login state, not whether an id or password is cached.
	 */
	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}

	protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
		return null;
	}

	/**
	 * 监听类
	 */
	protected void initListener() {
		connectionListener = new EMConnectionListener() {
			@Override
			public void onDisconnected(int error) {
				// Both special cases clear the app's stored login through UserUtils before calling
				// their hook, so a subclass hook sees the user already logged out. Every other
				// code reaches onConnectionDisconnected unchanged.
				if(error == -1023){
					// 帐号已经被移除
					UserUtils.getInstance().clearLoging();
					onCurrentAccountRemoved();
				}else if (error == -1014) {
					// 帐号在其他设备登录
					UserUtils.getInstance().clearLoging();
					onConnectionConflict();
				} else {
					onConnectionDisconnected(error);
				}
			}

			@Override
			public void onConnected() {
				// 已连接到服务器
				onConnectionConnected();
			}
		};

		// Its constructor runs here, so the inner Handler binds to the looper of the thread
		// calling onInit.
		EMContactListener contactListener = new MyContactListener();
		// 设置联系人变化监听
		EMContactManager.getInstance().setContactListener(contactListener);

		//注册一个监听连接状态的listener
		EMChatManager.getInstance().addConnectionListener(connectionListener);

		//通知SDK应用已初始化完成
		EMChat.getInstance().setAppInited();
	}

	/**
	 * Installs a fresh contact listener only, without adding another connection listener or
	 * calling setAppInited again.
	 */
	public void setContactListener() {
		EMContactListener contactListener = new MyContactListener();
		// 设置联系人变化监听
		EMContactManager.getInstance().setContactListener(contactListener);
	}


	// 好友变化listener
	private class MyContactListener implements EMContactListener {

		// 在主线程关闭与已删除联系人的聊天界面
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Reads the list under the same key that onContactDeleted writes. If no chat
				// screen is open, or its user is not in the list, nothing happens. Otherwise a
				// toast of the user id followed by the removed text is shown and that screen is
				// finished.
				List<String> usernameList = msg.getData().getStringArrayList("usernameList");
				String removedText = appContext.getResources().getString(R.string.have_you_removed);
				if (ChatActivity.instance != null
						&& usernameList.contains(ChatActivity.instance.getChatUserId())) {
					Toast.makeText(appContext, ChatActivity.instance.getChatUserId() + removedText,
							Toast.LENGTH_SHORT).show();
					ChatActivity.instance.finish();
				}
			}
		};

		@Override
		public void onContactAdded(List<String> arg0) {
			Log.i(TAG, "onContactAdded: " );
		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			ContactsManagerDao contactsManagerDao = new ContactsManagerDao();
			// For each removed user, the local friend record is looked up and deleted, any stored
			// invite for that user is deleted too, and listeners receive the looked-up friend
			// record.
			for(int i = 0; i < usernameList.size(); i++) {
				FriendContactsDto friendContactsDto = contactsManagerDao.getContacts(HXSDKHelper.this.appContext, usernameList.get(i));
				contactsManagerDao.deleteContacts(appContext, friendContactsDto);
				UncertaintyContactsDto uncertaintyContactsDto = contactsManagerDao.queryMessageInform(HXSDKHelper.this.appContext, usernameList.get(i));
				if (uncertaintyContactsDto != null) {
					contactsManagerDao.deleteMessageInform(HXSDKHelper.this.appContext, uncertaintyContactsDto);
				}
				ContactsDispatcher.getInstance().notifyFriendContactsLoaded(friendContactsDto);
			}
			//通知主线程处理被删除的联系人
			Message message = new Message();
			Bundle bundle = new Bundle();
			// The cast requires the SDK to deliver an ArrayList. Sending the names through the
			// handler moves the screen closing onto the handler's thread after the database work
			// above.
			bundle.putStringArrayList("usernameList", (ArrayList<String>) usernameList);
			message.setData(bundle);
			handler.sendMessage(message);
		}

		@Override
		public void onContactInvited(String username, String reason) {
			ContactsManagerDao contactsManagerDao = new ContactsManagerDao();
			//已有该用户的邀请数据时不再处理
			List<UncertaintyContactsDto> uncertaintyContactsDtos = contactsManagerDao.queryMessageInformList(appContext);
			// If any stored invite already belongs to this user, the event is dropped before
			// anything is saved or notified, so repeated invites are not recorded twice. Null
			// entries are skipped.
			for(UncertaintyContactsDto uncertaintyContactsDtoTemp : uncertaintyContactsDtos) {
				if(uncertaintyContactsDtoTemp != null && uncertaintyContactsDtoTemp.getIm_user().equals(username)) {
					return;
				}
			}
			UncertaintyContactsDto uncertaintyContactsDto;
			try {
				// The reason text is expected to be JSON for an UncertaintyContactsDto. Unparsable
				// text is logged and dropped, and a null result also stops here before anything is
				// stored.
				uncertaintyContactsDto = JSONObject.parseObject(reason, UncertaintyContactsDto.class);
			} catch (RuntimeException ex) {
				Log.w(TAG, "onContactInvited: unreadable reason", ex);
				return;
			}
			if (uncertaintyContactsDto == null) {
				return;
			}
			//未处理的邀请数据
			UntreatedInviteInfoDto untreatedInviteInfoDto = new UntreatedInviteInfoDto();
			untreatedInviteInfoDto.setUid(username);
			untreatedInviteInfoDto.setState(BEINVITEED);
			contactsManagerDao.saveUntreatedInviteInfo(HXSDKHelper.this.appContext, untreatedInviteInfoDto);
			String eMessage = "";
			// For example, a payload with no information, or empty information, shows the app's
			// invite_consent string; a payload with text shows that text.
			if(TextUtils.isEmpty(uncertaintyContactsDto.getInformation())) {
				eMessage = HXSDKHelper.this.appContext.getString(R.string.invite_consent);
			} else {
				eMessage = uncertaintyContactsDto.getInformation();
			}
			// Uid and nickname come from the parsed payload, while the untreated record above is
			// keyed by the SDK's username. Tapping the notification opens
			// FriendRequestListActivity.
			HXSDKHelper.getInstance().getNotifier().sendContactNotifier(uncertaintyContactsDto.getUid(),
					uncertaintyContactsDto.getNickname(), "", eMessage, FriendRequestListActivity.class);
			contactsManagerDao.saveMessageInform(HXSDKHelper.this.appContext, uncertaintyContactsDto);
			//未知邀请数据通知
			ContactsDispatcher.getInstance().notifyUncertaintyContactsLoaded(uncertaintyContactsDto);
		}

		@Override
		public void onContactAgreed(String username) {
			ContactsManagerDao contactsManagerDao = new ContactsManagerDao();
			//对方同意了好友请求
			for(UncertaintyContactsDto uncertaintyContactsDtoTemp : contactsManagerDao.queryMessageInformList(appContext)) {
				if(uncertaintyContactsDtoTemp.getIm_user().equals(username)) {
					uncertaintyContactsDtoTemp.setConsent(BEAGREED);
					contactsManagerDao.saveMessageInform(appContext, uncertaintyContactsDtoTemp);
					FriendContactsDto friendContactsDto = UConcactsUtils.copyFriendContactsDto(uncertaintyContactsDtoTemp);
					contactsManagerDao.saveContacts(appContext, friendContactsDto);
					UntreatedInviteInfoDto untreatedInviteInfoDto = new UntreatedInviteInfoDto();
					untreatedInviteInfoDto.setState(BEAGREED);
					untreatedInviteInfoDto.setUid(username);
					contactsManagerDao.saveUntreatedInviteInfo(appContext, untreatedInviteInfoDto);
					ContactsDispatcher.getInstance().notifyFriendContactsChanged(friendContactsDto);
					EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
					message.setChatType(EMMessage.ChatType.GroupChat);
					message.setFrom(uncertaintyContactsDtoTemp.getNickname());
					message.setTo(username);
					message.setMsgId(UUID.randomUUID().toString());
					TextMessageBody txtBody = new TextMessageBody(uncertaintyContactsDtoTemp.getNickname());
					message.addBody(txtBody);
					// Uses the friend record's uid and nickname with the fixed consent_invite
					// text.
					HXSDKHelper.getInstance().getNotifier().sendContactNotifier(friendContactsDto.getUid(), friendContactsDto.getNickname(),
							"", HXSDKHelper.this.appContext.getString(R.string.consent_invite),
							FriendRequestListActivity.class);
				}
			}
		}

		@Override
		public void onContactRefused(String username) {

		}
	}

	/**
	 * 连接到服务器
	 */
	protected void onConnectionConnected() {

	}

	/**
	 * 连接断开
	 */
	protected void onConnectionDisconnected(int error) {

	}

	/**
	 * 连接冲突
	 */
	protected void onConnectionConflict() {

	}

	/**
	 * 帐号被移除
	 */
	protected void onCurrentAccountRemoved() {

	}

	/**
	 * HXModel
	 */
	protected abstract HXSDKModel createModel();

	/**
	 * Looks through the running processes for the given pid and returns that process's name. The
	 * label lookup treats the process name as a package name. When it is not an installed package,
	 * getApplicationInfo throws, the exception is swallowed and the loop moves on, so the result
	 * stays null.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.appContext.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.appContext.getPackageManager();

		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception ex) {
			}
		}
		// Null when no running process has this pid, or when the lookup for the matching one
		// failed.
		return processName;
	}

}
