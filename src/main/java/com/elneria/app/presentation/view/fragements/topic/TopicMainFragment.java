/*
 * Shows a pull-to-refresh staggered grid of topics, and the request type in the fragment arguments
 * decides which presenter request fills it. initView must run before initData, because initData
 * binds the adapter to the grid that initView looks up. loadData asks for a first page and
 * nextData asks for the following page, using the last delivered item as the cursor. Results come
 * back through dataResult and onComplete, and failures come back through errerResult. The
 * isRefresh flag tells errerResult which of the two requests failed. Footer states, the loading
 * overlay and the no-result overlay are switched by small helpers shared by all of these paths.
 */
package com.elneria.app.presentation.view.fragements.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.statistics.agent.core.StatisticsAgent;
import com.jq.commont.bean.NativeCircleDataBean;
import com.braletor.app.commont.Zz_Application;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.state.AppState;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.fm.Zz_HuatiList;
import com.elneria.app.fm.newCircle.Zz_NewQuanziListFragment;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.topic.TopicMianBiz;
import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.topic.TopicCacheListener;
import com.elneria.app.presentation.presenter.topic.TopicMainPresenter;
import com.elneria.app.presentation.view.BaseFragment;
import com.elneria.app.presentation.view.adapters.TopicMainListAdapter;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.app.presentation.view.topic.TopicMainActivity;
import com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView.PullToRefreshStaggeredGridView;
import com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView.StaggeredGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.elrivex.mini.ui.weiget.pullView.PullToRefreshBase;
import org.elrivex.mini.utils.DeviceUtil;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.PreferenceUtils;

/**
 * 通用Topic 列表 （ 显示列表 根据参数来请求不同接口 ）
 */
