/*
 * Hosts one full-screen fragment per launch, picked by the sub-activity type number in the
 * launching Intent, and gives it a shared title bar, a bottom bar for topic details, popup menus
 * and reply, praise, share, report and delete actions. createFragment() runs once in onCreate
 * after the layout is inflated and sets the title, the visible widgets and the shared fields
 * (huatiList, huatiNomal, topicTid, topicName) that later handlers read. Fragments call back into
 * showItem(), showTitle(), showProgress() and switchFragment(), and showItem() stores the topic
 * item that the praise, share, delete and more-menu handlers use. Most UI work from callbacks is
 * posted through one Handler so it runs on the main thread in call order.
 */
package com.elneria.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jq.commont.bean.BeanRegister_Item;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_MainPushItem;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.jq.commont.net.Jq_HttpClient;
import com.cynetra.app.view.widgets.swipeback.SwipeBackActivity;
import com.umeng.a.f;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.commentDialog.ReplyPresenter;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.app.dia.luncher.LuncherManager;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.topic.TopicPrestenter;
import com.elneria.app.dia.widget.pop.AlertPopCustomImg;
import com.elneria.app.fm.Zz_CommentShow;
import com.elneria.app.fm.Zz_CommentShowToPtid;
import com.elneria.app.fm.Zz_Conn_Account;
import com.elneria.app.fm.Zz_FreadSearchListFm;
import com.elneria.app.fm.Zz_HuatiList;
import com.elneria.app.fm.Zz_HuatiNomal;
import com.elneria.app.fm.Zz_HuatiToPage;
import com.elneria.app.fm.Zz_HuatiWaterList;
import com.elneria.app.fm.Zz_InviteFriend;
import com.elneria.app.fm.Zz_MyGuanzhu;
import com.elneria.app.fm.Zz_MyGuanzhuMy;
import com.elneria.app.fm.Zz_MyHuati;
import com.elneria.app.fm.Zz_MyInHuati;
import com.elneria.app.fm.Zz_MyQuanziList;
import com.elneria.app.fm.Zz_OtherUserInfo;
import com.elneria.app.fm.Zz_QuanziInfo;
import com.elneria.app.fm.Zz_QuanziSearchListFm;
import com.elneria.app.fm.Zz_RegIndexQuanziList;
import com.elneria.app.fm.Zz_RegIndexUserinfo;
import com.elneria.app.fm.Zz_RegIndexUserinfo.UserType;
import com.elneria.app.fm.Zz_RegOutherIndexQuanziList;
import com.elneria.app.fm.Zz_Seting;
import com.elneria.app.fm.Zz_UserInfos;
import com.elneria.app.fm.Zz_UserLogin;
import com.elneria.app.fm.Zz_UserLogin_ForgotPassword;
import com.elneria.app.fm.Zz_UserLogin_NewPasswod;
import com.elneria.app.fm.Zz_UserRegister_MobilePhone;
import com.elneria.app.fm.Zz_UserRegister_Name;
import com.elneria.app.fm.Zz_UserRegister_Sex;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.utils.UiUtils;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.app.praise.PraiseManager;
import com.elneria.app.request.action.DeleteRequest;
import com.elneria.app.request.action.PraiseRequest;
import com.elneria.app.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.elrivex.mini.fm.BaseFm;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 普通Activity，主要用于作为Fragment的容器
 * 
 */
public class Zz_NomalActivity extends SwipeBackActivity implements View.OnClickListener, ReplyPresenter.OnSendReplayStatusListener, AlertPopCustomImg.PopStateListener {
	/**
	 * Only set for sub-activity type 3; onResume checks it so the automatic reply box opens only
	 * on the topic-detail screen.
	 */
	Zz_HuatiNomal huatiNomal;
	/**
	 * The fragment now in the wf_activity_fm container; switchFragment() replaces it, and state
	 * saving and activity results are routed to it.
	 */
	Fragment currentFragment;
	/**
	 * Holds the topic list's fid in type 2; the list/waterfall toggle passes it as the waterfall
	 * list's thread id.
	 */
	String topicName;
	private Zz_HuatiList huatiList;
	String newsId;
	/**
	 * Target id for replies, the jump-to-thread button and the auto reply; null unless type 3, 29
	 * or 30 supplies one, and reply paths turn null into "".
	 */
	String topicTid;
	ReplyPresenter replyPresenter;
	TopicPrestenter topicPresenter;
	/**
	 * Read in onCreate from the Intent; showItem() checks it again so only types 3, 29 and 30 fill
	 * the bottom bar.
	 */
	protected int subActivityType;
	/**
	 * Set only by showItem() for types 3, 29 and 30; praise, share, delete and the
	 * delete-visibility check all read it.
	 */
	Bean_Item topItem;

	/**
	 * The fragment swapped out by the list/waterfall toggle; null until the first toggle, after
	 * which each toggle swaps it with currentFragment.
	 */
	Fragment pendingFragment;

	private TextView titleView;

	private RelativeLayout topBar;
	private ImageView navArrow;

	/**
	 * Sort popup under the title in the topic list (type 2); it is the only popup whose open/close
	 * events reach onOpen/onClose here.
	 */
	private AlertPopCustomImg huatiPop;
	private LuncherManager luncherManager;

	private View popBackground;

	private RelativeLayout replyContainer;

	private RelativeLayout essenseContainer;

	private RelativeLayout hotContainer;

	private ImageView replyImg;
	private TextView replyTitle;
	private ImageView essenseImg;
	private TextView essenseTitle;
	private ImageView hotImg;
	private TextView hotTitle;

