/*
 * Shows a tag's topics as a paged, pull-to-refresh list. loadData first asks TopicPresenter for
 * cached detail; a cache hit binds those rows and a miss skips them, then refreshOrLoad either
 * loads page one or shows the cached rows and refreshes them. Network pages reach dataResult,
 * which uses the stored page and the refreshing and footerError flags to decide between clearing,
 * appending and which footer to show. For the NEW type it registers a ParamAction under
 * SENT_TOPIC_KEY, so a posted topic goes through SentTopicView and is then inserted at the top and
 * offered for sharing; onDestroy removes that action. Row actions are handed to
 * AttentionItemPresenter.
 */
package com.elneria.app.presentation.view.fragements.tagdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.memorycache.MemCacheType;
import com.elneria.app.module.memorycache.MemoryCacheManagers;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.tagdetail.TagDetailType;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.SentTopicContentBean;
import com.elneria.app.presentation.model.dto.TagDetailDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.presenter.tag.SentTopicView;
import com.elneria.app.presentation.presenter.tagdetail.TopicPresenter;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;
import com.elneria.app.presentation.view.adapters.wrap.TopicAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

/**
 * 标签详情
 * 
 */
@SuppressLint("ValidFragment")
public class TagDetailFragement extends BaseFragement implements View.OnClickListener, ZzStateView.IRefreshListener,
		PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener,
		ParamActionRegistry.ParamAction, SentTopicView.SentSuccessListener, ItemClickListener {

	public static final String TAG_TYPE_KEY = "tagtype_data";

	public static final String TAG_ID_KEY = "tagid_data";

	public static final String CIRCLE_KEY = "circle_is";

	public static String SENT_TOPIC_KEY = "tagdetailfragmentsenttopic";

	/**
	 * This is the memory-cache key removed after a successful post. It starts equal to
	 * SENT_TOPIC_KEY, and neither field is final.
	 */
	public static String sentTopicKey = SENT_TOPIC_KEY;

	private ViewPager viewPager;

	private CommonalityListView listView;

	private WrapAdapter<BaseItemDto> adapter;

	private ZzStateView stateView;

	private TopicPresenter listPresenter;

	/**
	 * True from onRefresh until a result or error arrives; it tells dataResult to drop the old
	 * rows and stop the pull indicator.
	 */
	private boolean refreshing = false;

	/**
	 * Set when a later page fails while rows exist, so onUpload shows the retry footer instead of
	 * requesting; it is cleared by a success or by tapping that footer.
	 */
	private boolean footerError = false;

	private TagDetailType tagType;

	/** 话题TAGid */
	private String tagId;

	/**
	 * Last successfully loaded page, null before the first success; in that case onUpload goes
	 * straight to footer 1.
	 */
	private Page page;

	private boolean circleFlag;

	/** 分享 */
	private SharePresenter sharePresenter;

	/** 关注presenter */
	private AttentionItemPresenter topicPresenter;
	private TopicAdapter wrapAdapter;
	private SentTopicView sentPresenter;

	@Override
	public void onComplete(Object bean) {
		onDetailLoaded((TagDetailDto) bean);
	}

	public TagDetailFragement() {
	}

	@Override
	public void onDestroy() {
		// Only the NEW type registers the action in initData, so only it removes it.
		if (tagType == TagDetailType.NEW) {
			ParamActionRegistry.getInstance().removeAction(SENT_TOPIC_KEY);
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		listView = (CommonalityListView) findViewById(R.id.attention_listview);
		stateView = (ZzStateView) findViewById(R.id.stateview);
		stateView.setContentView(listView);
	}

	@Override
	public void initData() {
		loadArguments();
		listPresenter = new TopicPresenter(getAttachedActivity());
		listView.setAdapter(createAdapter());
		stateView.setOnRefreshListener(this);
		sharePresenter = new SharePresenter(getActivity());
		if (tagType == TagDetailType.NEW) {
			// sentPresenter exists only for NEW, which is why setListener attaches to it under the
			// same check.
			sentPresenter = new SentTopicView(getActivity(), findViewById(R.id.sent_container), SentTopicView.SentType.TOPIC);
			ParamActionRegistry.getInstance().addAction(this, SENT_TOPIC_KEY);
		}

		// This needs the adapter that createAdapter built a few lines above.
		topicPresenter = new AttentionItemPresenter(getAttachedActivity(), adapter);
	}

	private void loadArguments() {
		Bundle arguments = getArguments();
		tagType = (TagDetailType) arguments.getSerializable(TAG_TYPE_KEY);
		tagId = arguments.getString(TAG_ID_KEY);
		circleFlag = arguments.getBoolean(CIRCLE_KEY, false);
	}

	@Override
	public void setListener() {
		listView.setOnRefreshListener(this);
		listPresenter.registerListener(this);
		if (tagType == TagDetailType.NEW) {
			sentPresenter.attachListener((SentTopicView.SentSuccessListener) this);
		}
	}

	@Override
	public void loadData() {
		stateView.show(ZzStateView.NetState.LOADING);
		// The cache answers through either onComplete(Object) or onCacheError, and both paths end
		// in refreshOrLoad.
		listPresenter.startCacheData(this, tagType, tagId, circleFlag);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragement_attention;
	}

	@Override
	public void onRefresh() {
		// The flag is set before the request so that dataResult clears the old rows when the first
		// page returns.
		refreshing = true;
		listPresenter.firstTask(tagType, tagId, circleFlag);
	}

	@Override
	public void onUpload() {
		// For example, on page 2 of 5 the next page is requested, or the retry footer is shown if
		// the last attempt failed; on page 5 of 5, footer 1 is set.
		if (page != null && page.getPageTotal() > page.getPage()) {
			if (footerError) {
				listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
			} else {
				listView.getListView().setFooterView(0);
				listPresenter.nextTask(tagType, tagId, circleFlag);
			}
		} else {
			listView.getListView().setFooterView(1);
		}
	}

	private BaseAdapter createAdapter() {
		adapter = new WrapAdapter<BaseItemDto>(getActivity());
		wrapAdapter = new TopicAdapter(getAttachedActivity());
		wrapAdapter.setItemClickListener(this);
		adapter.addItemWrap(0, wrapAdapter);
		return adapter;
	}

	@Override
	public void dataResult(Object wrapData, Page page, int resultCode) {
		// The page is stored only on success, so a failed result keeps the last good page.
		if (resultCode == 1 && wrapData != null) {
			this.page = page;
			footerError = false;
			TagDetailDto data = (TagDetailDto) wrapData;
			// A pull-to-refresh result and any page-1 result both start from an empty list; later
			// pages append.
			if (refreshing) {
				adapter.clearData();
				listView.setRefreshing(false);
				refreshing = false;
			}
			if (page.getPage() == 1) {
				adapter.clearData();
			}
			// Passing true reports the tag to the activity's attention event; cached binding
			// passes false.
			bindData(data, true);
			stateView.show(ZzStateView.NetState.CONTENT);
			adapter.notifyDataSetChanged();
			// This runs after the content state is shown, so an empty first page replaces it with
			// the empty state.
			showEmptyIfNeeded(page);
			if (page.getPage() >= page.getPageTotal()) {
				listView.getListView().setFooterView(1);
			}
		} else {
			ErrorHandler.showError(getAttachedActivity(), resultCode);
			// The flag is captured before being reset: a failed refresh that leaves rows does not
			// set footerError, because no next page was being loaded.
			boolean wasRefreshing = refreshing;
			if (refreshing) {
				listView.setRefreshing(false);
				refreshing = false;
			}
			// With no rows the whole screen shows the error. With rows they stay visible, and after a
			// failed page load the footer offers a retry.
			if (adapter.getDataList().size() == 0) {
				stateView.show(ZzStateView.NetState.LOADERROR);
			} else {
				if (!wasRefreshing) {
					footerError = true;
					listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
				}
			}
		}
	}

	private void showEmptyIfNeeded(Page page) {
		// Both conditions must hold, so a later page with a data total of 0 does not show the
		// empty state.
		if (page.getDataTotal() == 0 && page.getPage() == 1) {
			stateView.setEmptyTvAndBtnContent(getStringById(R.string.string_default_empty_info),
					getStringById(R.string.string_index_attention__no_data_info_btn));
			// The empty button's click reaches onClick under empty_btn and reloads page one.
			stateView.setOnEmptyClickListener(this);
			stateView.show(ZzStateView.NetState.EMPTY);
		}
	}

	private void bindData(TagDetailDto data, boolean attention) {
		if (data != null) {
			// Only the first entry of getData_1 is used.
			if (data.getData_1() != null && data.getData_1().size() > 0 && attention) {
				TagDto tagDto = data.getData_1().get(0);
				ParamActionRegistry.getInstance().runAction(TagDetailActivity.attentionTagEvent, new Object[] { tagDto });
			}
			// The raw list's elements are each cast to BaseItemDto before adding.
			List topics = data.getData_2();
			if (topics != null) {
				for (int i = 0; i < topics.size(); i++) {
					adapter.addData((BaseItemDto) topics.get(i));
				}
			}
		}
	}

	@Override
	public void errerResult(int resultCode, String message) {
		// This follows the same rules as the failure branch of dataResult, but the error is
		// reported after the state update.
		boolean wasRefreshing = refreshing;
		if (refreshing) {
			listView.setRefreshing(false);
			refreshing = false;
		}
		if (adapter.getDataList().size() == 0) {
			stateView.show(ZzStateView.NetState.LOADERROR);
		} else {
			if (!wasRefreshing) {
				footerError = true;
				listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
			}
		}
		ErrorHandler.showError(getAttachedActivity(), resultCode);
	}

	@Override
	public void onCacheError(Result result) {
		// A cache miss leaves no rows, so refreshOrLoad loads page one with the loading state.
		refreshOrLoad();
	}

	/**
	 * Cached rows are bound without firing the attention event; if any were bound, refreshOrLoad
	 * keeps them visible and refreshes them.
	 */
	public void onDetailLoaded(TagDetailDto wrapData) {
		bindData(wrapData, false);
		adapter.notifyDataSetChanged();
		refreshOrLoad();
	}

	@Override
	public void onComplete(List cacheList) {
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	private void updateRefreshState() {
		// The pull indicator is shown only when the pager sits on item 0 for HOT, or on item 1 for
		// any other type; with no pager set it is turned off.
		if (tagType == TagDetailType.HOT) {
			if (viewPager != null && viewPager.getCurrentItem() == 0) {
				listView.setRefreshing(true);
				LogUtils.i("test", "setRefreshing---0");
			} else {
				listView.setRefreshing(false);
			}
		} else {
			if (viewPager != null && viewPager.getCurrentItem() == 1) {
				listView.setRefreshing(true);
				LogUtils.i("test", "setRefreshing---1");
			} else {
				listView.setRefreshing(false);
			}
		}
	}

	public void refreshOrLoad() {
		if (adapter.getDataList().size() == 0) {
			loadFirstPage();
		} else {
			showContent();
		}
	}

	/**
	 * Cached rows stay visible while onRefresh fetches page one, which replaces them on success.
	 */
	private void showContent() {
		stateView.show(ZzStateView.NetState.CONTENT);
		updateRefreshState();
		onRefresh();
	}

	private void loadFirstPage() {
		stateView.show(ZzStateView.NetState.LOADING);
		listPresenter.firstTask(tagType, tagId, circleFlag);
	}

	@Override
	public void onNodataRefresh(View anr) {
		loadFirstPage();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_click:
			// Clearing the flag first lets onUpload request the next page again.
			footerError = false;
			onUpload();
			break;
		case R.id.empty_btn:
			loadFirstPage();
			break;
		}
	}

	public ListView getListView() {
		// Returns null before initView has run.
		return listView != null ? listView.getListView() : null;
	}

	/**
	 * 将页面返回结果交给话题适配器处理
	 * 
	 * @param data
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

		// This does nothing before createAdapter has built the topic adapter.
		if (wrapAdapter != null) {
			wrapAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onItemAction(View view, Object... objects) {
		switch (view.getId()) {
		case R.id.wrap_attention_top_left_delete:
			// These two cases cast objects[0] to TopicDto without a type check.
			if (objects != null && objects.length > 0) {
				TopicDto topic = (TopicDto) objects[0];
				topicPresenter.deleteTopic(topic);
			}
			break;
		case R.id.wrap_unadd_btn:
			if (objects != null && objects.length > 0) {
				TopicDto topic = (TopicDto) objects[0];
				topicPresenter.cancelAttention(topic);
			}
			break;
		case R.id.wrap_attention_view:
			if (objects != null && objects.length > 0 && objects[0] != null
					&& objects[0] instanceof AttentionPersionDto) {
				AttentionPersionDto holderData = (AttentionPersionDto) objects[0];
				topicPresenter.addAttentionChange(holderData);
			}
			break;
		case R.id.wrap_topic_center_praise_container:
			if (objects != null && objects.length > 0 && objects[0] != null && objects[0] instanceof TopicDto) {
				TopicDto topic = (TopicDto) objects[0];
				topicPresenter.clickPraise(topic);
			}
			break;
		case R.id.wrap_topic_attention:
			if (objects != null && objects.length > 0 && objects[0] != null && objects[0] instanceof TopicDto) {
				TopicDto topic = (TopicDto) objects[0];
				// objects[1] is expected to be an Integer and is unboxed.
				int opLineAttention = (Integer) objects[1];
				topicPresenter.operateAttention(opLineAttention, topic);
			}
			break;
		}

	}

	@Override
	public void run(Object... params) {
		// Only SentTopicContentBean payloads are forwarded; this action is registered only for the
		// NEW type.
		if (params != null && params.length > 0 && params[0] != null && params[0] instanceof SentTopicContentBean) {
			sentPresenter.onExecute(params[0]);
		}
	}

	@Override
	public void onSentSuccess(Object topic, Object object) {
		if (topic instanceof TopicDto) {
			stateView.show(ZzStateView.NetState.CONTENT);
			// The new topic goes straight to the top of the data list, and its cache entry under
			// sentTopicKey is dropped.
			adapter.getDataList().add(0, (BaseItemDto) topic);
			MemoryCacheManagers.getInstance().removeByKey(MemCacheType.HARDCACHE, sentTopicKey);
			adapter.notifyDataSetChanged();
			ToastUtils.showShortToast(getActivity(), R.string.string_public_success);
			shareTopic(topic, object);

		}
	}

	private void shareTopic(Object topic, Object object) {
		// Sharing happens only when the second argument is the SentTopicContentBean that was sent;
		// the description is used as both title and text, with one picture taken from the topic's
		// pictures.
		if (topic != null && object != null && object instanceof SentTopicContentBean) {
			TopicDto topicDto = (TopicDto) topic;
			SentTopicContentBean requestPram = (SentTopicContentBean) object;
			sharePresenter.showShareController(topicDto.getDescription(), topicDto.getDescription(),
					String_Utils.getOnePic(topicDto.getPic()), topicDto.getTid(), requestPram.getAsyncType());
		}
	}
}
