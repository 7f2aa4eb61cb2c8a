/*
 * Shows recommended labels in a pull-to-refresh list backed by RecommendTagAdapter. loadData reads
 * cached data first: a cache hit arrives in onComplete(Object), and a cache miss arrives in
 * onCacheError, which then fetches through the presenter, whose answer comes to dataResult or
 * errerResult. Both success paths fill the adapter and show content only when at least one of the
 * DTO's two lists is non-empty. Tapping a row opens the tag detail screen.
 */
package com.elneria.app.presentation.view.activitys.label;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.label.RecommendLabelBiz;
import com.elneria.app.presentation.model.dto.label.RecommendHomeTagDto;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.label.RecommendLabelPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.labels.RecommendTagAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class RecommendLabelActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, NavigationView.OnBaseNavListener, PullToRefreshView.OnRefreshListener,
		CacheDataListener, PresenterResultListener {

	@ViewInject(id = R.id.recommend_label_container)
	private NavigationView navView;
	@ViewInject(id = R.id.recommend_label_listivew)
	CommonalityListView listView;
	/**
	 * Created in initData with the main recommended-label type; loadData, onRefresh and
	 * onCacheError all depend on it.
	 */
	RecommendLabelPresenter presenter;
	@ViewInject(id = R.id.rec_tag_stateview)
	private ZzStateView stateView;

	/**
	 * Last DTO received from the cache or the presenter; while it is null, onRefresh does nothing.
	 */
	private RecommendHomeTagDto tagData;
	private RecommendTagAdapter adapter;
	/**
	 * Read from the launching intent, and null when the extra is absent; it is passed to every
	 * fetch.
	 */
	String recommendTagId;
	
	@Override
	public void initViews() {
		stateView.setContentView(listView);
		adapter = new RecommendTagAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void initListeners() {
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		navView.setOnBaseNavListener(this);
		stateView.setOnRefreshListener(new EmptyRefreshListener());
	}

	@Override
	public void initData() {
		presenter = new RecommendLabelPresenter(RecommendLabelBiz.RecommendLabelType.RECOMMEND_MAIN_LABEL_TYPE);
		presenter.initPresenter(this);
		presenter.setListener(this);
		listView.getListView().setFooterView(2);
		recommendTagId = getIntent().getStringExtra("recommend_tag_id");
	}

	/**
	 * Requests cached data and shows the loading view; the answer comes back through
	 * onComplete(Object) or onCacheError.
	 */
	@Override
	public void loadData() {
		presenter.startCacheData(this);
		stateView.show(ZzStateView.NetState.LOADING);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_recommend_label_layout;
	}
	
	/**
	 * Ignored before any data has arrived; otherwise clears the adapter and fetches again with
	 * recommendTagId.
	 */
	@Override
	public void onRefresh() {
		if (tagData == null)
			return;
		listView.setRefreshing(true);
		adapter.clear();
		presenter.onExecute(recommendTagId);
	}

	@Override
	public void onUpload() {

	}

	/**
	 * Uses the adapter item at the position when there is one; otherwise it falls back to the
	 * adapter's hot list, but only for positions inside that list. Example: with a hot list of 3,
	 * position 2 opens the third entry and position 3 does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null && adapter.getItem(position) != null) {
			ActivityUtils.startTagDetailActivity(this,
					((SearchLabelResultDto) adapter.getItem(position)).getId(),
					((SearchLabelResultDto) adapter.getItem(position)).getName());
		} else if(adapter != null && adapter.getHotList() != null && adapter.getHotList().size() != 0 && position < adapter.getHotList().size()){
			SearchLabelResultDto dto = (SearchLabelResultDto) adapter.getHotList().get(position);
			ActivityUtils.startTagDetailActivity(this, dto.getId(), dto.getName());
		}
	}

	@Override
	public void onLeftImgClick(View v) {
		this.finish();
	}

	@Override
	public void onRightImgClick(View v) {
	}

	/**
	 * A null result shows the error view, and a DTO with both lists empty leaves the state view as
	 * it was; the refresh spinner is stopped in every case.
	 */
	@Override
	public void dataResult(Object object, Page page, int what) {
		if (object != null) {
			tagData = (RecommendHomeTagDto) object;
			if(tagData.getData_1().size() != 0 || tagData.getData_2().size() != 0) {
				adapter.setTagData(tagData);
				adapter.notifyDataSetChanged();
				stateView.show(ZzStateView.NetState.CONTENT);
			}
		} else {
			stateView.show(ZzStateView.NetState.LOADERROR);
		}
		listView.setRefreshing(false);
	}

	/**
	 * With rows on screen, the error is reported only if a pull refresh was running; with no rows,
	 * the error view is shown.
	 */
	@Override
	public void errerResult(int code, String message) {
		if (adapter.getCount() > 0) {
			if(listView.getPullToRefreshView().isRefreshing()) {
				ErrorHandler.handleError(RecommendLabelActivity.this, code);
			}
		} else {
			stateView.show(ZzStateView.NetState.LOADERROR);
		}
		listView.setRefreshing(false);
	}

	@Override
	public void onCacheError(Result result) {
		stateView.show(ZzStateView.NetState.LOADING);
		presenter.onExecute(recommendTagId);
	}

	/**
	 * Cache hit: fills the adapter as dataResult does, then posts a RefreshLabelTask after 200 ms.
	 * A null result or one with both lists empty leaves the loading view up and starts no fetch.
	 */
	@Override
	public void onComplete(Object data) {
		if (data != null) {
			tagData = (RecommendHomeTagDto) data;
			if(tagData.getData_1().size() != 0 || tagData.getData_2().size() != 0) {
				adapter.setTagData(tagData);
				adapter.notifyDataSetChanged();
				stateView.show(ZzStateView.NetState.CONTENT);
				new Handler().postDelayed(new RefreshLabelTask(this), 200);
			}
		}
	}

	@Override
	public void onComplete(List data) {

	}
	
	class EmptyRefreshListener implements ZzStateView.IRefreshListener {
		@Override
		public void onNodataRefresh(View view) {
			stateView.show(ZzStateView.NetState.LOADING);
			loadData();
		}
	}
	
}