	// 话题详情更多按钮
	private ImageView moreButton;
	private AlertPopCustomImg morePop;
	private View morePopContainer;
	private RelativeLayout morePopReport;
	private RelativeLayout morePopDelete;
	
	
	// 用于设置是否能退出当前Activity
	boolean backEnabled = true;

	// 加载进度框
	LoadingDialog loadingDialog;

	/**
	 * Sort order of the topic list; the chosen value is passed to Zz_HuatiList.setSortType, and
	 * getValue() gives 1, 2 or 3.
	 */
	public static enum TabType {
		REPLAY(1), ESSENSE(2), HOT(3);

		TabType(int i) {
			value = i;
		}

		public int getValue() {
			return value;
		}

		/**
		 * The field initializer runs before the constructor body, so the constructor's argument is
		 * what getValue() returns.
		 */
		private int value = 1;
	}

	/**
	 * Starts as REPLAY so the popup highlights the reply entry first, and switchTab() ignores a
	 * tap on the entry already selected.
	 */
	private TabType currentTab = TabType.REPLAY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, and the orientation is
		// fixed before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_activity_contaner_sub);
		// The reply presenter and its listener are set up before the fragment exists, because
		// onStatus() needs them as soon as a reply is sent.
		replyPresenter = new ReplyPresenter(this);
		replyPresenter.setOnSendReplayStatusListener(this);
		findViewById(R.id.zz_nav_left).setOnClickListener(this);
		navArrow = (ImageView) findViewById(R.id.zz_nav_arrow);
		moreButton = (ImageView) findViewById(R.id.normal_more);
		popBackground = findViewById(R.id.pop_app_bg);
		topBar = (RelativeLayout) findViewById(R.id.inner_top_nomal);
		luncherManager = new LuncherManager(this);
		dialogManager = new DialogManager(this);

