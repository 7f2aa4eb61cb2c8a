/*
 * Shows the discover feed in one list behind a ZzStateView: a search row, then banner and label
 * rows built by the presenter, then the data_3 rows. On setup it reads the cache first. A cache
 * hit is drawn at once and a miss shows a spinner; either way a START network load follows, and
 * its page-1 result in dataResult replaces the list. Scrolling to the end asks for NEXT pages
 * until the data_3 count reaches the server total. initData uses the views found in initView and
 * setListener uses the presenter made in initData, so the three must run in that order.
 */
package com.elneria.app.presentation.view.fragements.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.discover.DiscoverBiz;
import com.elneria.app.presentation.model.dto.BaseDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverTagDto;
import com.elneria.app.presentation.model.dto.discover.NewDiscoverBaseItemDto;
import com.elneria.app.presentation.model.dto.search.SearchDiscoverBean;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.discover.DiscoverPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.adapters.wrap.BannerWrap;
import com.elneria.app.presentation.view.adapters.wrap.DiscoverLabelWrap;
import com.elneria.app.presentation.view.adapters.wrap.DiscoverSearchWrap;
import com.elneria.app.presentation.view.adapters.wrap.DiscoverTagWrap;
import com.elneria.app.presentation.view.adapters.wrap.TopicAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class DiscoverFragement extends BaseFragement implements View.OnClickListener,
        PullToRefreshView.OnRefreshListener, CacheDataListener, PresenterResultListener {
    /**
     * Registry key for DiscoverTopicListener, so running this action with a TopicDto reaches
     * updateTopic.
     */
    public static String praiseKey="discover_praise_key";

    CommonalityListView listView;
    WrapAdapter adapter;
    ViewPager viewPager;
    /**
     * Null until the first dataResult arrives, which keeps onUpload from paging before then.
     */
    private Page page;
    private DiscoverPresenter presenter;
    private TopicAdapter adapterHelper;
    //discover上面数据源
    NewDiscoverBaseItemDto discoverItem;
    private ZzStateView stateView;
    /**
     * Set in addFooter. It starts hidden and is shown by dataResult only on the last page.
     */
    Button footerButton;

    /**
     * Cache hit from loadCache. The cast assumes the cached object is a BaseDto, and
     * applyDiscoverData narrows it further to NewDiscoverBaseItemDto.
     */
    @Override
    public void onComplete(Object baseDto) {
        BaseDto dto = (BaseDto) baseDto;
        applyDiscoverData(dto);
    }

    @Override
    public void initView() {
        stateView = (ZzStateView) findViewById(R.id.stateview);
        listView = (CommonalityListView) findViewById(R.id.discover_list);
    }

    @Override
    public void initData() {
        // Each wrap is registered under its own key, and the rows added in dataResult and
        // applyDiscoverData are drawn through these wraps.
        adapter = new WrapAdapter(getActivity());
        adapter.addWrap(6, new DiscoverSearchWrap());
        adapter.addWrap(4, new BannerWrap(getActivity()));
        adapter.addWrap(3, new DiscoverLabelWrap(getActivity()));
        adapter.addWrap(5, new DiscoverTagWrap(getActivity()));
        listView.setAdapter(adapter);

         // The footer button is added once here and starts hidden. setFooterVisible depends on
         // footerButton being set by this call.
         addFooter();
        setFooterVisible(false);

        stateView.setContentView(listView);

        // This fragment is the presenter's listener, so network results arrive in dataResult and
        // failures in errerResult.
        presenter = new DiscoverPresenter(DiscoverPresenter.DiscoverMode.NEW_DISCOVER);
        presenter.initPresenter(getAttachedActivity());
        presenter.setListener(this);
    }


    @Override
    public void setListener() {
        listView.setOnRefreshListener(this);
        // The cache answer goes to onComplete(Object) or onCacheError. Both paths end by starting
        // a START network load.
        presenter.loadCache(this);
        stateView.setOnRefreshListener(new NoDataRefreshListener());
        // DiscoverHomeTabListener reads viewPager directly, so setViewPager must be called before
        // a HOME action reaches it.
        ParamActionRegistry.getInstance().addAction(
                new DiscoverHomeTabListener(this), "tabdoubleclickkeyfind");

        ParamActionRegistry.getInstance().addAction(
                new DiscoverTopicListener(this),praiseKey);
    }

    /**
     * Finds the first TopicDto with the same author id and tid, copies isgood and recommend_add
     * into it, redraws and stops. With no match the list is left unchanged.
     */
    protected void updateTopic(TopicDto dto) {
        if(adapter==null||adapter.getData()==null){
            return;
        }
        List<BaseItemDto> data=adapter.getData();
        for(int i=0;i<data.size();i++){
            BaseItemDto item=data.get(i);
            if(item ==null){
                continue;
            }
            if(item instanceof TopicDto){
                TopicDto tmp=(TopicDto)item;
                if(tmp.getAuthorid().equals(dto.getAuthorid())&&tmp.getTid().equals(dto.getTid())){
                    tmp.setIsgood(dto.getIsgood());
                    tmp.setRecommend_add(dto.getRecommend_add());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * A pull before any data has arrived is ignored, because discoverItem is still null. Otherwise
     * it reloads from the first page with START.
     */
    @Override
    public void onRefresh() {

        if (discoverItem != null) {
            presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        }
    }

    @Override
    public void onUpload() {
        // There is no next page before the first result arrives. Loading also stops once the count
        // of data_3 rows (DiscoverTagDto) reaches the server total, e.g. 20 with a total of 20.
        if (adapter.getCount() == 0 || page == null) {
            return;
        }

        // Only DiscoverTagDto rows are counted; the search, banner and label rows are not paged.
        int size = 0;
        for (Object item : adapter.getData()) {
            if (item instanceof DiscoverTagDto) {
                size++;
            }
        }
        if (size >= page.getDataTotal()) {
            return;
        }

        presenter.onExecute(DiscoverBiz.StartTaskType.NEXT, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_discover_layout;
    }

    /**
     * Needed by DiscoverHomeTabListener, which refreshes only while this pager shows page 0.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tap on the retry footer that errerResult sets as state 3. It reloads from START, not
            // NEXT, and switches the footer back to state 0.
            case R.id.item_click:
                presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
                listView.getListView().setFooterView(0);
                break;

        }
    }

    /**
     * When rows are showing, a failed load-more (no pull in progress) gets a toast and the
     * tap-to-retry footer, and a failed pull refresh gets ErrorHandler's message. In both cases
     * the spinner stops. With no rows, the whole view shows the load error.
     */
    @Override
    public void errerResult(int i, String s) {
        if (adapter.getCount() > 0) {
            if(!listView.getPullToRefreshView().isRefreshing()){
                ToastUtils.showShortToast(getAttachedActivity(), R.string.loding_more_errer);
                String text=getString(R.string.mzw_click_reopen_date);
                listView.getListView().setFooterView(3,this,text);
            }else{
                ErrorHandler.showError(getAttachedActivity(), i);
            }
            listView.setRefreshing(false);
        } else {
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
    }

    /**
     * No cache is available, so the first network load starts at once under a full-screen spinner.
     */
    @Override
    public void onCacheError(Result result) {
        presenter.onExecute(DiscoverBiz.StartTaskType.START, true);
        stateView.show(ZzStateView.NetState.LOADING);
    }

    /**
     * A page-1 result resets the list to a fresh search row and hides both footers; later pages
     * append. Banner and label rows come from the presenter, while data_3 is added directly.
     */
    @Override
    public void dataResult(Object o, Page page1, int i) {
        discoverItem = (NewDiscoverBaseItemDto) o;

        // This branch is how the cached rows from applyDiscoverData get replaced by the first
        // network page.
        if (page1.getPage() == 1) {
            adapter.clearData();
            adapter.addData(new SearchDiscoverBean());
            setFooterVisible(false);
            listView.getListView().setFooterView(0);
        }
        if (discoverItem != null && discoverItem.getData_1() != null && discoverItem.getData_1().size() > 0)
            adapter.addData(presenter.getBannerList());
        if (discoverItem != null && discoverItem.getData_2() != null && discoverItem.getData_2().size() > 0)
            adapter.addData(presenter.getLabelList());
        if (discoverItem != null && discoverItem.getData_3() != null && discoverItem.getData_3().size() > 0)
            adapter.addData(discoverItem.getData_3());
        // An empty topic list with rows present shows end footer state 1. With only the search row,
        // EMPTY is shown only when all three lists are empty.
        boolean noTopics = discoverItem == null || discoverItem.getData_3() == null || discoverItem.getData_3().size() == 0;
        // After a page-1 reset the search row alone counts 1, so a count above 1 here means
        // banner, label or earlier rows are present.
        if (adapter.getCount() > 1 && noTopics) {
            listView.getListView().setFooterView(1);
            stateView.show(ZzStateView.NetState.CONTENT);
        } else if (adapter.getCount() <= 1 && noTopics) {
            if (discoverItem == null || ((discoverItem.getData_1() == null || discoverItem.getData_1().size() <= 0)
                    && (discoverItem.getData_2() == null || discoverItem.getData_2().size() <= 0))) {
                stateView.show(ZzStateView.NetState.EMPTY);
            }else {
                stateView.show(ZzStateView.NetState.CONTENT);
            }
        } else {
            stateView.show(ZzStateView.NetState.CONTENT);
        }
        //判断是否是最后一页
        if (page1.getPage() == page1.getPageTotal()) {
            // The paging footer is hidden, not removed, so a refresh can bring paging back.
            listView.getListView().setFooterView(2);
            // The recommend-label button shows only when the current page equals the page total,
            // for example page 3 of 3.
            setFooterVisible(true);
        }


        adapter.notifyDataSetChanged();
        // Stored after rendering; onUpload compares the data_3 count against this page's total.
        this.page = page1;
        listView.setRefreshing(false);
    }

     /**
      * The footer button opens the recommended-label screen through RecommendLabelClickListener.
      */
     private void addFooter() {
        View footer = View.inflate(getAttachedActivity(), R.layout.new_discover_footer_layout, null);
        footerButton =  (Button)footer.findViewById(R.id.new_discover_footer_btn);
        footerButton.setOnClickListener(new RecommendLabelClickListener(DiscoverFragement.this));

        listView.getListView().addFooterView(footer);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space. Only the button is toggled;
     * the footer view stays attached.
     */
    private void setFooterVisible(boolean isVisible){
        if(isVisible != false){
            footerButton.setVisibility(View.VISIBLE);
        }
        else{
            footerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete(List list) {

    }

    /**
     * Appends the cached rows without clearing, shows content, then starts a START load under the
     * pull spinner. The page-1 result in dataResult clears and replaces these rows, and page stays
     * null until then.
     */
    public void applyDiscoverData(BaseDto dto) {


        discoverItem = (NewDiscoverBaseItemDto) dto;
        adapter.addData(new SearchDiscoverBean());
        if (discoverItem != null && discoverItem.getData_1() != null && discoverItem.getData_1().size() > 0)
            adapter.addData(presenter.getBannerList());
        if (discoverItem != null && discoverItem.getData_2() != null && discoverItem.getData_2().size() > 0)
            adapter.addData(presenter.getLabelList());
        if (discoverItem != null && discoverItem.getData_3() != null && discoverItem.getData_3().size() > 0)
            adapter.addData(discoverItem.getData_3());

        stateView.show(ZzStateView.NetState.CONTENT);
        listView.setRefreshing(true);
        presenter.onExecute(DiscoverBiz.StartTaskType.START, false);

        adapter.notifyDataSetChanged();
    }

    /**
     * Opens MainSearchActivity in LABEL_SEARCH mode.
     */
    class SearchClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            ActivityUtils.startMainSearchActivity(getAttachedActivity(), MainSearchActivity.SearchType.LABEL_SEARCH);
        }
    }


    /**
     * Retry from the state view: it shows the spinner and reloads from the first page.
     */
    class NoDataRefreshListener implements ZzStateView.IRefreshListener {

        @Override
        public void onNodataRefresh(View view) {
            stateView.show(ZzStateView.NetState.LOADING);
            presenter.onExecute(DiscoverBiz.StartTaskType.START, false);
        }
    }
}
