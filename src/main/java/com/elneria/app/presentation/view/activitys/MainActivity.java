package com.elneria.app.presentation.view.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.library.widgets.CustomGuideView;
import com.elneria.app.library.widgets.IndexBottomView;
import com.elneria.app.library.widgets.IndexBottomView.IndexBottomType;
import com.elneria.app.library.widgets.SystemBarTintManager;
import com.elneria.app.module.service.DaemonService;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.events.ContactsDispatcher;
import com.elneria.app.presentation.presenter.events.ContactsListener;
import com.elneria.app.presentation.presenter.events.EventBroadcaster;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.presenter.messager.MessageType;
import com.elneria.app.presentation.presenter.share.UpdataPresenter;
import com.elneria.app.presentation.view.activitys.friend.ContactListActivity;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.activitys.message.MessageActivity;
import com.elneria.app.presentation.view.activitys.my.MyActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the four tab activities in a TabHost through the local activity manager. It also drives
 * the bottom bar red points and the press-back-twice handling.
 */
public class MainActivity extends ActivityGroup implements
		IndexBottomView.OnIndexCheckListener, EMEventListener {

	public static String SENT_TOPIC_ACTION = "mainsenttopic";

	private static final String KEY_START_PAGE = "start_page_key";

	// 定义tab和activity的对应
	public static Class[] TAB_ACTIVITIES = new Class[] { MessageActivity.class,
			ContactListActivity.class,
			HomeActivity.class, MyActivity.class, };

	public void bindViews() {
		initTabs();
		bottomView = (IndexBottomView) findViewById(R.id.bottomContainers);
		goodFriendGuide = (CustomGuideView) findViewById(R.id.guide_good_friend);
		interestGuide = (CustomGuideView) findViewById(R.id.guide_interest);
	}

	private void initTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(getLocalActivityManager());

		// 先设置一个未选中的tab,再设置默认选中的tab
		try {
			// TabHost selects tab 0 on the first addTab only while mCurrentTab is -1, so -2 keeps
			// any tab from starting while tabs are added. If reflection fails, only the stack
			// trace is printed.
			Field field_currentTab = tabHost.getClass().getDeclaredField(
					"mCurrentTab");
			field_currentTab.setAccessible(true);
			field_currentTab.setInt(tabHost, -2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		tabHost.addTab(createTabSpec(""
				+ IndexBottomType.CHAT.Index(), TAB_ACTIVITIES[0]));

		tabHost.addTab(createTabSpec(
				"" + IndexBottomType.FIND.Index(), TAB_ACTIVITIES[1]));

		tabHost.addTab(createTabSpec(""
				+ IndexBottomType.HOME.Index(), TAB_ACTIVITIES[2]));

		tabHost.addTab(createTabSpec("" + IndexBottomType.MY.Index(),
				TAB_ACTIVITIES[3]));
		// 设置默认选中的tab
		try {
			// mCurrentTab is written directly, so no tab content starts here. TabHost ignores
			// setCurrentTab for the index already current, so content starts on the first switch
			// to a different index.
			Field field_currentTab = tabHost.getClass().getDeclaredField(
					"mCurrentTab");
			field_currentTab.setAccessible(true);
			field_currentTab.setInt(tabHost, IndexBottomType.MY.Index());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 每一个tab对应那个界面
	private TabSpec createTabSpec(String tag, Class<? extends Activity> activity) {
		// tag 是第建的唯一表示，勿相同
		TabSpec tabSpec = tabHost.newTabSpec(tag);
		// The tag, an IndexBottomType index as a string, is also sent as the "subtitle" extra and
		// used as the indicator text.
		Intent t_intent = new Intent(this, activity);
		t_intent.putExtra("subtitle", tag);
		tabSpec.setContent(t_intent);
		tabSpec.setIndicator(tag + "");
		return tabSpec;
	}

	@TargetApi(19)
	private void enableTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
		// DaemonService is started only from here, so it starts only when translucent status is
		// turned on.
		startService(new Intent(this, DaemonService.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is an ActivityGroup, not a BaseActivity, so the layout and status bar tint are set
		// up here by hand.
		setContentView(getLayoutId());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			enableTranslucentStatus(true);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.login_btn_bg);

		// Views must be bound first, because the listeners, setDefaultPage and both red point
		// refreshes all use bottomView.
		bindViews();
		bindListeners();
		setDefaultPage();
		checkUpdate();
		refreshChatRedPoint(false);
		refreshContactRedPoint(false);
		EventBroadcaster.getInstance().addListener(new MainDataListener(),
				"MainActivity");
	}

	class MainDataListener implements EventBroadcaster.EventListener {
		final MainActivity mainActivity = MainActivity.this;

		@Override
		public void onEvent(final Object o) {
			// runOnUiThread hands the event to the UI thread, whichever thread delivered it.
			MainActivity.this.runOnUiThread(new AppOperationRunnable(this, o));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshContactRedPoint(false);
		refreshChatRedPoint(false);
	}

	/**
	 * While logged in, o forces the chat point on. When logged out, the contact image is cleared,
	 * the chat point is left as it is, and false is returned.
	 */
	final boolean refreshChatRedPoint(boolean o) {
		LogUtils.i(MainActivity.class, "________"+"+"+"isShowPoint"+"+"+"_____"
				+ EMChatManager.getInstance().getUnreadMsgsCount() + "____");
		boolean isShow = false;
		if (!LoginManager.getInstance().isLoggedIn()) {
			bottomView.operateContactImg(false);
		} else if (EMChatManager.getInstance().getUnreadMsgsCount() > 0 || o) {
			isShow = true;
			bottomView.operateChatRedPoint(true);
		} else {
			bottomView.operateChatRedPoint(false);
		}
		return isShow;
	}

	/**
	 * While logged in, o forces the point on; otherwise any untreated invite shows it.
	 */
	final boolean refreshContactRedPoint(boolean o) {
		boolean isShow = false;
		if (!LoginManager.getInstance().isLoggedIn()) {
			bottomView.operateContactImg(false);
		} else {
			LogUtils.i(MainActivity.class, "________"+"+"+"isShowPoint"+"+"+"_____"
					+ EMChatManager.getInstance().getUnreadMsgsCount() + "____");
			ContactsPresenter p = new ContactsPresenter(this);
			List<?> tempList = p
					.getUntreatedInviteList(MainActivity.this);
			if (tempList.size() > 0 || o) {
				isShow = true;
				bottomView.operateContactImg(true);
			} else {
				bottomView.operateContactImg(false);
			}
		}
		return isShow;
	}

	/**
	 * 监听键盘(使用键盘的返回键)
	 */

	private long lastBackPressTime = 0;
	private static long BACK_EXIT_INTERVAL = 2000; // 再按一次退出的间隔

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of back is handled. Example: a press at 0 ms shows the toast,
		// and a press at 1500 ms sends the task to the back without finishing. A press at 2500 ms
		// would toast again. Because lastBackPressTime starts at 0, the first press always toasts.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			long now = System.currentTimeMillis();
			if (now - lastBackPressTime > BACK_EXIT_INTERVAL) {
				Toast.makeText(this,
						getResources().getString(R.string.press_twice_back_exit),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = now;
			} else {
				moveTaskToBack(true);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private Handler handler = new Handler();
	private TabHost tabHost;

	IndexBottomView bottomView;
	private CustomGuideView goodFriendGuide;
	private CustomGuideView interestGuide;

	public void bindListeners() {
		bottomView.setOnIndexCheckListener(this);
		ParamActionRegistry.getInstance().addAction(new MainHomeCallback(this),
				SENT_TOPIC_ACTION);
		ContactsDispatcher.getInstance().addListener(
				MainActivity.class.getSimpleName(), new ContactChangeListener());
	}

	/**
	 * 检测联系人 初次进入
	 */
	public void examineContacts() {
		// The presenter is built either way, but a request is sent only when logged in.
		ContactsPresenter contactsPresenter = new ContactsPresenter(this, true);
		if (LoginManager.getInstance().isLoggedIn()) {
			contactsPresenter.requestData(MessageType.EXAMINE_CONTACTS);
		}
	}

	public void setDefaultPage() {
		bottomView.operateHomeRedPoint(false);
		// The flag defaults to true and is cleared at once, so only the first launch opens FIND.
		// After that, a logged-in user gets CHAT and anyone else HOME.
		if(PreferencesUtils.loadPrefBoolean(this, KEY_START_PAGE, true)){
			bottomView.setDefaultPage(IndexBottomType.FIND);
			PreferencesUtils.savePrefBoolean(this, KEY_START_PAGE, false);
		}else{
			if(LoginManager.getInstance().isLoggedIn()){
				bottomView.setDefaultPage(IndexBottomType.CHAT);
			}else{
				bottomView.setDefaultPage(IndexBottomType.HOME);
			}
		}
	}

	public void checkUpdate() {
		// 检查更新，检测联系人
		UpdataPresenter.nowUpData(this);
		examineContacts();
	}

	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void onCheckType(IndexBottomType type) {
		if (!LoginManager.getInstance().isLoggedIn()) {
		}

		// PUBLIC has no tab and opens the local image picker instead. Every other type's index is
		// used as a tab index, so it must match the addTab order in initTabs.
		if (type == IndexBottomType.PUBLIC) {
			EventTracker.getInstance().trackBottomReleaseClick(MainActivity.this);
			EventTracker.getInstance().trackReleaseClick(this);
			ActivityUtils.startLocalImgActivityForResult(MainActivity.this,
					null, 9);
		} else {
			tabHost.setCurrentTab(type.Index());
		}

		if (type == IndexBottomType.MY) {
			EventTracker.getInstance().trackMineClick(MainActivity.this);
		}

		if (type == IndexBottomType.FIND) {
			goodFriendGuide.setShowImgs("friendKey",
					R.drawable.guide_newfriend, R.drawable.guide_look_stu,
					R.drawable.guide_address_book,
					R.drawable.guide_nearby_perple, R.drawable.guide_zeze_help);
		}

		if (type == IndexBottomType.HOME) {
			interestGuide.setShowImgs("interestKey",
					R.drawable.guide_attention);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 17:
			// A non-empty "imgselects" list opens the topic editor with the chosen images.
			if (data != null) {
				ArrayList imgs = (ArrayList) data
						.getSerializableExtra("imgselects");
				if (imgs.size() > 0) {
					ActivityUtils.startTopicEditActivity(MainActivity.this,
							imgs, 0, "");
				}
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 联系人变化监听类
	 */
	class ContactChangeListener implements ContactsListener {
		final MainActivity mainActivity = MainActivity.this;

		/**
		 * Changes only post message 0 to this handler. Loaded friends and blocked contacts post
		 * nothing.
		 */
		Handler handler = new MainRefreshHandler(this);

		@Override
		public void onFriendContactsLoaded(FriendContactsDto o) {

		}

		@Override
		public void onUncertaintyContactsLoaded(UncertaintyContactsDto o) {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onFriendContactsChanged(FriendContactsDto o) {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onFriendContactsRemoved(FriendContactsDto o) {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onFriendContactsBlocked(FriendContactsDto o) {
		}
	}

	@Override
	public void onEvent(EMNotifierEvent arg0) {
		// The event's content is ignored; any notifier event re-reads the unread count.
		refreshChatRedPoint(false);
	}
}
