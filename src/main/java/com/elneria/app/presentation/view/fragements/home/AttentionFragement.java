/*
 * Shows the followed-content feed, where topics, recommended people and tags share one WrapAdapter
 * that AttentionPresenter fills page by page. loadData shows LOADING and asks the presenter for
 * cached data. A cache hit arrives in onComplete(Object) and a miss in onCacheError, and both end
 * in refreshOrLoad, which either loads page 1 or pull-refreshes over the cached rows. Network
 * pages come back through dataResult or errerResult, which use the shared refreshing and loadError
 * flags to pick the content, empty or error state and the list footer. initView and initData
 * create listView, the adapter and the presenters, so they have to run before setListener and
 * loadData.
 */
package com.elneria.app.presentation.view.fragements.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.ZzStateView.IRefreshListener;
import com.elneria.app.library.widgets.ZzStateView.NetState;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView.OnRefreshListener;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.memorycache.MemCacheType;
import com.elneria.app.module.memorycache.MemoryCacheManagers;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AttentionDto;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.SentTopicContentBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.attention.AttentionPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.AccountRegistry.FlagListener;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry.ParamAction;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.presenter.tag.SentTopicView;
import com.elneria.app.presentation.presenter.tag.SentTopicView.SentSuccessListener;
import com.elneria.app.presentation.presenter.tag.SentTopicView.SentType;
import com.elneria.app.presentation.view.adapters.wrap.AttentionPersonAdapter;
import com.elneria.app.presentation.view.adapters.wrap.TagWrap;
import com.elneria.app.presentation.view.adapters.wrap.TopicAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 关注 - 话题流
 */
