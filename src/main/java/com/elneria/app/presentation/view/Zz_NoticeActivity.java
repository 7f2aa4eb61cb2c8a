/*
 * Shows a paged list of notices of one NoticeBiz.NoticeType, read from the launching intent, with
 * pull-to-refresh, a load-more footer and a state view for loading, empty and error. initData
 * builds the presenter and a two-wrap adapter. loadData and onRefresh call firstTask and onUpload
 * calls nextTask; replies return through dataResult or errerResult, which fill the adapter and set
 * the footer and state view. The flags isBack, isRefresh and isError link those calls. Follow
 * clicks go through a separate AttentionPresenter with its own listener and guard, and onChange
 * marks the list for reload on the next resume.
 */
package com.elneria.app.presentation.view;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.statistics.agent.core.StatisticsAgent;
import com.jq.commont.bean.Bean_MainPushItem;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.widget.listview.ResultsListView;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.widgets.NoticeBtn;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.message.NoticeBiz;
import com.elneria.app.presentation.model.dto.message.NoticeBean;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.message.NoticePresenter;
import com.elneria.app.presentation.presenter.search.AttentionPresenter;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;
import com.elneria.app.presentation.view.fragements.circle.Zz_QuanziListFragementv2;
import com.elneria.app.presentation.view.widgets.ZzStateView;
import com.elneria.app.presentation.view.wrap.NoticeMessageWrap;
import com.elneria.app.presentation.view.wrap.NoticeWrap;
import com.elneria.app.presentation.view.wrap.OnWrapItemClickListener;

import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;

/**
 * The activity is its own callback for list refresh and paging, state-view retry, presenter
 * results, notice changes and wrap item clicks.
 */