public class TopicMainFragment extends BaseFragment implements
		View.OnClickListener, IBasePresenterLinstener, TopicCacheListener,
		StaggeredGridView.OnLoadmoreListener, PullToRefreshBase.OnRefreshListener<StaggeredGridView> {

	/**
	 * Passed as the forum id for CHAT_TITLE_TYPE requests, both for the first page and for the
	 * following pages.
	 */
	public static final String CHAT_FID = "128";
	public static final String SEARCH_PARAM_KEY = "search_param_key";

	private TopicMainPresenter mPresenter;
	private PreferenceUtils mPreference;
	private Bundle mBundle;
	/**
	 * Read from the arguments. When it is 0 and the adapter is empty, loadData passes type 2, and
	 * onComplete only acts when it is 0.
	 */
	private int mLocation;

	private TopicMainListAdapter mAdapter;
	PullToRefreshStaggeredGridView topic_main_fragment_listview;
	private ImageButton zz_topic_stick_up;

	private RelativeLayout mItemLoadingLayout;
	private View mFooterView;
	private TextView mText;
	private RelativeLayout mItemClick;
	private LinearLayout mLayout;
	/**
	 * Used for CIRCLE_TITLE_TYPE requests. initSingleCircle replaces it with the stored single fid
	 * when the first database row asks for assignment.
	 */
	private String mSingleFid = "36";
	private boolean isRequestSingleCircle = false;
	private DialogManager mSingleCircleDialog;
	private NativeCircleDataBean mNaticeData;
	/**
	 * Chooses the branch in loadData, nextData, the item-click statistics and dataResult; a value
	 * matching no case sends no request.
	 */
	private int mRequestType;
	private String mSearch;
	Animation mOutAction;
	Animation mInAction;

	private List<TopicMainDto> mDto;

	/**
	 * Holds the last page delivered by dataResult. nextData reads its last element as the paging
	 * cursor, so it must only run after a non-empty page has arrived.
	 */
	List<TopicMainDto> mListDto;
	/**
	 * Stays null until the first dataResult. onLoadmore and the footer's loading-layout click do
	 * nothing while it is null.
	 */
	private Page mPage;

	private TopicMainActivity.ITitleAlterListenter mAlterListenter;

	View loadingContent;
	View loadingImg;
	TextView noResultTxt;
	protected View noResult;
	/**
	 * Makes the first onResume skip the refresh checks; only later resumes react to the flags.
	 */
	boolean isFirst = true;
	/**
	 * Holds the uid of the account that was logged in at the last load, or empty when logged out.
	 * titleAlter compares it with the current account to detect a change.
	 */
	String userId = "";
	boolean isErrer = false;
	/**
	 * top10、关注、正常再次刷新逻辑判断
	 */
	boolean isPullDown = true;

	@Override
	public void initView() {
		// The guard stops a second call from looking the views up again and registering the
		// listeners twice.
		if (topic_main_fragment_listview == null) {
			topic_main_fragment_listview = (PullToRefreshStaggeredGridView) findViewById(R.id.topic_main_fragment_listview);

			/** 下拉刷新 */
			topic_main_fragment_listview
					.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			// The footer must be inflated here before any setFooterView call, because
			// setFooterView writes to mLayout, mText and mItemClick, which initFooterView assigns.
			topic_main_fragment_listview.getRefreshableView().setFooterView(
					initFooterView());// 添加底部View
			setFooterView(1);
			topic_main_fragment_listview.setOnRefreshListener(this);
			topic_main_fragment_listview.setOnLoadmoreListener(this);

			zz_topic_stick_up = (ImageButton) findViewById(R.id.zz_topic_stick_up);
			zz_topic_stick_up.setOnClickListener(this);

			topic_main_fragment_listview.setOnScrollListener(new ScrollListener());
			initStates();//初始化FrameLayout
			initAnimations_One();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("TopicMainFragment");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		// When the saved bundle carries isConflict set to true, the superclass restore is skipped;
		// in every other case it runs as usual.
		if ((savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))) {
			// 冲突状态下不恢复
		} else {
			super.onActivityCreated(savedInstanceState);
		}
	}
	
	/**
	 * 进入动画
	 */
	private void initAnimations_One() {
		// These fade animations are played by ScrollListener when the stick-up button appears or
		// disappears.
		mInAction = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		mOutAction = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initData() {

		// The key is shared with Zz_NewQuanziListFragment. If nothing has been stored yet, the
		// label falls back to an empty string.
		String label = Zz_Application.getPreferencesUtils().getString(
				Zz_NewQuanziListFragment.class.getName() + "turnover_time", "");
		if (topic_main_fragment_listview != null) {
			topic_main_fragment_listview.setLastUpdatedLabel(getString(
					R.string.quanzi_turnover_time, label));
		}

		// The presenter is initialised and both listeners are registered before loadData can send
		// any request, so the first results have somewhere to go.
		mPresenter = new TopicMainPresenter();
		mPreference = new PreferenceUtils(Zz_HuatiList.class.getName());

		mPresenter.initPresenter(getActivity());// 初始化 Pres
		mPresenter.registerListener(this);
		mPresenter.registerTopicCacheListener(this);

		mAdapter = new TopicMainListAdapter(getActivity(), this);
		mDto = new ArrayList<TopicMainDto>();

		if (AccountManager.getInstance().isLogin()) {
			userId = AccountManager.getInstance().getUser().getUid();
		}

		topic_main_fragment_listview.setAdapter(mAdapter);

		mBundle = getArguments();
		// Both keys must be present in the arguments. Casting a missing value to Integer and
		// unboxing it throws NullPointerException.
		mRequestType = (Integer) mBundle.get("BUNDLE_REQUEST_NOE_TYPE_KEY");
		mLocation = (Integer) mBundle.get("BUNDLE_REFRESH_NOE_TYPE_KEY");

		/**
		 * 初始化审核独圈
		 */
		initSingleCircle();
		// The footer is switched to its loading state, replacing the "no more" state set in
		// initView.
		setFooterView(0);
	}

	/**
	 * Only mRequestType is refreshed here; mLocation keeps the value read in initData.
	 */
	public void setArgument(Bundle bundle) {
		this.mBundle = bundle;

		mRequestType = (Integer) mBundle.get("BUNDLE_REQUEST_NOE_TYPE_KEY");
	}

	@Override
	public void setListener() {

	}

	public void refreshData() {

	}

	@Override
	public void loadData() {
		// Marks this as a first-page request, so a failure shows the full-screen failure overlay
		// instead of the footer retry button.
		isRefresh = true;
		int type = 0;
		// Example: with mLocation 0 and an empty adapter the presenter receives type 2; any other
		// location, or an adapter that already has items, gives type 0.
		if (mLocation == 0
				&& mAdapter.getCount() == 0) {
			type = 2;
		} else {
			type = 0;
		}
		switch (mRequestType) {
		/** 圈子 */
		case TopicMainPresenter.CHAT_TITLE_TYPE:
			// Only the chat type sends the current search term mSearch; the other types pass empty
			// strings.
			mPresenter.onExecute(
					TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, type,
					CHAT_FID, "", mSearch);
			break;
		/** 关注 */
		case TopicMainPresenter.ATTENTION_TITLE_TYPE:
			mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_ATTENTION_SQUARE, type,
					"", "", "");
			break;
		/** 广场 */
		case TopicMainPresenter.SQUARE_TITLE_TYPE:
			mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_SQUARE, type, "", "", "");
			break;
		/** top10 动态 */
		case TopicMainPresenter.NEWEST_TITLE_TYPE:
			mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_NEWS_TOPIC, type, "", "", "");
			break;
		/** 单圈 */
		case TopicMainPresenter.CIRCLE_TITLE_TYPE:
			mPresenter.onExecute(
					TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, type,
					mSingleFid, "", "");
			break;
		default:
			break;
		}

		/*
		 * 当下拉刷新时 不显示
		 */
		if (!topic_main_fragment_listview.isRefreshing()) {
			hideNoResult();
			showLoading();
		}
	}

	/**
	 * 加载下一页数据
	 */
	private void nextData() {
		// Marks this as a next-page request, so a failure shows the footer retry button instead of
		// the full-screen failure overlay.
		isRefresh = false;
		switch (mRequestType) {
		/** 圈子 */
		case TopicMainPresenter.CHAT_TITLE_TYPE:
			// The cursor is the last item's lastpost for every type except square, which uses its
			// tid. Example: if the last item's lastpost is 1700, the string "1700" is sent.
			mPresenter.onExecute(
					TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, 1, CHAT_FID, ""
							+ mListDto.get(mListDto.size() - 1).getLastpost(),
					mSearch);
			break;
		/** 关注 */
		case TopicMainPresenter.ATTENTION_TITLE_TYPE:
			mPresenter.onExecute(
					TopicMianBiz.RequestType.REQUEST_ATTENTION_SQUARE, 1, "",
					mListDto.get(mListDto.size() - 1).getLastpost() + "");
			break;
		/** 广场 */
		case TopicMainPresenter.SQUARE_TITLE_TYPE:

			mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_SQUARE, 1, "", ""
					+ mListDto.get(mListDto.size() - 1).getTid());

			break;
		/** top10 动态 */
		case TopicMainPresenter.NEWEST_TITLE_TYPE:
			mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_NEWS_TOPIC, 1, "", ""
					+ mListDto.get(mListDto.size() - 1).getLastpost());

			break;
		/** 单圈 */
		case TopicMainPresenter.CIRCLE_TITLE_TYPE:
			mPresenter.onExecute(
					TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, 1, mSingleFid,
					"" + mListDto.get(mListDto.size() - 1).getLastpost());

			break;
		default:
			break;
		}
	}

	/**
	 * 初始化审核独圈
	 */
	private void initSingleCircle() {
		/**
		 * 是否独圈
		 */
		List<NativeCircleDataBean> mList = Zz_Application.getDatabase()
				.queryAll(NativeCircleDataBean.class);
		// Only the first stored row is used.
		if (mList != null && mList.size() > 0) {
			mNaticeData = mList.get(0);
			isRequestSingleCircle = mNaticeData.getIsRequestAssign();
			if (isRequestSingleCircle) {
				mSingleFid = mNaticeData.getSingleFid();
				mSingleCircleDialog = new DialogManager(getActivity());
				mSingleCircleDialog.setOnDismissListener(new DismissListener());
				// The dialog appears when the stored version differs from the current version
				// code, for example 0 before anything was saved against the installed build's
				// code. It also needs the static TopicMainActivity.isDialogShow to be true, and
				// clearing that flag stops other instances from showing it again.
				if (mPreference.getInt("single_circle_version", 0) != DeviceUtil
						.getVersionCode(getActivity())
						&& TopicMainActivity.isDialogShow) {
					mSingleCircleDialog.showDialog(DialogType.CIRCLESELECT,
							new SingleCircleDialogListener(),
							mNaticeData.getCircleTitle(),
							mNaticeData.getCircleDescribe());
					TopicMainActivity.isDialogShow = false;
				}
			}
		}
	}

	/**
	 * Saves the current version code when the dialog closes, so initSingleCircle does not show it
	 * again until the version code changes.
	 */
	class DismissListener implements DialogManager.OnDismissListener {
		@Override
		public void onDismiss(Object... obj) {
			// 判断是否是版本还是第一次安装
			// 如果不一致证明是升级版本之后要显示独圈对话框
			// 并把新的版本号存进首选项里
			if (mPreference
					.getInt("single_circle_version", 0) != DeviceUtil.getVersionCode(getActivity())) {
				mPreference
						.putInt("single_circle_version", DeviceUtil.getVersionCode(getActivity()));
			}
		}
	}

	/**
	 * 独圈弹出框点击监听
	 */
	class SingleCircleDialogListener implements
			DialogManager.OnClickListenerContent {

		@Override
		public void onClick(View v, Object... obj) {
			// Only the OK text opens the thread and records the statistics source, but every click
			// dismisses the dialog.
			switch (v.getId()) {
			// 确定按钮
			case R.id.dialog_ok_text:
				// 帖子详情接口
				MActivityUtils.startTidActivity(getActivity(),
						mNaticeData.getTid(), mNaticeData.getFname());
				// 记录诸葛统计来源
				MemoryCache
						.put("zhuge_article_source",
								Zz_Application
										.getApplication()
										.getResources()
										.getString(
												R.string.zhuge_article_specific_circle));
				break;

			default:
				break;
			}
			mSingleCircleDialog.dismissDialog();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_topic_main_fragment_layout;
	}

	@Override
	public void onClick(View v) {

		Intent in = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		// 加载下一页
		case R.id.item_click:
			nextData();
			setFooterView(0);
			break;
		// 回复列表
		case R.id.zz_topic_list_item_layout_one:
			// The cast requires the clicked item view's tag to be a TopicMainDto.
			TopicMainDto dto = (TopicMainDto) v.getTag();
			IntentUtils.setSubActivityType(in, 3);
			IntentUtils.setNewsId(in, String.valueOf(dto.getTid()));
			IntentUtils.setQuanziName(in, dto.getFname());
			// 统计分析
			EventAnalysisManager.getInstance(getActivity()).analysisHt(
					EventContants.EventHTType.HT_CLICK_ITEM,
					dto.getFid() + "," + dto.getFname() + ",tid="
							+ dto.getTid() + "subject=" + dto.getSubject());
			// The statistics source is written to MemoryCache before the activity starts, chosen
			// by which list the item came from.
			switch (mRequestType) {
			/** 圈子 */
			case TopicMainPresenter.CHAT_TITLE_TYPE:
				// 诸葛统计
				MemoryCache.put("zhuge_article_source",
						getActivity().getString(R.string.zhuge_article_chat));
				break;
			/** 关注 */
			case TopicMainPresenter.ATTENTION_TITLE_TYPE:
				// 诸葛统计
				MemoryCache
						.put("zhuge_article_source",
								getActivity().getString(
										R.string.zhuge_article_attention));
				break;
			/** 广场 */
			case TopicMainPresenter.SQUARE_TITLE_TYPE:
				// 诸葛统计
				MemoryCache.put("zhuge_article_source",
						getActivity().getString(R.string.zhuge_article_square));
				break;
			/** top10 动态 */
			case TopicMainPresenter.NEWEST_TITLE_TYPE:
				// 诸葛统计
				MemoryCache.put("zhuge_article_source",
						getActivity().getString(R.string.zhuge_article_news));
				break;
			/** 单圈 */
			case TopicMainPresenter.CIRCLE_TITLE_TYPE:
				// 诸葛统计
				MemoryCache
						.put("zhuge_article_source",
								getActivity().getString(
										R.string.zhuge_article_specific_circle));
				break;
			default:
				break;
			}
			startActivity(in);
			IntentUtils.startSubActivity(getActivity());
			break;
		case R.id.zz_topic_list_item_uset_layout:
			TopicMainDto dto2 = (TopicMainDto) v.getTag();
			IntentUtils.setSubActivityType(in, 18);
			IntentUtils.setNewsId(in, String.valueOf(dto2.getAuthorid()));
			startActivity(in);
			IntentUtils.startSubActivity(getActivity());
			break;
		// 网络错误点击按钮
		case R.id.zz_quanzi_noresult_topic:
			// The tag comes from setNoNetworkTitle. The not_circle_hint tag opens circle
			// selection, but only when logged in; any other tag retries the first page.
			if (((Integer) v.getTag()) == R.string.not_circle_hint) {
				if (AccountManager.getInstance() != null && AccountManager.getInstance().isLogin()) {
					MActivityUtils.startSelectCircleActivity(getActivity());
				}
			} else {
				loadData();
			}
			break;
		case R.id.zz_topic_stick_up:
			// The same adapter is attached again and notified, which rebuilds the grid's contents.
			topic_main_fragment_listview.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("TopicMainFragment");
		if (isFirst) {
			
			isFirst = false;
		} else {
			//当用户在帖子详情页面回复后，刷新页面
			if (AppState.needRefreshTopic) {
				AppState.needRefreshTopic = false;
				hideNoResult();
				showLoading();
				loadData();
			}
			if (!Zz_HomeCircleFragement.isCircleNull) {
				/**
				 * 当用户为零时，不显示讨论贴信息，需按钮，进入更多选择
				 * 重新登录恢复标记并请求讨论贴信息
				 */
				hideNoResult();
				showLoading();
				Zz_HomeCircleFragement.isCircleNull = true;
				loadData();
			}
			if (!Zz_HomeCircleFragement.isCircleAdd) {
				/**
				 * 当用户新增圈子时，刷新页面，请求新圈子里的讨论帖子信息
				 * 进入刷新数据状态并回复标记
				 */
				hideNoResult();
				showLoading();
				Zz_HomeCircleFragement.isCircleAdd = true;
				loadData();
			}
		}
	}

	@Override
	public void dataResult(Object dto, Page page, int what) {

		// Callbacks after the fragment is detached, null payloads and any what other than 1 are
		// ignored.
		if (!isAdded() || dto == null
				|| what != 1) {
			return;
		}

		mListDto = (List<TopicMainDto>) dto;
		mPage = page;
		// 这里第一页显示的是刷新时间
		if (mPage.getPage() == 1) {

			// "HH" is a 24-hour field: 14:05 on March 5 is stored as "03-05
			// 14:05". The key is shared with Zz_NewQuanziListFragment, so both screens show the
			// same last-updated label.
			SimpleDateFormat sThis = new SimpleDateFormat("MM-dd HH:mm");
			String label = sThis.format(new Date(System.currentTimeMillis()));
			Zz_Application.getPreferencesUtils().putString(
					Zz_NewQuanziListFragment.class.getName() + "turnover_time",
					label);
			topic_main_fragment_listview.setLastUpdatedLabel(getString(
					R.string.quanzi_turnover_time, label));

			mAdapter.clearData();
		}
		if (mListDto.size() > 0) {
			mAdapter.setData(mListDto);
			mAdapter.notifyDataSetChanged();
		} else {
			// An empty later page only switches the footer to "no more". An empty first page shows
			// the failure overlay, tagged public_fail_text so that tapping it retries.
			if (page.getPage() > 1) {// 已经加过一次数据
				setFooterView(1);
			} else {
				setNoNetworkTitle(getActivity().getResources().getString(
						R.string.public_fail_text),
						R.string.public_fail_text);
				showNoResult();
			}
		}
		topic_main_fragment_listview.onRefreshComplete();
		hideLoading();
		// After the first page, the adapter is attached again only if it now has items; it is
		// notified either way.
		if (mPage.getPage() == 1) {
			if (mAdapter != null && mAdapter.getCount() > 0) {
				topic_main_fragment_listview.setAdapter(mAdapter);
			}
			mAdapter.notifyDataSetChanged();
		}
		if (mListDto.size() > 0 || page.getPage() > 1) {
			hideNoResult();
		}
		/**
		 * 关注
		 */
		switch (mRequestType) {
		case TopicMainPresenter.ATTENTION_TITLE_TYPE:
			attentionTitleTypeLogic(mListDto);
			break;
		default:
			break;
		}
	}

	/**
	 * 关注板块逻辑处理
	 */
	private void attentionTitleTypeLogic(List<TopicMainDto> mListDto) {
		/**
		 * 判断是否 是 关注 类型 如果 出现 数据为 空的情况 显示提示
		 */
		if (mListDto.size() == 0) {
			if (mAdapter != null && mAdapter.getCount() > 0) {
				if (mPage.getPage() >= mPage.getDataTotal()) {
					setFooterView(1);
				}

			} else {

				/**
				 * 已登录时跳转选择圈子，并提示用户先关注圈子
				 */
				if (AccountManager.getInstance() != null && AccountManager.getInstance().isLogin()) {
					MActivityUtils.startSelectCircleActivity(getActivity());
				}
				// The not_circle_hint tag makes a later tap on the overlay open circle selection
				// instead of retrying.
				setNoNetworkTitle(
						getActivity()
								.getResources()
								.getString(R.string.not_circle_hint),
						R.string.not_circle_hint);
				showNoResult();
			}

		} else {
			hideNoResult();
		}
	}

	/**
	 * Set by loadData and cleared by nextData; errerResult reads it to decide where to show the
	 * failure.
	 */
	private boolean isRefresh = false;

	@Override
	public void errerResult(int code, String msgError) {
		if (!isAdded()) {
			return;
		}
		// A failed next page reports the code and offers the footer retry. A failed first page
		// hides the loader and shows the failure overlay.
		if (!isRefresh) {
			ErrorReporter.report(code);
			setFooterView(3);
		} else {
			hideLoading();
			setNoNetworkTitle(getActivity().getResources().getString(
					R.string.public_fail_text), R.string.public_fail_text);
			showNoResult();
		}

		if (topic_main_fragment_listview != null) {
			topic_main_fragment_listview.onRefreshComplete();
		}
		isErrer = true;
	}

	@Override
	public void onLoadmore() {

		if (mPage != null) {
			// 如果当前页数小于总页数 则 加载下一条
			if (mPage.getPageTotal() > mPage.getPage()) {
				setFooterView(0);
				// 下拉刷新进行中时不加载下一页
				if (!topic_main_fragment_listview.isRefreshing()) {
					nextData();
				}
			} else {
				setFooterView(1);
			}
		}
	}

	/*************************************************** 设置一下底部显示逻辑 ***************************************************************************/

	/**
	 * 初始化底部显示
	 * 
	 * @return 底部 fotview
	 */
	private View initFooterView() {

		// Inflates one footer with three parts, a loading row, a "no more" text and a retry area,
		// which setFooterView shows one at a time.
		mFooterView = View.inflate(getActivity(),
				R.layout.zz_item_footer_loading, null);
		mLayout = (LinearLayout) mFooterView.findViewById(R.id.itemloading);
		mItemClick = (RelativeLayout) mFooterView.findViewById(R.id.item_click);
		mItemClick.setOnClickListener(this);
		mItemLoadingLayout = (RelativeLayout) mFooterView
				.findViewById(R.id.itemloadinglayout);
		// A tap on the loading layout requests the next page once a page has been received.
		mItemLoadingLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mPage != null) {
							setFooterView(0);

							nextData();
						}
					}
				});
		mText = (TextView) mFooterView.findViewById(R.id.footer);

		return mFooterView;
	}

	/**
	 * 设置底部状态图
	 * 
	 * @param type
	 *            类型：正在加载；没有更多；隐藏；加载失败 view状态改变
	 */
	public void setFooterView(int type) {
		// 0 shows loading, 1 shows "no more", 2 hides all three parts and 3 shows the retry area;
		// any other value changes nothing.
		switch (type) {
		case 0:// 正在加载
			mLayout.setVisibility(View.VISIBLE);
			mText.setVisibility(View.GONE);
			mItemClick.setVisibility(View.GONE);
			break;
		case 1:// 没有更多
			mLayout.setVisibility(View.GONE);
			mText.setVisibility(View.VISIBLE);
			mItemClick.setVisibility(View.GONE);
			break;
		case 2:// 设置底部隐藏
			mLayout.setVisibility(View.GONE);
			mText.setVisibility(View.GONE);
			mItemClick.setVisibility(View.GONE);
			break;
		case 3:// 加载失败
			mLayout.setVisibility(View.GONE);
			mText.setVisibility(View.GONE);
			mItemClick.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		// When isPullDown is false, one refresh is skipped and the flag is set back to true, so
		// the next refresh loads.
		if(isPullDown){
			loadData();
		} else {
			isPullDown = true;
		}
	}

	private void initStates() {
		// 无网络出现
		noResult = findViewById(R.id.zz_quanzi_noresult_topic);
		noResult.setOnClickListener(this);
		// 提示
		loadingImg = findViewById(R.id.nomal_loading_img);
		loadingContent = findViewById(R.id.nomal_loading_topic_layout);

		noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
		noResult.setVisibility(View.GONE);
	}

	// 加载时显示
	public void showLoading() {
		loadingContent.setVisibility(View.VISIBLE);
		loadingImg.startAnimation(AnimationUtils.loadAnimation(
				CommontUtil.getGlobeContext(), R.anim.nomal_loading_anim));
		topic_main_fragment_listview.setVisibility(View.GONE);
		
		// Child views are removed while the grid is hidden, so stale items are not shown when it
		// comes back.
		topic_main_fragment_listview.removeAllViewss();
	}

	public void hideLoading() {
		loadingContent.setVisibility(View.GONE);
		loadingImg.clearAnimation();
		topic_main_fragment_listview.setVisibility(View.VISIBLE);
	}

	// 没有结果时
	public void hideNoResult() {
		noResult.setVisibility(View.GONE);
		topic_main_fragment_listview.setVisibility(View.VISIBLE);
	}

	/**
	 * 网络无结果时
	 */
	public void showNoResult() {
		if (noResult != null) {
			noResult.setVisibility(View.VISIBLE);
		}
		if (topic_main_fragment_listview != null) {
			topic_main_fragment_listview.setVisibility(View.GONE);

		}

	}

	/**
	 * The resource id is stored as the overlay's tag so that onClick can tell the circle hint
	 * apart from a plain failure.
	 */
	private void setNoNetworkTitle(String title, int resone) {
		if (noResult != null) {
			noResult.setTag(resone);
		}
		if (noResultTxt != null) {
			noResultTxt.setText(title);
		}
	}

	/**
	 * Created on first use; later calls return the same instance.
	 */
	public TopicMainActivity.ITitleAlterListenter getTitleAlterListenter() {
		if (mAlterListenter == null) {
			mAlterListenter = new TitleAlterListenter();
		}
		return mAlterListenter;
	}

	class TitleAlterListenter implements TopicMainActivity.ITitleAlterListenter {

		@Override
		public void titleAlter(Bundle bundle) {
			// The request type is always updated, but a reload happens only when the login state
			// or uid differs from userId. The reload goes through onRefresh, so it is still
			// subject to isPullDown.
			mBundle = bundle;
			mRequestType = (Integer) mBundle.get("BUNDLE_REQUEST_NOE_TYPE_KEY");
			if (AccountManager.getInstance().isLogin()) {
				if (!userId.equals(AccountManager.getInstance().getUser().getUid())) {
					userId = AccountManager.getInstance().getUser().getUid();
					hideNoResult();
					showLoading();
					onRefresh(topic_main_fragment_listview);
				}
			} else {
				if (!TextUtils.isEmpty(userId)) {
					userId = "";
					hideNoResult();
					showLoading();
					onRefresh(topic_main_fragment_listview);
				}
			}
		}

		@Override
		public void searchRefresh(Bundle bundle) {
			// An empty search term is ignored and the previous mSearch is kept.
			if (!TextUtils.isEmpty(bundle.getString(SEARCH_PARAM_KEY))) {
				mSearch = bundle.getString(SEARCH_PARAM_KEY);
				// The Handler uses the calling thread's looper, so the refresh runs on a later
				// pass of that thread's message loop rather than inside this call.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						onRefresh(topic_main_fragment_listview);
					}
				});
			}
		}
	}

	class ScrollListener implements
			StaggeredGridView.OnScrollListener {
		
		/**
		 * Tracks whether the hide animation has played last, so each fade plays once per
		 * transition instead of on every scroll event.
		 */
		boolean isOutShow = false;
		@Override
		public void onScroll(float delta, boolean isLoading) {
			// Movements between -5 and 5, for example 3, change nothing. Below -5 the button is
			// hidden. Above 5 it is shown only when the first visible position is past 2.
			if(delta < 0.0f){
				if(delta  < -5.0f) {
					zz_topic_stick_up.setVisibility(View.GONE);
					if(!isOutShow){
						zz_topic_stick_up.startAnimation(mOutAction);
						isOutShow = true;
					}
				}
			} else {
				if(delta > 5.0f){
					if(topic_main_fragment_listview.getFirstPosition() > 2){
						zz_topic_stick_up.setVisibility(View.VISIBLE);
						if(isOutShow){
							zz_topic_stick_up.startAnimation(mInAction);
							isOutShow = false;
						}
					} else {
						zz_topic_stick_up.setVisibility(View.GONE);
						if(!isOutShow){
							zz_topic_stick_up.startAnimation(mOutAction);
							isOutShow = true;
						}
					
					}
				}
			}
		}
	}
	
	@Override
	public void onComplete(List<TopicMainDto> dto) {

		// Only location 0 uses this result, the same case for which loadData can send type 2.
		if (mLocation != 0) {
			return;
		}

		if (!isAdded() || dto == null) {
			return;
		}

		// An empty list leaves the adapter as it is but still hides the loader.
		if (dto.size() > 0) {
			mAdapter.setData(dto);
			mAdapter.notifyDataSetChanged();
		}
		
		hideLoading();
		
		new Thread() {
			@Override
			public void run() {
			}
		}.start();

		switch (mRequestType) {
		default:
			break;
		}
	}
}