public class AttentionFragement extends BaseFragement implements OnClickListener,
        IRefreshListener, OnRefreshListener, CacheDataListener,
        PresenterResultListener, FlagListener, ParamAction, SentSuccessListener, ItemClickListener {
    /**
     * SENT_TOPIC_KEY registers this fragment's run() in ParamActionRegistry. CACHE_KEY holds the
     * same string and names the hard-cache entry that loadHardCacheOnce reads and onSentSuccess
     * removes.
     */
    public static String SENT_TOPIC_KEY = "attentfragmentsenttopic";
    public static String CACHE_KEY = "attentfragmentsenttopic";
    public static String ATTENTION_KEY = "attentionfragement_attention_key";
    public static String PRAISE_KEY = "attention_praise_key";

    /**
     * 展示界面
     */
    private ZzStateView stateView;
    /**
     * 列表
     */
    private CommonalityListView listView;
    /**
     * 关注数据总和
     */
    private AttentionPresenter attentionPresenter;
    /**
     * Dto的总和
     */
    private WrapAdapter<BaseItemDto> adapter;
    /**
     * 话题发布presenter
     */
    private SentTopicView topicPresenter;

    /**
     * 分享
     */
    private SharePresenter sharePresenter;
    /**
     * 页面对象
     */
    private Page page;
    /**
     * 是否正在下拉刷新
     */
    private boolean refreshing = false;
    /**
     * 加载更多是否出错
     */
    private boolean loadError = false;
    /**
     * 是否加载过缓存
     */
    private boolean cacheLoaded;
    /**
     * 关注变更的实际操作者
     */
    private AttentionItemPresenter attentionActionPresenter;
    /**
     * 话题的适配器必须有的
     */
    private TopicAdapter wrapAdapter;

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public AttentionFragement() {
    }

    /**
     * This is the cache-hit callback started by loadData. The cached object is cast to
     * AttentionDto, so any other type throws ClassCastException.
     */
    @Override
    public void onComplete(Object presentData) {
        AttentionDto objData = (AttentionDto) presentData;
        refreshWithData(objData);
    }

    /**
     * Once listView is the content view of stateView, stateView.show can swap the list for the
     * loading, empty or error view.
     */
    @Override
    public void initView() {
        listView = (CommonalityListView) findViewById(R.id.attention_listview);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        stateView.setContentView(listView);
    }

    @Override
    public void initData() {
        // createAdapter assigns the adapter field, so setAdapter here has to run before
        // AttentionItemPresenter is built below, or that presenter would receive null. Each
        // registry entry points back at this fragment: SENT_TOPIC_KEY leads to run(), and the
        // other keys lead to the listener objects.
        attentionPresenter = new AttentionPresenter(getAttachedActivity());
        topicPresenter = new SentTopicView(getActivity(), SentType.TOPIC);
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        sharePresenter = new SharePresenter(getActivity());

        ParamActionRegistry.getInstance().addAction(this, SENT_TOPIC_KEY);
        ActionRegistry.getInstance().addAction(new AttentionRefreshListener(this), ATTENTION_KEY);
        ParamActionRegistry.getInstance().addAction(new AttentionHomeTabListener(this), "tabdoubleclickkeyhome");
        ParamActionRegistry.getInstance().addAction(new AttentionTopicListener(this), PRAISE_KEY);
        attentionActionPresenter = new AttentionItemPresenter(getActivity(), adapter);
    }

    /**
     * 更外部业务进行对话题的同步
     *
     * @param topic
     */
    protected void updateTopic(TopicDto topic) {
        // A row matches only when both author id and tid are equal. Just isgood and recommend_add
        // are copied, and only the first match is updated and redrawn before returning. With no
        // match the list stays as it is.
        if (adapter != null && adapter.getItems() != null) {
            List<BaseItemDto> dataItems = adapter.getItems();
            for (int i = 0; i < dataItems.size(); i++) {
                BaseItemDto baseItem = dataItems.get(i);
                if (baseItem != null) {
                    if (baseItem instanceof TopicDto) {
                        TopicDto dItem = (TopicDto) baseItem;
                        //贴子维一标识
                        if (dItem.getAuthorid().equals(topic.getAuthorid()) && dItem.getTid().equals(topic.getTid())) {
                            dItem.setIsgood(topic.getIsgood());
                            dItem.setRecommend_add(topic.getRecommend_add());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setListener() {
        // These hooks send pull-to-refresh to onRefresh and presenter results to dataResult and
        // errerResult. topicPresenter reports published topics to onSentSuccess, and this fragment
        // is registered with LoginManager under the simple name of AttentionItemPresenter.
        listView.setOnRefreshListener(this);
        attentionPresenter.registerListener(this);
        topicPresenter.setSuccessListener(this);
        LoginManager.getInstance().setCallback(this, AttentionItemPresenter.class.getSimpleName());
    }

    @Override
    public void loadData() {
        // The cache result decides the next step: onComplete(Object) on a hit, onCacheError on a
        // miss.
        stateView.show(NetState.LOADING);
        attentionPresenter.startCacheData(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_attention;
    }

    @Override
    public void onRefresh() {
        // refreshing is set before the request so that dataResult clears the old rows when page 1
        // arrives, and so that errors during a refresh do not show the load-more error footer.
        refreshing = true;
        attentionPresenter.firstTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().trackHomeViews(getAttachedActivity());
        refreshOnResume();
    }

    /**
     * The ViewPager is used only to check whether its current item is index 1 before the refresh
     * spinner is shown.
     */
    private ViewPager viewPager;

    /**
     * 设置所在的ViewPager
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 根据当前显示的tab更新listview的刷新状态
     */
    private void updateRefreshing() {
        // The spinner is turned on only when the pager's current item is index 1. In any other
        // case, including a null pager, it is turned off.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            listView.setRefreshing(true);
            LogUtils.i("test", "setRefreshing---0");
        } else {
            listView.setRefreshing(false);
        }
    }

    /**
     * onFlagChanged sets this flag, and refreshOnResume reads and clears it, so the reload waits
     * until the fragment is visible again.
     */
    boolean needRefresh = false;

    /**
     * The flag is cleared first so that one flag change causes one reload. An EMPTY screen goes
     * through the full LOADING path, and otherwise existing rows stay on screen under a pull
     * refresh.
     */
    private void refreshOnResume() {
        if (needRefresh) {
            needRefresh = false;
            if (stateView.getCurrentState() == NetState.EMPTY) {
                loadFirstPage();
            } else {
                updateRefreshing();
                onRefresh();
            }
        }
    }

    @Override
    public void onUpload() {
        // More pages exist only while pageTotal is greater than page. After a failed page load the
        // error footer stays until a refresh succeeds or the user taps it, because onClick clears
        // loadError and calls this method again.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadError) {
                listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
            } else {
                // Footer code 0 is set while the next page is requested and 1 when no pages
                // remain. Code 3 registers this fragment as the click listener, so a tap on it
                // reaches onClick.
                listView.getListView().setFooterView(0);
                attentionPresenter.nextTask();
            }
        } else {
            listView.getListView().setFooterView(1);
        }
    }

    /**
     * 创建适配器
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    private BaseAdapter createAdapter() {
        // Three wraps are registered under keys 0, 1 and 2: topics, recommended people and tags.
        // TopicAdapter is also kept in wrapAdapter so that onActivityResultForAdapter can reach
        // it.
        adapter = new WrapAdapter<BaseItemDto>(getActivity());
        AttentionPersonAdapter persioner = new AttentionPersonAdapter();
        persioner.setItemClickListener(this);
        persioner.setFromRecommend(true);
        adapter.addWrap(1, persioner);
        wrapAdapter = new TopicAdapter(getAttachedActivity());
        wrapAdapter.setItemClickListener(this);
        adapter.addWrap(0, wrapAdapter);
        TagWrap tagWrap = new TagWrap();
        adapter.addWrap(2, tagWrap);
        return adapter;
    }

    /**
     * Success needs both event 1 and an AttentionDto. Anything else, including event 1 with
     * another type, goes to the error branch and is reported. page is stored in every case, and
     * onUpload reads it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void dataResult(Object outData, Page page, int event) {
        this.page = page;
        if (event == 1 && outData instanceof AttentionDto) {
            AttentionDto dto = (AttentionDto) outData;
            if (refreshing) {
                adapter.clear();
                listView.setRefreshing(false);
                refreshing = false;
                loadError = false;
            }
            // Clearing on page 1 as well covers loadFirstPage, which does not set refreshing, so a
            // first page always replaces the list.
            if (page.getPage() == 1) {// 第一页的时候清空数据
                adapter.clear();
            }
            //填充数据
            buildItems(dto);
            stateView.show(NetState.CONTENT);
            adapter.notifyDataSetChanged();
            // This call runs after CONTENT is shown, so an empty first page overrides that state
            // with EMPTY.
            showEmptyState(page);
            if (page.getPage() >= page.getPageTotal()) {
                listView.getListView().setFooterView(1);
            }
        } else {
            ErrorHandler.reportError(getAttachedActivity(), event);
            // wasRefreshing is read before the flag is reset. A failed pull refresh over existing
            // rows then leaves the list unchanged, without the error footer.
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing = false;
            }
            // After the refresh state is reset, an empty list switches to the full-screen error
            // view. Otherwise the rows stay, and after a failed page load the error footer offers a
            // retry.
            if (adapter.getItems().size() == 0) {
                stateView.show(NetState.LOADERROR);
            } else {
                if (!wasRefreshing) {// 不是进入页面直接刷新则出现该状态
                    loadError = true;
                    listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
                }
            }
        }
        // This runs after both success and failure, so the hard cache is handled once after the
        // first result of a logged-in session.
        loadHardCacheOnce();
    }

    /**
     * 只需要在登录的情况下执行一次加载缓存操作
     */
    private void loadHardCacheOnce() {
        // cacheLoaded is set before run is called because run ignores every call while cacheLoaded
        // is false. Only a SentTopicContentBean found under CACHE_KEY is then sent by
        // topicPresenter.
        if (!cacheLoaded && LoginManager.getInstance().isLoggedIn()) {
            cacheLoaded = true;
            String cacheKey = CACHE_KEY;

            run(new Object[]{MemoryCacheManagers.getInstance().getCache(MemCacheType.HARDCACHE, cacheKey)});
        }
    }

    /**
     * 构建数据
     *
     * @param dto
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void buildItems(AttentionDto dto) {
        // Positions are counted within this page's batch, not the whole list, because the batch is
        // appended through addData. Trace with 10 topics and 3 people: person 0 goes to index 0
        // (size 11). Size is then over 5, so person 1 goes to index 5 and person 2 to index 5
        // ahead of it. With 2 topics and 2 people, person 1 is appended at index 3 instead. data_2
        // entries are cast to AttentionPersionDto.
        List tData1 = dto.getData_1();
        List tData2 = dto.getData_2();
        List tData3 = dto.getData_3();

        List points = new ArrayList();
        //贴子的展示策略，和之前一样
        for (int i = 0; tData1 != null && i < tData1.size(); i++) {
            points.add(tData1.get(i));
        }

        //构建关注推荐
        for (int i = 0; tData2 != null && i < tData2.size(); i++) {
            AttentionPersionDto p = (AttentionPersionDto) tData2.get(i);
            p.setShowHeader(true);
            p.setShowDivide(true);
            if (i == 0) {
                // 头
                p.setShowDivide(false);
                p.setShowContent(false);
                p.setHeaderTitle(getStringById(R.string.string_attention_interst_persion));
                points.add(0, p);
            } else if (points.size() <= 5) {
                p.setShowDivide(true);
                p.setHeaderTitle(getStringById(R.string.string_attention_interst_persion));
                p.setShowContent(true);
                points.add(tData2.get(i));
            } else {
                p.setShowDivide(true);
                p.setHeaderTitle(getStringById(R.string.string_attention_interst_persion));
                points.add(5, p);
                p.setShowContent(true);
            }
        }

        //构建标签推荐
        for (int i = 0; tData3 != null && i < tData3.size(); i++) {
            ((TagDto) tData3.get(i)).setHeaderTitle(getStringById(R.string.string_attention_interst_tag));
            // A tag is added only while the batch has more than 8 entries, and is otherwise
            // dropped. Each later tag is placed at index 8, which pushes earlier tags down, so
            // tags end up in reverse order.
            if (points.size() > 8) {
                points.add(8, tData3.get(i));
            }
        }

        // Appended: dataResult empties the list for page 1, so later pages add below it.
        adapter.addData(points);
    }

    /**
     * The empty state shows only for a first page with a data total of 0. Its button reaches
     * onClick as empty_btn, and the recommendation activity is started each time this state is
     * shown.
     */
    private void showEmptyState(Page page) {
        if (page.getDataTotal() == 0 && page.getPage() == 1) {
            stateView.setEmptyTvAndBtnContent(getStringById(R.string.string_index_attention_no_data_info), getStringById(R.string.string_index_attention__no_data_info_btn));
            stateView.setOnEmptyClickListener(this);
            stateView.show(NetState.EMPTY);
            // 这里相当于是弹框
            ActivityUtils.startRecommandAttentionActivity(getAttachedActivity(), true, "");
        }
    }

    /**
     * This follows the error branch of dataResult, but the code is reported after the state is
     * updated, and loadHardCacheOnce still runs.
     */
    @Override
    public void errerResult(int code, String dataEmptyDesc) {
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            listView.setRefreshing(false);
            refreshing = false;
        }
        if (adapter.getItems().size() == 0) {
            //如果没有数据，关注为空时显示的界面，
            stateView.show(NetState.LOADERROR);
        } else {
            // 不是刷新的时候要显示
            if (!wasRefreshing) {
                // 不是进入页面直接刷新则出现该状态
                loadError = true;
                listView.getListView().setFooterView(3, this, getStringById(R.string.string_load_error));
            }
        }
        ErrorHandler.reportError(getAttachedActivity(), code);
        loadHardCacheOnce();
    }

    @Override
    public void onCacheError(Result result) {
        // The adapter is normally empty at this point, so refreshOrLoad goes to loadFirstPage.
        refreshOrLoad();
    }

    /**
     * 刷新
     */
    public void refreshWithData(AttentionDto objData) {
        // Cached items are drawn at once. refreshOrLoad then finds rows and starts a network
        // refresh, which replaces them when page 1 arrives. A cached DTO that yields no rows leads
        // to a full first-page load instead.
        buildItems(objData);
        adapter.notifyDataSetChanged();
        refreshOrLoad();
    }

    /**
     * Cache results for this fragment arrive through onComplete(Object), and this list overload is
     * left empty.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onComplete(List presentData) {
    }

    /**
     * 刷新或者加载
     */
    public void refreshOrLoad() {
        // With no rows the full-screen LOADING path is used. With rows they stay visible and a
        // pull refresh runs over them.
        if (adapter.getItems().size() == 0) {
            loadFirstPage();
        } else {
            showContentAndRefresh();
        }
    }

    private void showContentAndRefresh() {
        // CONTENT is shown before the refresh starts, so cached rows stay visible while the
        // network request runs.
        stateView.show(NetState.CONTENT);
        updateRefreshing();
        onRefresh();
    }

    private void loadFirstPage() {
        // refreshing is not set here. dataResult still replaces rows because it clears the list on
        // page 1, and failures with an empty list show LOADERROR.
        stateView.show(NetState.LOADING);
        attentionPresenter.firstTask();
    }

    @Override
    public void onNodataRefresh(View clickView) {
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        // item_click comes from the code-3 error footer: loadError is cleared first, otherwise
        // onUpload would show the same footer again instead of requesting the page. empty_btn
        // comes from the empty state.
        switch (v.getId()) {
            case R.id.item_click:
                loadError = false;
                onUpload();
                break;
            case R.id.empty_btn:
                loadFirstPage();
                break;
        }
    }

    /**
     * 把Activity返回的结果转交给话题适配器
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResultForAdapter(int requestCode, int resultCode, Intent data) {
        // wrapAdapter is assigned in createAdapter, so this works only after initData has run.
        this.wrapAdapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 帖子业务
     */
    @Override
    public void onItemClick(View view, Object... obj) {
        // Each clicked view id is passed to attentionActionPresenter with obj[0] as the row.
        // wrap_topic_attention also reads obj[1] as an Integer follow flag. Only some cases check
        // the type of obj[0] before casting it.
        switch (view.getId()) {
            //关注一个不认识的人
            case R.id.wrap_attention_view:
                if (obj != null && obj.length > 0 && obj[0] != null && obj[0] instanceof AttentionPersionDto) {
                    AttentionPersionDto topicData = (AttentionPersionDto) obj[0];
                    attentionActionPresenter.addAttentionChange(topicData);
                }
                break;
            case R.id.wrap_attention_top_left_delete:
                if (obj != null && obj.length > 0) {
                    TopicDto topic = (TopicDto) obj[0];
                    attentionActionPresenter.deleteTopic(topic);
                }
                break;
            case R.id.wrap_topic_attention://关注按钮
                if (obj != null && obj.length > 0 && obj[0] != null && obj[0] instanceof TopicDto) {
                    TopicDto topicData = (TopicDto) obj[0];
                    int isFollow = (Integer) obj[1];
                    attentionActionPresenter.operateAttention(isFollow, topicData);
                }
                break;
            case R.id.wrap_unadd_btn:   // 关注推荐  取消不感兴趣
                if (obj != null && obj.length > 0) {
                    TopicDto topdata_1 = (TopicDto) obj[0];
                    attentionActionPresenter.removeAuthorTopics(topdata_1);
                }
                break;
            case R.id.wrap_topic_center_praise_container:
                if (obj != null && obj.length > 0 && obj[0] != null && obj[0] instanceof TopicDto) {
                    TopicDto topicData = (TopicDto) obj[0];
                    attentionActionPresenter.clickPraise(topicData);
                }
                break;
        }
    }

    @Override
    public void run(Object... obj) {
        LogUtils.i("test", "onChange发送");
        if (obj != null && obj.length > 0 && cacheLoaded) {
            if (obj[0] != null && obj[0] instanceof SentTopicContentBean) {
                LogUtils.i("test", "发送");
                topicPresenter.onExecute(obj[0]);
            } else {
                LogUtils.i("test", "为空不发送");
            }
        }
    }

    @Override
    public void onSentSuccess(Object asyncTask, Object obj) {
        // A new topic goes to the top of the list, or to index 1 when index 0 holds the person row
        // that buildItems places first. The hard-cache entry under CACHE_KEY is then removed, the
        // list is redrawn, and the share prompt opens.
        if (asyncTask instanceof TopicDto) {
            stateView.show(NetState.CONTENT);
            // 插入到ListView的头部
            if (adapter.getItems().size() > 0) {
                if (adapter.getItems().get(0) instanceof AttentionPersionDto) {
                    adapter.getItems().add(1, (TopicDto) asyncTask);
                } else {
                    adapter.getItems().add(0, (TopicDto) asyncTask);
                }
            } else {
                adapter.getItems().add(0, (TopicDto) asyncTask);
            }
            MemoryCacheManagers.getInstance().removeByKey(MemCacheType.HARDCACHE, CACHE_KEY);
            adapter.notifyDataSetChanged();
            ToastUtils.showShortToast(getActivity(), R.string.string_public_success);
            shareSentTopic(asyncTask, obj);
        }
    }

    /**
     * 话题发布成功后弹出分享
     *
     * @param asyncTask
     * @param obj
     */
    private void shareSentTopic(Object asyncTask, Object obj) {
        // Sharing requires the publish parameters to be a SentTopicContentBean. The topic
        // description is used as both share arguments, together with the single picture from
        // String_Utils.getOnePic.
        if (asyncTask == null || obj == null || !(obj instanceof SentTopicContentBean)) {
            return;
        }
        TopicDto topic = (TopicDto) asyncTask;
        SentTopicContentBean cBean = (SentTopicContentBean) obj;
        sharePresenter.showShareController(topic.getDescription(), topic.getDescription(), String_Utils.getOnePic(topic.getPic()), topic.getTid(), cBean.getAsyncType());
    }

    @Override
    public void onFlagChanged(boolean newFlag) {
        // Only a flag is set here. The reload happens in refreshOnResume on the next onResume.
        needRefresh = true;
    }

    /**
     * 回到列表顶部并刷新
     */
    final void scrollToTopAndRefresh() {
        // Nothing happens unless the list has rows and the pager's current item is index 1. The
        // list then jumps to row 0, shows the spinner and refreshes.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0 && viewPager.getCurrentItem() == 1) {
            listView.getListView().setSelection(0);
            listView.setRefreshing(true);
            onRefresh();
        }
    }

}