public class Zz_NoticeActivity extends ABaseSwipeBackActivity implements View.OnClickListener,
		ResultsListView.OnRefreshListener, IBasePresenterLinstener, NoticeObserverManager.INoticeObserver,
		ZzStateView.IRefreshListener, OnWrapItemClickListener {
	private LinearLayout mBack;
	private TextView mTitleView;
	private ResultsListView mListView;
	private ZzStateView mStateView;
	private NoticePresenter mPresenter;
	private NoticeBiz.NoticeType mType;
	private boolean isRefresh = false; // 判断是否是刷新
	/**
	 * Set only when a page load fails while rows are already shown, so onUpload shows the retry
	 * footer instead of requesting.
	 */
	private boolean isError = false; // 判断是否错误
	/**
	 * True while no list request is pending; onUpload calls nextTask only then, and both result
	 * callbacks set it back to true.
	 */
	private boolean isBack = true; // 判断是否处理完
	/**
	 * Last Page passed to dataResult; it stays null until the first reply, which makes onUpload
	 * show footer 1.
	 */
	private Page mPage;
	Strong_ListAdapterMTpyetp<Strong_BaseBean> mAdapter;
	/**
	 * Set by onChange and consumed by onResume.
	 */
	private boolean isReload = false;// 判断是否刷新

	/**
	 * 关注相关
	 */
	boolean isAttentionBack = true;
	/**
	 * Follow requests report to mAttentionListener, not to this activity's own dataResult.
	 */
	AttentionPresenter mAttentionPresenter;

	@Override
	public void initView() {
		mBack = (LinearLayout) findViewById(R.id.zz_nav_left);
		mTitleView = (TextView) findViewById(R.id.zz_nav_title);
		mListView = (ResultsListView) findViewById(R.id.circle_listview);
		mStateView = (ZzStateView) findViewById(R.id.stateview);
	}

	@Override
	public void initData() {
		mListView.initHeaderTime(Zz_QuanziListFragementv2.class);
		mListView.setDividerHeight(0);
		mStateView.setContentView(mListView);
		// Must run before NoticePresenter is built because it fills mType; the intent needs a
		// NoticeType under "noticetype", since the switch in initType needs a non-null value.
		initType();
		mPresenter = new NoticePresenter(this, mType);
		// getAdapter returns BaseAdapter, so the cast restores the typed adapter that dataResult
		// fills.
		mAdapter = (Strong_ListAdapterMTpyetp<Strong_BaseBean>) getAdapter();
		mListView.setAdapter(mAdapter, this);
		mStateView.setNoResultContent(getResources().getString(R.string.string_load_error));
		mStateView.setEmptyTvAndBtnContent("还没有数据哦", "还没有数据哦");
		// The key is this class's simple name, the same key passed when a follow toggle notifies
		// observers.
		NoticeObserverManager.getInstance().registNoticeObserver(this, Zz_NoticeActivity.class.getSimpleName());
		mAttentionPresenter = new AttentionPresenter(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().unregister(this);
	}

	private BaseAdapter getAdapter() {
		Strong_ListAdapterMTpyetp<Strong_BaseBean> mAdapter = new Strong_ListAdapterMTpyetp<Strong_BaseBean>(this);
		NoticeWrap noticeWrap = new NoticeWrap(this);
		noticeWrap.setOnWrapItemClickListener(this);
		NoticeMessageWrap noticeMessageWrap = new NoticeMessageWrap(this);
		noticeMessageWrap.setOnWrapItemClickListener(this);
		// Key 0 is the same value parseBean writes into wf_type for NOTICE beans.
		mAdapter.addViewObtains(0, noticeWrap);
		mAdapter.addViewObtains(1, noticeMessageWrap);
		return mAdapter;
	}

	private void initType() {
		mType = (NoticeBiz.NoticeType) getIntent().getSerializableExtra("noticetype");
		switch (mType) {
		case NOTICE:
			mTitleView.setText(getResources().getString(R.string.string_notice_));
			break;
		case ZAN:
			mTitleView.setText(getResources().getString(R.string.string_notice_zan));
			break;
		case COMMENT:
			mTitleView.setText(getResources().getString(R.string.string_notice_commont));
			break;
		default:
			break;
		}
	}

	@Override
	public void setListener() {
		mListView.setonRefreshListener(this);
		mStateView.setOnRefreshListener(this);
		mBack.setOnClickListener(this);
		mPresenter.registerListener(this);
		mStateView.setOnEmptyClickListener(this);
		mAttentionPresenter.registerListener(mAttentionListener);
	}

	@Override
	public void loadData() {
		// Cleared before firstTask so a load-more fired during the first load does not also call
		// nextTask.
		isBack = false;
		mStateView.show(ZzStateView.NetState.LOADING);
		mPresenter.firstTask();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_detail_circle;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zz_nav_left:
			finish();
			break;
		case R.id.item_click: // 上拉加载更多的时候
			isError = false;
			onUpload();
			break;
		}
	}

	@Override
	public void onRefresh() {
		isBack = false;
		// Tells dataResult to clear the old rows, so the fresh first page replaces the list
		// instead of being appended.
		isRefresh = true;
		mPresenter.firstTask();
	}

	@Override
	public void onUpload() {
		// For example, page 2 of 5 leaves more to load, while page 5 of 5 or a null mPage shows
		// footer 1.
		if (mPage != null && mPage.getPageTotal() > mPage.getPage()) {// 不是最后一页
			if (isError) {
				// isError is cleared only by the item_click branch of onClick, which then calls
				// this method again.
				mListView.setFooterView(3, this, getMString(R.string.string_load_error));
			} else {
				mListView.setFooterView(0);
				if (isBack) {
					isBack = false;
					mPresenter.nextTask();
				}
			}
		} else {
			mListView.setFooterView(1);
		}

	}

	@Override
	public void onNodataRefresh(View v) {
		loadData();
	}

	@Override
	public void dataResult(Object data, Page page, int code) {
		// Stored and unblocked for any code, so a failed reply also allows the next request.
		mPage = page;
		isBack = true;
		// Code 1 is success; every other code shows a toast and takes the error path.
		switch (code) {
		case 1:
			if (isRefresh) {
				mAdapter.clear();
				mListView.onRefreshComplete();
				mListView.daoClear();
				isRefresh = false;
			}
			List<Strong_BaseBean> all = (List<Strong_BaseBean>) data;
			// parseBean changes the beans in place before the same list is added.
			parseBean(all);
			mAdapter.addList(all);
			// Checks the whole adapter, not this page alone, so an empty later page keeps the rows
			// already shown.
			if (mAdapter.getList().size() == 0) {
				mStateView.show(ZzStateView.NetState.EMPTY);
			} else {
				mStateView.show(ZzStateView.NetState.CONTENT);
			}
			mAdapter.notifyDataSetChanged();
			// For example, page 3 of 3 sets the end footer at once.
			if (page.getPage() >= page.getPageTotal()) {
				mListView.setFooterView(1);
			}
			break;
		default:
			Toast(getMString(R.string.string_load_error_toast));
			// Captured before isRefresh is reset because a failed refresh over existing rows keeps
			// them without an error footer.
			boolean wasRefresh = isRefresh;
			if (isRefresh) {
				mListView.onRefreshComplete();
				mListView.daoClear();
				isRefresh = false;
			}
			// With no rows yet, the whole view shows the error state; otherwise rows stay and only
			// the footer of a failed page load offers a retry.
			if (mAdapter.getList() == null || mAdapter.getList().size() == 0) {
				mStateView.show(ZzStateView.NetState.LOADERROR);
			} else {
				if (!wasRefresh) {
					isError = true;
					mListView.setFooterView(3, this, getMString(R.string.string_load_error));
				}
			}
			break;
		}
	}

	private void parseBean(List<Strong_BaseBean> all) {
		if (mType == NoticeBiz.NoticeType.NOTICE) {
			if (all != null) {
				for (int i = 0; i < all.size(); i++) {
					// Runs only for NOTICE, so ZAN and COMMENT beans keep their own wf_type.
					all.get(i).setWf_type(0);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().register(this);
		// For example, onChange during a NOTICE list sets isReload, and the next resume clears it
		// and refreshes once.
		if (isReload && mType == NoticeBiz.NoticeType.NOTICE) {
			isReload = false;
			onRefresh();
			mListView.refreshing();
		}
	}

	@Override
	public void errerResult(int code, String msg) {
		isBack = true;
		// Same handling as the default branch of dataResult, for failures reported through this
		// callback.
		boolean wasRefresh = isRefresh;
		if (isRefresh) {
			mListView.onRefreshComplete();
			mListView.daoClear();
			isRefresh = false;
		}
		if (mAdapter.getList() == null || mAdapter.getList().size() == 0) {
			mStateView.show(ZzStateView.NetState.LOADERROR);
		} else {
			if (!wasRefresh) {
				isError = true;
				mListView.setFooterView(3, this, getMString(R.string.string_load_error));
			}
		}
		// The code goes to ErrorReporter only when LoginChecker.check returns false for it.
		if (!LoginChecker.check(this, code)) {
			ErrorReporter.report(code);

		}
	}

	@Override
	public void onScrollStateChange(int title, float alpha) {
		super.onScrollStateChange(title, alpha);
		mListView.done();
	}

	@Override
	public void onItemClick(View v, Object... params) {
		// The clicked view id decides the action: the row opens content, the icon opens the
		// author, the follow area toggles following.
		switch (v.getId()) {
		case R.id.item_container:
			operateItemClick(params);
			break;
		case R.id.img_message_icon:
			operateClickHeader(params);
			break;
		case R.id.rl_guanzhu_flag_container:
			operateGuanZhuClick(params);
			break;
		}
	}

	private void operateClickHeader(Object[] params) {
		if (params != null && params.length > 0) {
			// The wraps pass the NoticeBean as the first parameter.
			NoticeBean bean = (NoticeBean) params[0];
			MActivityUtils.startOtherUserInfoActivity(this, bean.getAuthorid());
		}
	}

	private void operateGuanZhuClick(Object[] params) {
		if (params != null && params.length > 0) {
			// A follow click is ignored while one is pending; the flag is reset in both branches
			// of mAttentionListener.
			if (isAttentionBack) {
				NoticeBtn.GuanZhuType type = (NoticeBtn.GuanZhuType) params[0];
				showMessage(getMString(R.string.string_load_ing));
				// params[1] holds the bean; it is kept in mAttentionBean so the listener can
				// update it when the reply arrives.
				mAttentionBean = (NoticeBean) params[1];
				isAttentionBack = false;
				mAttentionPresenter.requestByState(mAttentionBean, mAttentionPresenter);
			}
		}
	}

	private void operateItemClick(Object[] params) {
		if (params != null && params.length > 0) {
			NoticeBean bean = (NoticeBean) params[0];
			// NOTICE rows open the author's profile, while ZAN and COMMENT rows jump by the type
			// of the attached note.
			switch (mType) {
			case NOTICE:
				MActivityUtils.startOtherUserInfoActivity(this, bean.getAuthorid());
				break;
			case ZAN:
			case COMMENT:
				operateJump(bean.getNote().getType(), bean);
				break;
			default:
				break;
			}
		}
	}

	private void operateJump(int type, NoticeBean bean) {
		// Note type 1 opens the thread, 2 the comment and 3 the reply; any other value does
		// nothing.
		switch (type) {
		case 1:// 主题
			MActivityUtils.startTidActivity(this, bean.getNote().getTid(), null);
			// Stored after the thread activity starts.
			MemoryCache.put("zhuge_article_source",
			        Zz_Application.getApplication().getResources().getString(R.string.zhuge_article_return_zhutie));
			break;
		case 2:// 评论
			MActivityUtils.startCommontActivity(this, convert2Item(bean));
			break;

		case 3:// 回复评论
			MActivityUtils.startResponseCommontActivity(this, convert2Item(bean));
			break;

		default:
			break;
		}
	}

	/**
	 * Copies the notice and its note field by field into a push item for the comment screens;
	 * bean.getNote() must be non-null.
	 */
	public static Bean_MainPushItem convert2Item(NoticeBean bean) {
		Bean_MainPushItem msgItem = new Bean_MainPushItem();
		msgItem.setId(bean.getId());
		msgItem.setUid(bean.getUid());
		msgItem.setType(bean.getType());
		msgItem.setAuthorid(bean.getAuthorid());
		msgItem.setAuthor(bean.getAuthor());
		msgItem.setDateline(bean.getDateline());
		msgItem.setFrom_id(bean.getFrom_id());
		msgItem.setFrom_idtype(bean.getFrom_idtype());
		msgItem.setFrom_num(bean.getFrom_num());
		msgItem.setCategory(bean.getCategory());
		msgItem.setSex(bean.getSex());
		msgItem.setAvatar(bean.getAvatar());

		Bean_MainPushItem.Bean_PushNote note = new Bean_MainPushItem.Bean_PushNote();
		note.setTid(bean.getNote().getTid());
		note.setPid(bean.getNote().getPid());
		note.setNote(bean.getNote().getNote());
		note.setSubject(bean.getNote().getSubject());
		note.setMessage(bean.getNote().getMessage());
		note.setType(bean.getNote().getType());
		note.setPage(bean.getNote().getPage());
		msgItem.setNote(note);
		return msgItem;
	}

	/**
	 * 关注监听
	 */
	NoticeBean mAttentionBean = null;
	/**
	 * Both callbacks reset isAttentionBack and call endMessage, closing the message shown when the
	 * request started.
	 */
	IBasePresenterLinstener mAttentionListener = new IBasePresenterLinstener() {
		@Override
		public void errerResult(int code, String msg) {
			if (!LoginChecker.check(Zz_NoticeActivity.this, code)) {
				ErrorReporter.report(code);

			}
			isAttentionBack = true;
			endMessage();
		}

		@Override
		public void dataResult(Object data, Page page, int code) {
			if (code == 1) {
				// Updates the stored bean's follow state, then redraws the list so the row shows
				// it.
				mAttentionPresenter.updataDataByState(mAttentionBean);
				mAdapter.notifyDataSetChanged();
				NoticeObserverManager.getInstance().notifyNoticeObserverFilterKey(
				        Zz_NoticeActivity.class.getSimpleName());
			} else {
				Toast("操作失败");
			}
			isAttentionBack = true;
			endMessage();
		}
	};

	@Override
	public void onChange() {
		// Only sets a flag; the refresh is deferred to onResume and runs only for the NOTICE type.
		isReload = true;
	}

}
