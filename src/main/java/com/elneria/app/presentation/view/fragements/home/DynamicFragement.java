/*
 * Shows a followed-content feed in a paged list behind a ZzStateView: a header row carrying the
 * new-follow count, then NewsDto rows. loadData reads the cache first. Cached rows are drawn and
 * then refreshed, while an empty cache loads the first page under a full-screen spinner. The
 * refreshing flag decides whether a successful result replaces the rows or appends to them, and
 * loadError makes scroll-to-end show a retry footer instead of fetching. Account flag changes only
 * set pendingRefresh, which onResume or reloadIfNeeded turns into a single refresh.
 */
package com.elneria.app.presentation.view.fragements.home;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.DynamicDto;
import com.elneria.app.presentation.model.dto.NewsAttentionBean;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.DynamicPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.adapters.wrap.NewsAttentionWrap;
import com.elneria.app.presentation.view.adapters.wrap.NewsWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class DynamicFragement extends BaseFragement implements
		View.OnClickListener, ZzStateView.IRefreshListener,
		PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener,
		AccountRegistry.FlagListener, ItemClickListener {

	/**
	 * Action key run by fillFeed when the new-notice count is above zero.
	 */
	public final static String HAVE_POINT_KEY = "havepoint";

	private WrapAdapter<BaseItemDto> adapter;

	private DynamicPresenter presenter;

	private CommonalityListView dynamicList;

	private ZzStateView stateView;

	/**
	 * True from onRefresh until the next result. It makes a success clear the rows before filling,
	 * and it keeps a failure from showing the retry footer.
	 */
	private boolean refreshing = false;// 是否为刷新

	/**
	 * Set when a page load fails with rows present. onUpload then keeps showing the retry footer
	 * until a tap clears it in onClick or a refresh succeeds.
	 */
	private boolean loadError = false;// 是否是加载错误本地刷新
	
	/**
	 * Set by onFlagChanged or reloadIfNeeded. refreshIfPending clears it before refreshing, so
	 * each setting causes at most one refresh.
	 */
	private boolean pendingRefresh=false;

	private boolean hasNewNotice;

	/**
	 * Null until the first dataResult. While null, onUpload shows the end footer and
	 * reloadIfNeeded does nothing.
	 */
	private Page page;// 接收上次返回的，下次上传
	
	private ViewPager viewPager;
	
	/**
	 * Cache hit from startCacheData in loadData.
	 */
	@Override
	public void onComplete(Object baseDto) {
		DynamicDto dto = (DynamicDto) baseDto;
		applyDynamicData(dto);
	}

	@Override
	public void initView() {
		dynamicList = (CommonalityListView) findViewById(R.id.dynamic_listview);
		stateView = (ZzStateView) findViewById(R.id.stateview);
		// The state view swaps between this list and its loading, empty and error screens.
		stateView.setContentView(dynamicList);
	}

	@Override
	public void initData() {
		presenter = new DynamicPresenter(getAttachedActivity());
		dynamicList.setAdapter(createAdapter());
		stateView.setOnRefreshListener(this);
		
	}

	@Override
	public void setListener() {
		dynamicList.setOnRefreshListener(this);
		presenter.registerListener(this);
		LoginManager.getInstance().setCallback(this, DynamicFragement.class.getSimpleName());
	}

	/**
	 * The cache answer arrives in onComplete(Object) or onCacheError, and both paths reach
	 * refreshOrLoad.
	 */
	@Override
	public void loadData() {
		stateView.show(ZzStateView.NetState.LOADING);
		presenter.startCacheData(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragement_dynamic;
	}

	@Override
	public void onRefresh() {
		// Must be set before firstTask, so that dataResult replaces the current rows instead of
		// appending the first page to them.
		refreshing = true;
		presenter.firstTask();
	}
	
	public void setViewPager(ViewPager recommendViewPager){
		this.viewPager=recommendViewPager;
	}
	
	private void updateRefreshState(){
		// The spinner shows only when the pager is on index 2, so a refresh started while another
		// page is visible runs without it. A null pager also means no spinner.
		if(viewPager!=null && viewPager.getCurrentItem()==2){
			dynamicList.setRefreshing(true);
			LogUtils.i("test", "setRefreshing---1");
		}else{
			dynamicList.setRefreshing(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshIfPending();
	}

	private void refreshIfPending() {
		if(pendingRefresh){
			pendingRefresh=false;
			updateRefreshState();
			onRefresh();
		}
	}
	@Override
	public void onUpload() {
		// With page 2 of 5 the next page is requested. With page 5 of 5, or no page yet, the end
		// footer (state 1) is shown. After a failed load the retry footer replaces the request.
		if (this.page != null && this.page.getPageTotal() > this.page.getPage()) {// 未处于最后一页
			if (loadError) {
				String text = getStringById(R.string.string_load_error);
				dynamicList.getListView().setFooterView(3, this,
						text);
			} else {
				dynamicList.getListView().setFooterView(0);
				presenter.nextTask();
			}
		} else {
			dynamicList.getListView().setFooterView(1);
		}
	}

	/**
	 * 创建adapter
	 */
	private BaseAdapter createAdapter() {
		// These keys match setItemType in fillFeed: 0 for the header bean and 1 for each NewsDto.
		adapter = new WrapAdapter<BaseItemDto>(getActivity());
		NewsAttentionWrap newsWrap = new NewsAttentionWrap();
		newsWrap.setItemClickListener(this);
		adapter.addWrap(0, newsWrap);
		NewsWrap newsAdapter = new NewsWrap();
		adapter.addWrap(1, newsAdapter);
		return adapter;
	}

	@Override
	public void dataResult(Object data, Page page, int action) {
		this.page = page;
		// Only action 1 with a DynamicDto counts as success; any other action code is passed to
		// ErrorHandler as an error.
		if (action == 1 && data instanceof DynamicDto) {
			DynamicDto dto = (DynamicDto) data;
			// A successful refresh also clears loadError, so scrolling to the end fetches again.
			if (refreshing) {
				adapter.clearData();
				dynamicList.setRefreshing(false);
				refreshing = false;
				loadError = false;
			}
			fillFeed(dto);
			stateView.show(ZzStateView.NetState.CONTENT);
			adapter.notifyDataSetChanged();
			onPageLoaded(page);
			int curPage = page.getPage();
			int totalPage = page.getPageTotal();
			// For example, curPage 3 with totalPage 3 shows the end footer straight away.
			if (curPage >= totalPage) {
				dynamicList.getListView().setFooterView(1);
			}
		} else {// 出错了
			ErrorHandler.showError(getAttachedActivity(), action);
			// Captured before the reset. A failed pull refresh keeps the current rows and shows no
			// retry footer.
			boolean wasRefreshing = refreshing;
			if (refreshing) {
				dynamicList.setRefreshing(false);
				refreshing = false;
			}
			if (adapter.getData().size() == 0) {
				stateView.show(ZzStateView.NetState.LOADERROR);
				return;
			}
			if (!wasRefreshing) {
				loadError = true;
				String text = getStringById(R.string.string_load_error);
				dynamicList.getListView().setFooterView(3,
						DynamicFragement.this, text);
			}
		}
	}

	private void onPageLoaded(Page page) {

	}

	/**
	 * The header bean is created only while the list is empty, so it is always the first row. Its
	 * new-follow count comes from newFollow, and an empty newFollow or newNotice counts as 0. For
	 * example, "3" and "" give 3 and 0, so HAVE_POINT_KEY is not run. Non-numeric text makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private void fillFeed(DynamicDto dto) {
		if (null != dto) {
			String news = dto.getNewFollow();
			List<BaseItemDto> data = adapter.getData();
			if (data.size() == 0) {
				NewsAttentionBean bean = new NewsAttentionBean();
				bean.setDataline("100");
				bean.setIconId(R.drawable.home_icon_message);
				bean.setAttentionName(getStringById(R.string.string_attention_info_str));
				// An empty newFollow or newNotice counts as 0.
				int nNews = 0;
				if (!TextUtils.isEmpty(news)) {
					nNews = Integer.valueOf(news);
				}
				int nNotice = 0;
				if (!TextUtils.isEmpty(dto.getNewNotice())) {
					nNotice = Integer.valueOf(dto.getNewNotice());
				}
				bean.setNewsFollow(nNews);
				if (nNotice>0) {
					ActionRegistry.getInstance().runAction(HAVE_POINT_KEY);
					hasNewNotice = true;
				} else {
					hasNewNotice = false;
				}
				hasNewNotice=nNews>0;
				bean.setItemType(0);
				adapter.addData(bean);
			}
			List<NewsDto> feed = dto.getFeed();
			for ( int i = 0; feed!=null && i < feed.size(); i++) {
				NewsDto userHomeDto = feed.get(i);
				userHomeDto.setItemType(1);
				// The first NewsDto gets the header only when it sits directly after the header
				// bean, which happens when filling an empty list. On later pages the size is
				// already above 1.
				if(i==0 && adapter.getData().size()==1){
					userHomeDto.setShowHeader(true);
				}else {
					userHomeDto.setShowHeader(false);
				}
				adapter.addData(userHomeDto);
			}
		}
	}

	/**
	 * Same outcome as the error branch of dataResult, except that ErrorHandler's message is shown
	 * after the list state is updated.
	 */
	@Override
	public void errerResult(int i, String s) {

		boolean wasRefreshing = refreshing;
		if (refreshing) {
			dynamicList.setRefreshing(false);
			refreshing = false;
		}
		if (adapter.getData().size() == 0) {
			stateView.show(ZzStateView.NetState.LOADERROR);
		} else if (!wasRefreshing) {
			loadError = true;// 本地刷新
			String text = getStringById(R.string.string_load_error);
			dynamicList.getListView().setFooterView(3,
					DynamicFragement.this, text);
		}
		ErrorHandler.showError(getAttachedActivity(), i);
	}

	@Override
	public void onCacheError(Result result) {
		refreshOrLoad();
	}

	/**
	 * 缓存读到数据，刷新
	 */
	public void applyDynamicData(DynamicDto dto) {
		// Unless dto is null the list is now non-empty, so refreshOrLoad takes the refresh path.
		// The network result then replaces these cached rows because refreshing is set.
		fillFeed(dto);
		adapter.notifyDataSetChanged();
		refreshOrLoad();
	}

	@Override
	public void onComplete(List list) {

	}

	/**
	 * An empty list gets the full-screen spinner and a first-page load. Otherwise the content
	 * stays visible while a refresh runs.
	 */
	public void refreshOrLoad() {
		if (adapter.getData().size() == 0) {
			loadFirstPage();
		} else {
			showContentAndRefresh();
		}
	}

	private void showContentAndRefresh() {
		stateView.show(ZzStateView.NetState.CONTENT);
		updateRefreshState();
		this.onRefresh();
	}

	private void loadFirstPage() {
		// Does not set refreshing, so the result is appended to whatever rows are present.
		stateView.show(ZzStateView.NetState.LOADING);
		presenter.firstTask();
	}

	/**
	 * Does nothing until a page has arrived. With rows it refreshes immediately through the
	 * pendingRefresh path; without rows it shows the full-screen load.
	 */
	public void reloadIfNeeded() {
		if(adapter!=null && page!=null){
			if(adapter.getData()!=null && adapter.getData().size()>0){
				pendingRefresh=true;
				refreshIfPending();
			}else{
				loadFirstPage();
			}
		}
	}

	@Override
	public void onNodataRefresh(View view) {
		loadFirstPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_click:
			// Clearing the flag first lets onUpload request the next page instead of showing the
			// retry footer again.
			loadError = false;
			onUpload();
			break;
		case R.id.empty_btn://重试
			loadFirstPage();
			break;

		}
	}

	@Override
	public void onItemClick(View view, Object... params) {
		switch (view.getId()) {
		// The header row opens the attention news screen, and the list is redrawn afterwards.
		case R.id.wrap_news_container:
			ActivityUtils.startMyAttentionNewsActivity(getAttachedActivity());
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onFlagChanged(boolean hasNew) {
		pendingRefresh=true;
	}
}