		// createFragment() calls findViewById and uses navArrow and moreButton, so it must stay
		// after setContentView and after those fields are assigned.
		currentFragment = createFragment();
		// An Intent whose type matches no case yields null, and the activity closes instead of
		// showing an empty container.
		if (currentFragment == null) {
			finish();
		} else {
			System.out.println("Zz_NomalActivity.onCreate()");
			topicPresenter = new TopicPrestenter(this);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.wf_activity_fm, currentFragment);
			transaction.commit();
			System.out.println("Zz_NomalActivity.setTitle()");

		}
	}

	/**
	 * Looks the title view up on every call, so it works even when called from createFragment()
	 * before any other view field is set.
	 */
	public void setTitle(String title) {
		titleView = ((TextView) findViewById(R.id.zz_nav_title));
		titleView.setText(title);
	}

	public void setTopBarVisible(boolean visible) {
		if (visible) {
			topBar.setVisibility(View.VISIBLE);
		} else {
			topBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps the Intent's sub-activity type to a new fragment, passing it the ids or names it needs
	 * from the Intent and setting the title; it also records the shared fields and click targets
	 * that later handlers depend on, and returns null for any type outside 1 to 32.
	 */
	public Fragment createFragment() {
		BaseFm fragment = null;
		// Stored in the field because showItem() later decides from it whether to fill the bottom
		// bar.
		subActivityType = IntentUtils.getSubActivityType(getIntent());
		switch (subActivityType) {
		case 1:
			fragment = new Zz_QuanziSearchListFm();
			setTitle("热门圈子");
			break;
		// Topic list of one circle: the Intent's news id is the circle fid, and the title tap and
		// publish button are enabled for this type only.
		case 2:
			Zz_HuatiList zz_HuatiList = new Zz_HuatiList();
			fragment = zz_HuatiList;
			huatiList = zz_HuatiList;
			setTitle(IntentUtils.getQuanziName(getIntent()));
			zz_HuatiList.setFid(IntentUtils.getNewsId(getIntent()));
			newsId = IntentUtils.getNewsId(getIntent());
			zz_HuatiList.setFname(IntentUtils.getQuanziName(getIntent()));
			findViewById(R.id.nomal_publichhuati_tv).setOnClickListener(this);
			findViewById(R.id.nomal_publichhuati_tv).setVisibility(View.VISIBLE);
			findViewById(R.id.zz_nav_title_container).setOnClickListener(this);
			navArrow.setVisibility(View.VISIBLE);
			// initHuatiPop() ends by calling updateTabView(REPLAY), which calls setTitle again, so
			// the title ends up as the reply-tab label instead of the circle name set a few lines
			// above.
			initHuatiPop();
			topicName = zz_HuatiList.getFid();
			break;
		// Topic detail: the Intent's news id goes to the fragment as the topic type and is read
		// back into topicTid for replies; an empty circle name gives an empty title.
		case 3:
			Zz_HuatiNomal zz_HuatiNomal = new Zz_HuatiNomal();
			fragment = zz_HuatiNomal;
			huatiNomal = zz_HuatiNomal;
			setTitle(IntentUtils.getQuanziName(getIntent()));
			if (TextUtils.isEmpty(IntentUtils.getQuanziName(getIntent()))) {
				setTitle("");
			}
			zz_HuatiNomal.setTopicType(IntentUtils.getNewsId(getIntent()));
			zz_HuatiNomal.setFname(IntentUtils.getQuanziName(getIntent()));
			zz_HuatiNomal.setSubActivity(IntentUtils.isFromQuanzi(getIntent()));
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(this);
			initMorePop();
			// topicTid is read back from the fragment, so it holds whatever setTopicType stored
			// for the Intent's news id.
			topicTid = zz_HuatiNomal.getTopicType();
			break;
		case 4:
			fragment = new Zz_UserRegister_MobilePhone();
			setTitle("注册账号");
			break;
		case 5:
			// Types 5, 27 and 31 build the same profile-form fragment and differ only in the
			// UserType given to it (COMMON, QQ or WX).
			final Zz_RegIndexUserinfo fm = new Zz_RegIndexUserinfo();
			fragment = fm;
			setTitle("填写资料");
			fm.setUserType(UserType.COMMON);
			break;
		case 6:
			fragment = new Zz_UserRegister_Name();
			setTitle("注册");
			break;
		case 7:
			fragment = new Zz_UserRegister_Sex();
			setTitle("注册");
			break;
		case 8:
			fragment = new Zz_UserLogin();
			setTitle("登录账号");
			break;
		case 9:
			fragment = new Zz_UserLogin_ForgotPassword();
			setTitle("忘记密码");
			break;
		case 10:
			fragment = new Zz_UserLogin_NewPasswod();
			setTitle("忘记密码");
			break;
		case 11:
			final Zz_QuanziInfo info = new Zz_QuanziInfo();
			fragment = info;
			setTitle("圈子简介");
			info.setUrl(IntentUtils.getNewsId(getIntent()));
			break;
		case 12:
			fragment = new Zz_Seting();
			setTitle("设置");
			break;
		case 13:
			Zz_MyHuati zz_MyHuati = new Zz_MyHuati();
			fragment = zz_MyHuati;
			// Where isUid is true the news id extra carries another user's id and the title
			// switches to the "TA" form; otherwise the screen shows the logged-in user's own data.
			if (IntentUtils.isUid(getIntent())) {
				zz_MyHuati.setUid(IntentUtils.getNewsId(getIntent()));
				setTitle("TA的话题");
			} else {
				setTitle("我的话题");
			}
			break;
		case 14:
			Zz_MyQuanziList zz_MyQuanziList = new Zz_MyQuanziList();

			fragment = zz_MyQuanziList;
			if (!IntentUtils.isUid(getIntent())) {
				setTitle("我加入的圈子");
			} else {
				setTitle("TA加入的圈子");
				zz_MyQuanziList.setUserId(IntentUtils.getNewsId(getIntent()));
			}

			break;
		case 15:
			Zz_MyInHuati zz_MyInHuati = new Zz_MyInHuati();
			fragment = zz_MyInHuati;
			if (IntentUtils.isUid(getIntent())) {
				zz_MyInHuati.setUserId(IntentUtils.getNewsId(getIntent()));
				setTitle("TA参加的话题");
			} else {
				setTitle("我参加的话题");
			}

			break;
		case 16:
			fragment = new Zz_MyHuati();
			setTitle("我的纸条");
			break;
		case 17:
			fragment = new Zz_MyHuati();
			setTitle("我的关注");
			break;
		case 18:
			final Zz_OtherUserInfo info2 = new Zz_OtherUserInfo();
			fragment = info2;
			info2.setUserId(IntentUtils.getNewsId(getIntent()));
			setTitle("他的主页");
			break;
		case 19:
			fragment = new Zz_UserInfos();

			if (IntentUtils.isUid(getIntent())) {
				setTitle("TA的资料");
			} else
				setTitle("我的资料");
			break;
		case 20:
			fragment = new Zz_RegIndexQuanziList();
			setTitle("选择圈子");
			break;
		case 21:
			fragment = new Zz_RegOutherIndexQuanziList();
			setTitle("请先添加兴趣圈子吧~");
			break;
		case 22:
			Zz_MyGuanzhu zz_MyGuanzhu = new Zz_MyGuanzhu();
			fragment = zz_MyGuanzhu;
			if (!IntentUtils.isUid(getIntent())) {
				setTitle("我关注的好友");
			} else {
				setTitle("TA关注的好友");
				zz_MyGuanzhu.setUid(IntentUtils.getNewsId(getIntent()));
			}

			break;
		case 23:
			Zz_MyGuanzhuMy fmGZ = new Zz_MyGuanzhuMy();
			fragment = fmGZ;
			if (!IntentUtils.isUid(getIntent())) {
				setTitle("关注我的好友");
			} else {
				setTitle("关注TA的好友");
				fmGZ.setUid(IntentUtils.getNewsId(getIntent()));
			}

			break;
		case 24:
			// The comment arrives as a JSON string in the news id extra and is turned back into a
			// Bean_Comment before the fragment gets it; no title is set in this case.
			final Zz_CommentShow commentShowfm = new Zz_CommentShow();
			final Bean_Comment comment = FastJsonHelper.getObject(IntentUtils.getNewsId(getIntent()), Bean_Comment.class);
			commentShowfm.setComment(comment);
			fragment = commentShowfm;
			break;

		case 25:
			// The search fragment hides the whole top bar, so it has no title or back button.
			fragment = new Zz_FreadSearchListFm();
			setTopBarVisible(false);
			break;
		case 26:
			fragment = new Zz_InviteFriend();
			setTitle("邀请好友");
			break;
		case 27:
			final Zz_RegIndexUserinfo finfo = new Zz_RegIndexUserinfo();
			fragment = finfo;
			setTitle("填写资料");
			finfo.setUserType(UserType.QQ);
			break;
		case 28:
			final Zz_Conn_Account connAccount = new Zz_Conn_Account();
			fragment = connAccount;
			connAccount.setUserInfoCallback(UserType.QQ);
			setTitle("关联账号");
			break;
		// Opened from a push item; topicTid is taken from the item's note only when both exist,
		// otherwise it stays null.
		case 29:
			// 生成fragment
			final Zz_HuatiToPage toPage = new Zz_HuatiToPage();
			fragment = toPage;
			// 获取push item
			final Bean_MainPushItem item = IntentUtils.getComment(getIntent());
			toPage.setPushItem(item);
			// 获取topic tid
			if (item != null && item.getNote() != null) {
				topicTid = item.getNote().getTid();
			}
			break;
		// Like type 29, but it also shows the button that jumps to the original thread using
		// topicTid.
		case 30:
			// 生成fragment
			final Zz_CommentShowToPtid commentfm = new Zz_CommentShowToPtid();
			fragment = commentfm;
			// 获取push item
			final Bean_MainPushItem pushItem = IntentUtils.getComment(getIntent());
			commentfm.setPushItem(pushItem);
			// 显示跳转原帖按钮
			final View jumpView = findViewById(R.id.normal_jump_tz);
			jumpView.setVisibility(View.VISIBLE);
			jumpView.setOnClickListener(this);
			// 获取topic tid
			if (pushItem != null && pushItem.getNote() != null) {
				topicTid = pushItem.getNote().getTid();
			}
			break;
		case 31:
			final Zz_RegIndexUserinfo winfo = new Zz_RegIndexUserinfo();
			fragment = winfo;
			setTitle("填写资料");
			winfo.setUserType(UserType.WX);
			break;
		case 32:
			final Zz_Conn_Account wconnAccount = new Zz_Conn_Account();
			fragment = wconnAccount;
			wconnAccount.setUserInfoCallback(UserType.WX);
			setTitle("关联账号");
			break;
		default:
			break;
		}
		// Null for unknown types, which makes onCreate finish the activity.
		return fragment;
	}

	/**
	 * Builds the topic-detail "more" popup; the layout is inflated first so bindMorePop can find
	 * the report and delete rows before listeners go on them.
	 */
	private void initMorePop() {
		morePop = (AlertPopCustomImg) findViewById(R.id.zeze_more_pop);
		morePop.setPopAnimStyle(R.style.morePopAnim);
		// 初始化点击弹出框
		View huatiContainer = morePop.setPopUpView(R.layout.custom_pop_more);
		// bindMorePop must run before setMorePopListeners, which uses the three views it stores.
		bindMorePop(huatiContainer);

		setMorePopListeners();
	}

	private void setMorePopListeners() {
		morePopContainer.setOnClickListener(this);
		morePopReport.setOnClickListener(this);
		morePopDelete.setOnClickListener(this);
	}

	/**
	 * The ids are looked up inside the inflated popup view, not the activity layout, because the
	 * rows live only in that view.
	 */
	private void bindMorePop(View view) {
		morePopContainer = view.findViewById(R.id.more_pop_container);
		morePopReport = (RelativeLayout) view.findViewById(R.id.more_pop_report);
		morePopDelete = (RelativeLayout) view.findViewById(R.id.more_pop_delete);
	}

	/**
	 * 话题列表：初始化点击标题弹出的排序框
	 */
	private void initHuatiPop() {
		// Inflates the sort popup, binds its three entries, then registers this activity for
		// open/close events so the arrow and dim background follow the popup.
		huatiPop = (AlertPopCustomImg) findViewById(R.id.zeze_pop);
		// 初始化点击弹出框
		View huatiContainer = huatiPop.setPopUpView(R.layout.custom_huati_pop);
		bindHuatiPop(huatiContainer);
		huatiPop.setOnPopStateListener(this);

		setHuatiPopListeners();
		// Reset then highlight REPLAY so the popup starts matching currentTab's initial value.
		resetTabColors();
		updateTabView(TabType.REPLAY, replyImg, replyTitle);

	}

	/**
	 * 话题列表：给三个按钮设置点击监听
	 */
	private void setHuatiPopListeners() {
		replyContainer.setOnClickListener(this);
		essenseContainer.setOnClickListener(this);
		hotContainer.setOnClickListener(this);

	}

	/**
	 * 话题列表：弹出框里的三个按钮
	 * 
	 * @param view
	 */
	private void bindHuatiPop(View view) {
		replyContainer = (RelativeLayout) view.findViewById(R.id.new_replay_container);
		replyImg = (ImageView) view.findViewById(R.id.replay_img);
		replyTitle = (TextView) view.findViewById(R.id.replay_title);
		essenseContainer = (RelativeLayout) view.findViewById(R.id.new_essense_container);
		essenseImg = (ImageView) view.findViewById(R.id.essense_img);
		essenseTitle = (TextView) view.findViewById(R.id.essense_title);
		hotContainer = (RelativeLayout) view.findViewById(R.id.new_hot_container);
		hotImg = (ImageView) view.findViewById(R.id.hot_img);
		hotTitle = (TextView) view.findViewById(R.id.hot_title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key is handled here; repeats fall through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (backEnabled) {
				finish();
				IntentUtils.endSubActivity(Zz_NomalActivity.this);
			}
			// Back is consumed even when backEnabled is false, so a fragment that calls
			// setBackEnabled(false) keeps the user on this screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	DialogManager dialogManager;

	// 保存状态用的key
	String selectTypeKey = "select_type";
	/**
	 * Bundle keys for the profile screen's pick type and its user data, which is stored as JSON
	 * text.
	 */
	String userDateKey = "user_date";

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only the profile fragment (Zz_UserInfos) has state carried across recreation; its pick
		// type falls back to 1 when none was saved.
		if (currentFragment instanceof Zz_UserInfos) {
			Zz_UserInfos fragment = (Zz_UserInfos) currentFragment;
			fragment.pickType = savedInstanceState.getInt(selectTypeKey, 1);
			if (savedInstanceState.containsKey(userDateKey)) {
				// The user info is saved as a JSON string and parsed back, and the key exists only
				// if userInfo was non-null at save time.
				fragment.userInfo = FastJsonHelper.getObject(savedInstanceState.getString(userDateKey), Bean_UserInfo.class);
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Mirror of onRestoreInstanceState: the same keys are written so restore can find them.
		if (currentFragment instanceof Zz_UserInfos) {
			Zz_UserInfos fragment = (Zz_UserInfos) currentFragment;
			outState.putInt(selectTypeKey, fragment.pickType);
			if (fragment.userInfo != null) {
				String data = FastJsonHelper.createJsonString(fragment.userInfo);
				outState.putString(userDateKey, data);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.h.a.a.d_2.b().b(this);
		f.b(this);
		// The reply box is posted, not opened directly, so it runs after the current resume work
		// finishes.
		if (IntentUtils.isShowComment(getIntent())) {
			// showreplay
			handler.post(new Runnable() {

				@Override
				public void run() {
					// commentShown stops the reply box from reopening on every later resume of the
					// same activity.
					if (huatiNomal != null && !commentShown) {
						// 话题详情中id即话题tid
						// 执行发布
						replyPresenter.showReplyView(topicTid == null ? "" : topicTid, ReplyPresenter.ReplayType.TIDREPLAY);
						// 记录已经弹出
						commentShown = true;
					}
				}
			});
		}
	}

	/**
	 * Set once the automatic reply box has been shown; it is never cleared, so the auto reply
	 * happens at most once per activity instance.
	 */
	boolean commentShown = false;

	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);
		com.h.a.a.d_2.b().a(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is handed to the current fragment here and also to the camera controller, so
		// image-picking results reach the reply flow whatever fragment is shown.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
		NativeCameraController.getController(this).operateCameraData(requestCode, resultCode, data);

	}

	/**
	 * Created with the activity, so every post() runs on the main thread in the order posted.
	 */
	Handler handler = new Handler();

	public void showTitle(String subject) {
		setTitle(subject);
	}

	public void showItem(final Bean_Item tiItem) {
		if (tiItem == null) {
			return;
		}
		// Posted so fragments may call showItem() from any thread; the views are touched only on
		// the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 话题系列
				if (subActivityType == 29 || subActivityType == 30
						|| subActivityType == 3) {

					// The top bar is made visible again and topBar re-fetched, because types like
					// 25 may have hidden it through setTopBarVisible.
					findViewById(R.id.inner_top_nomal).setVisibility(View.VISIBLE);
					topBar = (RelativeLayout) findViewById(R.id.inner_top_nomal);

					LinearLayout innerBottomBar = (LinearLayout) findViewById(R.id.id_inner_bottom_bar_nomal);

					TextView nickName = (TextView) innerBottomBar.findViewById(R.id.nomal_comment_nickname);
					nickName.setText(tiItem.getAuthor());

					TextView comment = (TextView) innerBottomBar.findViewById(R.id.nomal_comment_times);
					comment.setText("回复  " + tiItem.getReplies());

					TextView content = (TextView) innerBottomBar.findViewById(R.id.nomal_comment_content);
					content.setText(tiItem.getSubject() + " " + tiItem.getMessage());
					content.setOnClickListener(Zz_NomalActivity.this);

					TextView pictime = (TextView) innerBottomBar.findViewById(R.id.nomal_start_content);
					long curTimeNum = new Date().getTime();
					// The dateline is in seconds and appending "000" turns it into milliseconds,
					// for example "1700" becomes 1700000; a non-numeric dateline makes
					// Long.parseLong throw NumberFormatException.
					long itemTimeNum = Long.parseLong(tiItem.getDateline() + "000");
					String showTime = UiUtils.formatTime(itemTimeNum, curTimeNum);
					pictime.setText(showTime);

					TextView praise = (TextView) innerBottomBar.findViewById(R.id.nomal_praise_tv);
					// The praise icon and count color follow isPraise(), so calling showItem again
					// after a praise redraws the selected state.
					praise.setText(tiItem.getRecommend_add() + "");
					if (tiItem.isPraise()) {
						((ImageView) innerBottomBar.findViewById(R.id.nomal_praise_iv)).setBackgroundResource(R.drawable.ic_praise_sel);
						praise.setTextColor(getResources().getColor(R.color.praise_sel_color));
					} else {
						((ImageView) innerBottomBar.findViewById(R.id.nomal_praise_iv)).setBackgroundResource(R.drawable.ic_praise_nor);
						praise.setTextColor(getResources().getColor(R.color.praise_nor_color));
					}

					innerBottomBar.findViewById(R.id.nomal_comment_content).setOnClickListener(Zz_NomalActivity.this);
					innerBottomBar.findViewById(R.id.nomal_praise_content).setOnClickListener(Zz_NomalActivity.this);
					innerBottomBar.findViewById(R.id.nomal_share_content).setOnClickListener(Zz_NomalActivity.this);

					// Stored last, and only for these three types; the praise, share and delete
					// handlers depend on this item.
					topItem = tiItem;
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// One listener handles the title bar, the bottom bar, both popups, the publish button and
		// the list/waterfall toggle, told apart by view id.
		switch (v.getId()) {
		// 点击左上角
		case R.id.zz_nav_left:
			finish();
			IntentUtils.endSubActivity(Zz_NomalActivity.this);
			break;
		// 点击回复框
		case R.id.nomal_comment_content:
			// A null topicTid is replaced with "" before the reply box opens, so the presenter and
			// the analytics call never see null.
			if (replyPresenter != null) {
				if (topicTid == null)
					topicTid = "";
				replyPresenter.showReplyView(topicTid, ReplyPresenter.ReplayType.TIDREPLAY);

				// tongji
				EventAnalysisManager.getInstance(this).analysisHtInner(EventContants.EventHtInnerType.HTINNER_CLICK_MAIN_COMMENT, topicTid);
				// 评论回复事件
				if (topItem != null) {
					// The statistics event is sent only when a topic item has been shown; empty
					// tid or category fields are left out, and the time is recorded as HH:mm:ss.
					ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(this);
					// 帖子ID
					if (!TextUtils.isEmpty(topItem.getTid())) {
						zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_article_id), topItem.getTid());
					}

					// 文章分类
					if (!TextUtils.isEmpty(topItem.getFname())) {
						zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_article_category), topItem.getFname());
					}

					// 赞个数
					zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_article_praise_count), topItem.getRecommend_add() + "");

					// 当前时间
					final Date date = new Date(System.currentTimeMillis());
					SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

					// 阅读量
					zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_read_count), topItem.getReplies() + "");

					// 阅读时间
					zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_read_time), format.format(date) + "");
					zhuGeStatisticsUtils.onEvent(getResources().getString(R.string.zhuge_zhutie_reply));
				}
			}
			break;
		// 点击点赞
		case R.id.nomal_praise_content:
			// 检查登录
			if (!LoginChecker.checkLogin(this)) {
				// Without a login nothing happens past this point, so no praise request is sent.
				break;
			}
			// 是否已经点赞过或正在点赞的防点击侦测
			if (topItem.isPraise() || topItem.isPraiseIng()) {
				break;
			}
			// The item is already praised or a praise is in progress, so repeated taps stop above
			// and send no second request.
			final Bean_Item bean_Item = topItem;
			// PraiseManager is called before showItem so the redraw reads the item after praise()
			// has run on it.
			PraiseManager.getInstance().praise(bean_Item);
			showItem(bean_Item);

			ToastUtil.showToast("点赞+1");
			Jq_HttpClient.request(new PraiseRequest(topItem.getTid(), new PraiseCallback(this)));

			// tongji
			EventAnalysisManager.getInstance(this).analysisHtInner(EventContants.EventHtInnerType.HTINNER_CLICK_MAIN_ZAN, topItem.getTid());

			// 文章点赞事件
			if (bean_Item != null) {
				ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(this);
				// 帖子ID
				if (!TextUtils.isEmpty(bean_Item.getTid())) {
					zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_article_id), bean_Item.getTid());
				}

				// 文章分类
				if (!TextUtils.isEmpty(bean_Item.getFname())) {
					zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_article_category), bean_Item.getFname());
				}

				// 赞个数
				zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_article_praise_count), bean_Item.getRecommend_add() + "");

				// 点赞时间
				final Date date = new Date(System.currentTimeMillis());
				SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

				// 阅读量
				zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_read_count), bean_Item.getReplies() + "");

				// 阅读时间
				zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_read_time), "" + format.format(date));
				zhuGeStatisticsUtils.onEvent(getResources().getString(R.string.zhuge_praise_zhutie));
			}

			break;
		// 点击分享
		case R.id.nomal_share_content:
			// A null argument makes share() use the topic's first picture as the third value
			// passed to the presenter.
			share(null);
			// tongji
			EventAnalysisManager.getInstance(this).analysisHtInner(EventContants.EventHtInnerType.HTINNER_CLICK_SHARE);
			break;

		// 话题更多中的回复按钮
		case R.id.new_replay_container:
			selectReplayTab();
			// tongji
			EventAnalysisManager.getInstance(this).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_CLICK_TOP_NEW);
			break;
		// 话题更多中的精华按钮
		case R.id.new_essense_container:
			selectEssenseTab();
			// tongji
			EventAnalysisManager.getInstance(this).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_CLICK_TOP_BEST);
			break;
		// 话题更多中的热门按钮
		case R.id.new_hot_container:
			selectHotTab();
			// tongji
			EventAnalysisManager.getInstance(this).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_CLICK_TOP_HOT);
			break;
		// 隐藏话题更多弹出窗口
		case R.id.more_pop_container:
			morePop.getPop().dismiss();
			break;
		// 点击举报
		case R.id.more_pop_report:
			morePop.getPop().dismiss();
			reportTopic();
			break;
		// 点击删除
		case R.id.more_pop_delete:
			morePop.getPop().dismiss();
			// The confirm dialog is shown only while the activity is in the foreground and not
			// finishing.
			if (!isFinishing() && UiUtils.isForeground(this, getClass().getName())) {
				dialogManager.showDialog(DialogType.COMMON, new DeleteDialogListener(), "删除", "确认删除？");
			}
			break;
		// 点击标题栏弹出排序框
		case R.id.zz_nav_title_container:
			huatiPop.showPopWindow();
			// tongji
			EventAnalysisManager.getInstance(this).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_CLICK_TOP_);
			break;

		// 点击发话题
		case R.id.nomal_publichhuati_tv:
			// Uses the circle fid and name held by the topic list, so this button is only wired up
			// in type 2.
			luncherManager.createLuncher(huatiList.getFname(), huatiList.getCircleIcon(), huatiList.getFname(), huatiList.getFid());

			// tongji
			EventAnalysisManager.getInstance(this).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_CLICK_LUNCHER);
			break;
		// 点击跳转到回复原帖界面
		case R.id.normal_jump_tz:
			// After starting the thread screen, a memory-cache value records where the article was
			// opened from for statistics.
			MActivityUtils.startTidActivity(this, topicTid,"");
			MemoryCache.put("zhuge_article_source", getString(R.string.zhuge_article_return_zhutie));
			break;
		// 话题列表与瀑布流切换
		case R.id.nomal_pubu:
			// First toggle: keep the list in pendingFragment and show a new waterfall list for
			// topicName. Later toggles: swap pendingFragment and currentFragment and show the one
			// that was pending.
			if (pendingFragment == null) {
				pendingFragment = currentFragment;
				Zz_HuatiWaterList waterList = new Zz_HuatiWaterList();
				waterList.setThreadId(topicName);
				switchFragment(waterList);
			} else if (pendingFragment instanceof Zz_HuatiList) {
				Fragment temp = pendingFragment;
				pendingFragment = currentFragment;
				switchFragment(temp);
			} else {
				Fragment temp = pendingFragment;
				pendingFragment = currentFragment;
				switchFragment(temp);
			}
			break;
		// 点击更多按钮
		case R.id.normal_more:
			// The delete row's visibility is refreshed before every opening, because the logged-in
			// user or the shown item may have changed.
			updateDeleteVisibility();
			morePop.showPopWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除确认Dialog的监听器
	 * 
	 */
	class DeleteDialogListener implements DialogManager.OnClickListenerContent {
		/**
		 * Confirm dialog for deleting a topic: cancel only closes it, OK closes it and then sends
		 * the delete request.
		 */
		@Override
		public void onClick(View v, Object... objects) {
			switch (v.getId()) {
			case R.id.dialog_cancel_text:
				// 取消
				dialogManager.dismissDialog();
				break;
			case R.id.dialog_ok_text:
				// 删除
				dialogManager.dismissDialog();
				deleteTopic();
				break;
			default:
				break;
			}
		}
	}

	// 删除话题
	private void deleteTopic() {
		// The progress dialog is shown before the request is sent, and the request uses topItem's
		// tid.
		showProgress("正在删除");
		Jq_HttpClient.request(new DeleteRequest(topItem.getTid(), new DeleteCallback(this)));
	}

	/**
	 * Shows the delete row only when the logged-in user's uid equals the topic's author id; when
	 * either the user or topItem is null, the row keeps its previous visibility.
	 */
	private void updateDeleteVisibility() {
		// 获取登录用户信息
		final com.elneria.app.presentation.model.dto.login.RegisterLoginItem registerLoginItem = AccountManager.getInstance().getUser();
		/**
		 * 登录用户等于话题发布用户时删除可见，否则不可见
		 */
		if ((registerLoginItem != null) && topItem != null){
			if (topItem.getAuthorid().equals(registerLoginItem.getUid())) {
				morePopDelete.setVisibility(View.VISIBLE);
			} else {
				morePopDelete.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 话题举报
	 */
	private void reportTopic() {
		// Opens the first of two report dialogs; dialogClickListener then moves on to the second.
		if (!isFinishing() && UiUtils.isForeground(this, getClass().getName())) {
			dialogManager.showDialog(DialogType.REPORT_FIRST, dialogClickListener);
		}
	}

	// 切换到热门
	private void selectHotTab() {
		huatiPop.getPop().dismiss();
		switchTab(TabType.HOT, hotImg, hotTitle);
	}

	private void selectEssenseTab() {
		huatiPop.getPop().dismiss();
		switchTab(TabType.ESSENSE, essenseImg, essenseTitle);
	}

	private void selectReplayTab() {
		huatiPop.getPop().dismiss();
		switchTab(TabType.REPLAY, replyImg, replyTitle);
	}

	private void switchTab(TabType type, ImageView img, TextView tv) {
		// Selecting the tab already active does nothing, so the list is not asked to reload the
		// same order.
		if (currentTab != type) {
			// 切换到新的选项
			currentTab = type;
			// 其他两个都变成正常颜色
			resetTabColors();
			// 更新选中的模块颜色
			updateTabView(type, img, tv);
			if (huatiList != null) {
				// 请求新类型话题内容
				huatiList.setSortType(currentTab);
			}
		}
	}

	private void updateTabView(TabType type, ImageView img, TextView tv) {
		// Defaults cover a missing case; each TabType picks its highlighted icon and label, and
		// the label also becomes the activity title.
		int textId = R.string.string_new_replay;
		tv.setTextColor(getResources().getColor(R.color.color_ht_pop_select));
		int imgId = R.drawable.ic_back;
		switch (type) {
		case REPLAY:
			imgId = R.drawable.ic_quanzi_huifu_press;
			textId = R.string.string_new_replay;
			break;
		case ESSENSE:
			imgId = R.drawable.ic_quanzi_collection_press;
			textId = R.string.string_new_ssense;
			break;
		case HOT:
			imgId = R.drawable.ic_quanzi_hot_press;
			textId = R.string.string_new_hot;
			break;
		default:
			break;
		}
		img.setImageResource(imgId);
		setTitle(getResources().getString(textId));
	}

	/**
	 * @param close 是否是弹窗关闭时的动画
	 */
	private void animateArrow(boolean close) {
		// setFillAfter keeps the arrow at the animation's end state, so it stays turned while the
		// popup is open.
		Animation anim = AnimationUtils.loadAnimation(this, close ? R.anim.arrow_close_anim : R.anim.arrow_open_anim);
		anim.setFillAfter(true);
		navArrow.startAnimation(anim);
	}

	// 弹出框里的三个选项恢复为普通状态
	private void resetTabColors() {
		// All three entries go back to their normal icon and color; updateTabView then highlights
		// only the chosen one.
		replyImg.setImageResource(R.drawable.ic_quanzi_huifu);
		replyTitle.setTextColor(getResources().getColor(R.color.color_ht_pop_normal));
		essenseImg.setImageResource(R.drawable.ic_quanzi_collection);
		essenseTitle.setTextColor(getResources().getColor(R.color.color_ht_pop_normal));
		hotImg.setImageResource(R.drawable.ic_quanzi_hot);
		hotTitle.setTextColor(getResources().getColor(R.color.color_ht_pop_normal));
	}

	/**
	 * Builds the share content from topItem: its subject is the title, and its text pieces, minus
	 * attachment markers, form the message.
	 */
	public void share(String toUserName) {
		final SharePresenter presenter = new SharePresenter(this);
		String topic = "";
		String message = "";
		String[] pic = new String[0];
		if (topItem != null) {
			topic = topItem.getSubject();
			pic = topItem.getComment_splist();
		}
		// Pieces that start with "[attach]" are attachment markers and are skipped; a null array
		// ends the loop at once.
		for (int i = 0; pic != null && i < pic.length; i++) {
			if (!pic[i].startsWith("[attach]")) {
				message += pic[i];
			}
		}
		// All line breaks, tabs and spaces are removed, for example "Hi there\n ok" becomes
		// "Hithereok"; if nothing is left, the subject is used as the message.
		message = message.replaceAll("\r\n", "").replaceAll("\n", "").replaceAll("\t", "").replaceAll(" ", "");
		if (TextUtils.isEmpty(message)) {
			message = topic;
		}
		// 分享内容只要取正文的第一张图片
		String topicPicUrl = null;
		// Only the first picture URL is shared; with no pictures the value stays null.
		if (topItem.getPic() != null && topItem.getPic().length > 0) {
			topicPicUrl = topItem.getPic()[0];
		}
		// The third argument is toUserName when given, otherwise the first picture URL.
		presenter.showShareView(topic, message, toUserName == null ? topicPicUrl : toUserName, topItem.getTid());
	}

	/**
	 * Opens the reply box addressed to the given value, using the same TIDREPLAY type as topic
	 * replies.
	 */
	public void showReply(String toUserName) {
		// 执行发布
		replyPresenter.showReplyView(toUserName, ReplyPresenter.ReplayType.TIDREPLAY);
	}

	/**
	 * Replaces the container's fragment and updates currentFragment; a null argument is ignored
	 * and the current fragment stays.
	 */
	public void switchFragment(Fragment fm) {
		if (fm != null) {
			currentFragment = fm;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.wf_activity_fm, currentFragment);
			transaction.commit();
		}
	}

	public void hideBackButton() {
		findViewById(R.id.zz_nav_left).setVisibility(View.GONE);
	}

	/**
	 * Read by onKeyDown; when false, back presses are swallowed and the activity stays open.
	 */
	public void setBackEnabled(boolean enabled) {
		this.backEnabled = enabled;
	}

	@Override
	public void onStatus(boolean status, String data) {
		// On a successful reply, the topic-detail screen bumps the shown reply count by one,
		// redraws the bar and refreshes its list, while the push-opened topic page only refreshes.
		if (status) {
			if (currentFragment instanceof Zz_HuatiNomal) {
				Zz_HuatiNomal fm = (Zz_HuatiNomal) currentFragment;
				// The count is raised locally instead of being fetched again, so the bottom bar
				// updates at once.
				topItem.setReplies(topItem.getReplies() + 1);
				showItem(topItem);
				fm.onRefresh();
				Bean_Comment.CommentRep object = FastJsonHelper.getObject(data, Bean_Comment.CommentRep.class);
			}

			if (currentFragment instanceof Zz_HuatiToPage) {
				Zz_HuatiToPage fm = (Zz_HuatiToPage) currentFragment;
				fm.onRefresh();
			}

		}
	}

	/**
	 * Drives the two-step report flow: the first dialog's yes opens the second and passes on the
	 * same objects, and the second dialog's yes closes it and shows a toast.
	 */
	DialogManager.OnClickListenerContent dialogClickListener = new DialogManager.OnClickListenerContent() {
		@Override
		public void onClick(View v, Object... objects) {
			switch (v.getId()) {
			case R.id.report_first_cancel:
				dialogManager.dismissDialog();
				break;
			// The first dialog is dismissed before the second is shown, so dialogManager shows one
			// dialog at a time.
			case R.id.report_first_yes:
				// 关闭上一个
				dialogManager.dismissDialog();

				// 展示第二个
				dialogManager.showDialog(DialogType.REPORT_SECOND, dialogClickListener, objects);
				break;
			case R.id.report_second_cancel:
				dialogManager.dismissDialog();
				break;
			case R.id.report_second_yes:
				dialogManager.dismissDialog();
				ToastUtil.showToast("举报成功");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here as well as in finish(), so a dialog left open does not outlive the
		// activity.
		dialogManager.dismissDialog();
	}

	@Override
	public void finish() {
		super.finish();
		// Any open dialog is closed whenever the activity finishes, including finishes from back
		// presses and createFragment returning null.
		dialogManager.dismissDialog();
	}

	@Override
	public void onClose() {
		// Hides the dim background and turns the arrow back when the sort popup closes; onOpen
		// does the reverse.
		popBackground.setVisibility(View.GONE);
		animateArrow(true);
	}

	@Override
	public void onOpen() {
		popBackground.setVisibility(View.VISIBLE);
		animateArrow(false);
	}

	public void showProgress(String string) {
		// 进度条
		if (loadingDialog == null) {
			// Created lazily once and reused; the message is set right away, while the show itself
			// is posted to the main thread.
			loadingDialog = new LoadingDialog(this);
		}
		// 显示进度条
		loadingDialog.setMessage(string);
		// Posting show keeps the order with hideProgress, which also posts, so a hide requested
		// after a show runs after it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingDialog.show();
			}
		});
	}

	public void hideProgress() {
		// 进度条
		if (loadingDialog != null) {
			// Does nothing if no progress dialog was ever created.
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadingDialog.dismiss();
				}
			});
		}
	}

}
