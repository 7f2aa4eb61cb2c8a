/*
 * Shows the user's topics, or the topics they were invited to, as a count header followed by rows
 * of up to three topics. loadData first asks the presenter for cached topics, and the cache
 * callbacks then either load page one or show the cache and refresh over the network. Network
 * pages arrive in dataResult, which appends them, or replaces every row after a refresh. onUpload
 * requests the following pages, and a failure becomes either a full error screen or a retry
 * footer. The refreshing and loadFailed flags and currentPage are shared by these callbacks, and a
 * delete-topic event reruns the refresh.
 */
package com.elneria.app.presentation.view.activitys.my;

import android.view.View;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.my.TopicType;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyAttentionHeaderBean;
import com.elneria.app.presentation.model.dto.MyTopicItemBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.error.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.profile.MyTopicPresenter;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.MyAttentionHeaderWrap;
import com.elneria.app.presentation.view.adapters.wrap.MyTopicGridAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the state view, list pulls and paging, the cache, the presenter,
 * the delete-topic registry action and item clicks, so every callback runs on this instance.
 */
public class MyTopicActivity extends BaseNavigationActivity implements View.OnClickListener, ZzStateView.IRefreshListener,
        PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener, ActionRegistry.Action, ItemClickListener {
    /**
     * 话题类型
     */
    public static final String TOPIC_TYPE_EXTRA = "mytopictype";
    //删除话题事件
    public final static String DELETE_TOPIC_EVENT = "mytopic_deletetopic";

    /**
     * Once anything is appended, index 0 holds the header (item type 1) and the rest are
     * MyTopicItemBean rows (item type 2).
     */
    private WrapAdapter<BaseItemDto> topicAdapter;

    private MyTopicPresenter topicPresenter;

    private CommonalityListView listView;

    /**
     * Last page info from dataResult, null until the first network result; while null, the header
     * count reads 0 and onUpload sets footer 1.
     */
    private Page currentPage;

    /**
     * 是否是刷新
     */
    private boolean refreshing = false;

    /**
     * 加载失败
     */
    private boolean loadFailed = false;

    private ZzStateView stateView;

    /**
     * 话题类型
     */
    private TopicType topicType;

    /**
     * Empty hook that onComplete(Object) calls with the cast TopicDto.
     */
    public void onTopicLoaded(TopicDto dto) {
    }

    @Override
    public void onComplete(Object object) {
        TopicDto topic = (TopicDto) object;
        onTopicLoaded(topic);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (CommonalityListView) this.findViewById(R.id.my_topic_listview);
        stateView = (ZzStateView) this.findViewById(R.id.stateview);
        // stateView.show switches between this list and the loading, empty and error states, so
        // the list must be registered as its content.
        stateView.setContentView(listView);
        listView.getListView().setDividerHeight(0);
    }

    @Override
    public void initData() {
        // The presenter must exist before initListeners registers on it, and the topic type before
        // loadData requests it.
        topicPresenter = new MyTopicPresenter(this);
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        initTopicType();
    }

    /**
     * 显示标题
     */
    private void initTopicType() {
        // The launching intent must carry a TopicType under TOPIC_TYPE_EXTRA, because switching on
        // a null enum throws NullPointerException; types other than the two cases keep the default
        // title.
        topicType = (TopicType) getIntent().getSerializableExtra(TOPIC_TYPE_EXTRA);
        switch (topicType) {
            case MYTOPIC:
                setTitleRes(R.string.string_my_topic_title);
                break;
            case MYINVITETOPIC:
                setTitleRes(R.string.string_my_invite_topic_title);
                break;
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Pull-down calls onRefresh and reaching the end calls onUpload.
        listView.setOnRefreshListener(this);
        //注册回调接口
        topicPresenter.registerListener(this);
        //注册删除话题回调
        ActionRegistry.getInstance().addAction(this, DELETE_TOPIC_EVENT);
    }

    private BaseAdapter createAdapter() {
        // Item type 1 maps to the header wrap and 2 to the three-topic grid row; appendTopics and
        // addSingleTopic must set these same numbers.
        topicAdapter = new WrapAdapter<BaseItemDto>(this);
        MyAttentionHeaderWrap headerWrap = new MyAttentionHeaderWrap();
        topicAdapter.registerWrap(1, headerWrap);
        MyTopicGridAdapter topicGridAdapter = new MyTopicGridAdapter();
        topicAdapter.registerWrap(2, topicGridAdapter);
        return topicAdapter;
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        // The cached result comes back through onComplete(List) or onCacheError, which decide what
        // to load from the network.
        topicPresenter.startCacheData(this, topicType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    public void onNodataRefresh(View emptyView) {
        //显示加载数据
        loadFirstPage();
    }

    public void showStateForData() {
        // After onComplete(List) the adapter is never empty, because appendTopics always adds the
        // header, so loadFirstPage runs only when a cache error leaves the adapter empty.
        if (topicAdapter.getItems().size() == 0) {
            loadFirstPage();
        } else {
            showContentAndRefresh();
        }
    }

    /**
     * 有缓存时显示缓存数据再加载
     */
    private void showContentAndRefresh() {
        stateView.show(ZzStateView.NetState.CONTENT);
        // Shows the pull indicator and sets refreshing, so the network result replaces the cached
        // rows instead of being appended to them.
        listView.setRefreshing(true);
        onRefresh();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        stateView.show(ZzStateView.NetState.LOADING);
        topicPresenter.firstTask(topicType);
    }

    @Override
    public void onCacheError(Result result) {
        showStateForData();
    }

    @Override
    public void onComplete(List list) {
        // Cache results use the same grouping as network pages; unless a network page has already
        // arrived, currentPage is null here and the header count reads 0.
        appendTopics(list);
        topicAdapter.notifyDataSetChanged();
        showStateForData();
    }

    private void appendTopics(List<TopicDto> topics) {
        // The header is built only when the adapter is empty, on the first append or after a
        // refresh clears it, and its count comes from currentPage, which dataResult sets before
        // calling here.
        if (topicAdapter.getItems().size() == 0) {
            MyAttentionHeaderBean header = new MyAttentionHeaderBean();
            header.setHeaderIconId(R.drawable.mine_icon_bubble);
            //add header
            String pageTotal = "0";
            if (currentPage != null)
                pageTotal = "" + currentPage.getDataTotal();

            switch (topicType) {
                case MYTOPIC:
                    header.setHeaderSubName(getResources().getString(R.string.string_my_praise_topic_count, pageTotal));
                    break;
                case MYINVITETOPIC:
                    header.setHeaderSubName(getResources().getString(R.string.string_my_invite_topic_count, pageTotal));
                    break;
            }
            header.setItemType(1);
            topicAdapter.addItem(header);
        }
        if (topics != null) {
            // Each topic joins the last row until that row holds three, then starts a new row.
            // Example: an empty adapter gets five topics, so the header is added, t0 finds the
            // header last and opens [t0], t1 and t2 join it, t3 finds it full and opens [t3], and
            // t4 joins that. A later page of two topics fills [t3, t4, t5] and opens [t6].
            for (int i = 0; i < topics.size(); i++) {
                int size = topicAdapter.getItems().size();
                // The adapter holds at least the header at this point, so size - 1 is a valid
                // index.
                BaseItemDto lastItem = topicAdapter.getItems().get(size - 1);
                if (lastItem != null && lastItem instanceof MyTopicItemBean) {
                    List<TopicDto> threads = ((MyTopicItemBean) lastItem).getThread();
                    if (threads.size() < 3) {
                        //添加到其中
                        threads.add(topics.get(i));
                    } else {
                        addSingleTopic(topics, i);
                    }
                } else {
                    addSingleTopic(topics, i);
                }
            }
        }
    }

    private void addSingleTopic(List<TopicDto> topics, int index) {
        // Each row gets its own list so that later topics, from this page or the next, can be
        // added to it.
        MyTopicItemBean bean = new MyTopicItemBean();
        bean.setThread(new ArrayList<TopicDto>());
        bean.getThread().add(topics.get(index));
        bean.setItemType(2);
        topicAdapter.addItem(bean);
    }


    @SuppressWarnings({"unchecked"})
    @Override
    public void dataResult(Object obj, Page pages, int tag) {
        // Stored before appendTopics so that a rebuilt header shows this result's data total.
        this.currentPage = pages;
        // Only tag 1 with a non-null list counts as success; anything else is passed to
        // ErrorHandler as an error code.
        if (tag == 1 && obj != null) {
            List<TopicDto> topics = (List<TopicDto>) obj;
            // A refreshed first page replaces all rows, header included, and a successful refresh
            // also clears any earlier page-load failure.
            if (refreshing) {
                //清空adapter
                topicAdapter.clearItems();
                listView.setRefreshing(false);
                refreshing = false;
                loadFailed = false;
            }
            appendTopics(topics);
            stateView.show(ZzStateView.NetState.CONTENT);
            topicAdapter.notifyDataSetChanged();
            //显示暂无数据
            showEmptyStateIfNoData(pages);
            // Once the current page reaches the page total, footer 1 is set, the same footer
            // onUpload sets when no page remains.
            if (pages.getPage() >= pages.getPageTotal()) {
                listView.getListView().setFooterView(1);
            }
        } else {
            ErrorHandler.handle(getContext(), tag);
            // Captured before the flag is reset. A failed refresh that already has rows on screen
            // keeps them and sets no footer; only a failed page load sets loadFailed.
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing = false;
            }
            //刷新失败显示网络错误界面
            if (topicAdapter.getItems().size() == 0) {
                stateView.show(ZzStateView.NetState.LOADERROR);
            } else {
                if (!wasRefreshing) {
                    // Once set, loadFailed makes onUpload keep showing the error footer instead of
                    // requesting. The retry click or a successful refresh clears it.
                    loadFailed = true;
                    listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
                }
            }
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyStateIfNoData(Page pages) {
        // Only page 1 with a data total of 0 counts as empty; this runs after CONTENT is shown, so
        // EMPTY replaces it.
        if (pages.getDataTotal() == 0 && pages.getPage() == 1) {
            switch (topicType) {
                case MYTOPIC:
                    stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_myht_info_no_data_info), "");
                    break;
                case MYINVITETOPIC:
                    stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_myinviteht_info_no_data_info), "");
                    break;
            }
            stateView.show(ZzStateView.NetState.EMPTY);
        }
    }

    @Override
    public void errerResult(int erro, String errorMsg) {
        // Handles a failure the same way as the error branch of dataResult, except that
        // ErrorHandler runs last with the reported code.
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            listView.setRefreshing(false);
            refreshing = false;
        }
        //刷新失败显示网络错误界面
        if (topicAdapter.getItems().size() == 0) {
            stateView.show(ZzStateView.NetState.LOADERROR);
        } else {
            if (!wasRefreshing) {
                loadFailed = true;
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            }
        }
        ErrorHandler.handle(getContext(), erro);
    }

    //当前页
    @Override
    public void onRefresh() {
        // Reloads page one. The flag makes dataResult clear the existing rows before appending, or
        // keep them if the reload fails.
        refreshing = true;
        topicPresenter.firstTask(topicType);
    }

    //下一页
    @Override
    public void onUpload() {
        // Requests a page only while the page total exceeds the current page. For example, page 2
        // of 3 asks for the next page and page 3 of 3 sets footer 1; a null page also sets footer
        // 1.
        if (currentPage != null && currentPage.getPageTotal() > currentPage.getPage()) {
            // After a failed page load the error footer comes back on each call until the retry
            // click clears loadFailed.
            if (loadFailed) {
                listView.getListView().setFooterView(3, this, getStringRes(R.string.string_load_error));
            } else {
                listView.getListView().setFooterView(0);
                topicPresenter.nextTask(topicType);
            }
        } else {
            listView.getListView().setFooterView(1);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //item click连回调
            case R.id.item_click:
                // Clearing the flag first lets onUpload request the page again instead of showing
                // the error footer once more.
                loadFailed = false;
                onUpload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and unregisters the delete-topic action that initListeners
        // added.
        releaseImages();
        ActionRegistry.getInstance().removeAction(DELETE_TOPIC_EVENT);
        super.onDestroy();
    }

    private void releaseImages() {
        List<BaseItemDto> items = topicAdapter.getItems();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                BaseItemDto item = items.get(i);
                if (item instanceof MyTopicItemBean) {
                    List<TopicDto> topics = ((MyTopicItemBean) item).getThread();
                    for (int j = 0; topics != null && j < topics.size(); j++) {
                        // Views are looked up by the tag built from the first picture of each
                        // topic; findViewWithTag returns null for rows that are not currently in
                        // the list.
                        View topicView = listView.findViewWithTag(String_Utils.getOnePic(topics.get(j).getPic()));
                        ImageRecycler.recycle(topicView);
                    }
                }
            }
            // The image memory cache is cleared only when the adapter held at least one item.
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public void onItemClick(View v, Object... items) {

    }

    @Override
    public void run() {
        listView.setRefreshing(true);
        onRefresh();
    }
}
