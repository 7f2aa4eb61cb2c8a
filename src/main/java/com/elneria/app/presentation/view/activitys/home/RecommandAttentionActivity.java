/*
 * Lists recommended people to follow for the person id passed in the intent, loading cached
 * entries first and then pages from RecommandAttentionPresenter. loadData starts the cache read,
 * whose list result or error ends in updateContentState. That method fetches page one behind a
 * loading view, or shows the cached items and refreshes them. Network pages arrive in dataResult
 * or errerResult, where the refreshing and loadError flags decide whether to replace or extend the
 * list and hold back paging after a failure. Follow buttons go through AttentionListPresenter, and
 * the optional bottom view closes the screen once someone is followed.
 */
package com.elneria.app.presentation.view.activitys.home;

import android.view.View;
import android.widget.BaseAdapter;

import com.elneria.app.R;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionListPresenter;
import com.elneria.app.presentation.presenter.attention.RecommandAttentionPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.AttentionPersonAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

public class RecommandAttentionActivity extends BaseNavigationActivity implements
        View.OnClickListener, ZzStateView.IRefreshListener, PullToRefreshView.OnRefreshListener, CacheDataListener,
        PresenterResultListener,  AccountRegistry.FlagListener,ItemClickListener {

    private CommonalityListView listView;
    private WrapAdapter<BaseItemDto> adapter;
    private ZzStateView stateView;
    private RecommandAttentionPresenter recommendPresenter;
    private Page page;
    /**
     * True from onRefresh until the next result; a successful result while it is set clears the
     * list first, so the refresh replaces it.
     */
    private boolean refreshing=false;
    /**
     * Set by a failed page load while items are shown; onUpload then keeps the error footer until
     * a tap on it clears the flag.
     */
    private boolean loadError=false;
    private View bottomView;
    private boolean showBottom;
    /**
     * Intent extra; when true, the bottom view is shown and its click runs finishIfFollowed.
     */
    public static final String EXTRA_SHOW_BOTTOM="isshowbottom";
    /**
     * Intent extra whose value is passed to every presenter request, cached or network.
     */
    public static final String EXTRA_PERSON_ID = "persion_id";
    private String personId;
    private AttentionListPresenter attentionPresenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommand_attention;
    }

    @Override
    public void initViews() {
        super.initViews();
        listView  = (CommonalityListView) this.findViewById(R.id.recommand_attention_listivew);
        stateView = (ZzStateView) this.findViewById(R.id.stateview);
        stateView.setContentView(listView);
        bottomView=findViewById(R.id.bottom_view);
        listView.getListView().setDividerHeight(0);
    }

    @Override
    public void initData() {
        recommendPresenter = new RecommandAttentionPresenter(this);
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        // Created after createAdapter so it receives the adapter that holds the list items.
        attentionPresenter=new AttentionListPresenter(this,listView.getListView(),adapter,1);
        // Reads the intent here so that personId is set before loadData starts the cache read.
        readIntent();
    }

    private void readIntent(){
        showBottom=getIntent().getBooleanExtra(EXTRA_SHOW_BOTTOM,false);
        personId=getIntent().getStringExtra(EXTRA_PERSON_ID);
        if (showBottom){
            bottomView.setVisibility(View.VISIBLE);
        }else {
            bottomView.setVisibility(View.GONE);
        }
    }
    @Override
    public void initListeners(){
        super. initListeners();
        listView.setOnRefreshListener(this);
        recommendPresenter.registerListener(this);
        bottomView.setOnClickListener(this);
        LoginManager.getInstance().setCallback(this,RecommandAttentionActivity.class.getSimpleName());
    }

    private BaseAdapter createAdapter() {
        adapter  = new WrapAdapter<BaseItemDto>(this);
        AttentionPersonAdapter personAttentionWrap = new AttentionPersonAdapter();
        personAttentionWrap.setItemClickListener(this);
        // Only one wrap is registered, for type 1; its item clicks come back to onItemEvent.
        adapter.registerWrap(1,personAttentionWrap);
        return adapter;
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        recommendPresenter.startCacheData(this,personId);
    }

    @Override
    public void onNodataRefresh(View view) {
        showLoadingAndFetch();
    }

    public void updateContentState(){
        if (adapter.getItems().size() == 0) {
            showLoadingAndFetch();
        } else {
            showContent();
        }
    }

    private void showContent(){
        stateView.show(ZzStateView.NetState.CONTENT);
        // The refresh indicator is shown unconditionally before the background refresh starts.
        listView.setRefreshing(true);
        onRefresh();
    }

    private void showLoadingAndFetch() {
        stateView.show(ZzStateView.NetState.LOADING);
        recommendPresenter.firstTask(personId);
    }

    @Override
    public void onCacheError(Result result) {
        updateContentState();
    }

    @Override
    public void onComplete(Object data) {
        onPersonLoaded((AttentionPersionDto) data);
    }
    public void onPersonLoaded(AttentionPersionDto data){

    }

    @Override
    public void onComplete(List list) {
        // The cached list arrives here; its items are appended, and updateContentState then picks
        // loading or content by the item count.
        appendPersons(list);
        adapter.notifyDataSetChanged();
        updateContentState();
    }

    /**
     * Each person is marked to show its content without a header; a null list adds nothing.
     */
    private void appendPersons(List<AttentionPersionDto> persons){
        for (int i=0;persons!=null&&i<persons.size();i++){
            AttentionPersionDto attentionPerson=persons.get(i);
            attentionPerson.setShowContent(true);
            attentionPerson.setShowHeader(false);
            adapter.addItem(attentionPerson);
        }
    }

    @Override
    public void dataResult(Object result, Page page, int action) {
        this.page=page;
        // Success is action 1 with a non-null result, which is cast unchecked to a list of
        // AttentionPersionDto.
        if(action == 1 && result != null) {
            List<AttentionPersionDto> lists = (List<AttentionPersionDto>) result;
           if (refreshing){
               adapter.clear();
               listView.setRefreshing(false);
               refreshing=false;
               loadError=false;
           }
            appendPersons(lists);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();
            // handleEmpty runs after the content view is shown, so an empty first page switches it
            // to the empty state.
            handleEmpty(page);
            if (page.getPage() >= page.getPageTotal()) {
                listView.getListView().setFooterView(1);
            }
        } else {
            ErrorHandler.handleError(getContext(),action);
            // A failed refresh only stops the spinner; loadError is set only for a failed
            // next-page load while items are shown.
            boolean wasRefresh=refreshing;
            if (refreshing){
                listView.setRefreshing(false);
                refreshing=false;
            }
            if (adapter.getItems().size()==0){
                stateView.show(ZzStateView.NetState.LOADERROR);

            }else {
                if (!wasRefresh){
                    loadError=true;
                    listView.getListView().setFooterView(3,this,getStringRes(R.string.string_load_error));
                }
            }
        }
    }

    private void handleEmpty(Page page) {
        // Only an empty result set on page 1 counts as empty; e.g. dataTotal 0 on page 2 leaves
        // the content view as it is.
        if (page.getDataTotal()==0&&page.getPage()==1){
            stateView.setEmptyTvAndBtnContent(getStringRes( R.string.string_intrest_info_no_data_info),"");
            stateView.show(ZzStateView.NetState.EMPTY);
        }
    }

    @Override
    public void errerResult(int reason, String errer) {
        // Same handling as the failure branch of dataResult, except that ErrorHandler receives the
        // reason and runs last.
        boolean wasRefresh=refreshing;
        if (refreshing){
            listView.setRefreshing(false);
            refreshing=false;
        }
        if (adapter.getItems().size()==0){
            stateView.show(ZzStateView.NetState.LOADERROR);
        }else {
            if (!wasRefresh){
                loadError=true;
                listView.getListView().setFooterView(3,this,getStringRes(R.string.string_load_error));
            }
        }
        ErrorHandler.handleError(getContext(),reason);
    }

    @Override
    public void onRefresh() {
        refreshing=true;
        recommendPresenter.firstTask(personId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUpload() {
        // Requests the next page only while the page total exceeds the current page; e.g. page 1
        // of 3 asks for more, page 3 of 3 sets footer 1.
        if (page!=null&&page.getPageTotal()>page.getPage()){
            if (loadError){
                listView.getListView().setFooterView(3,this,getStringRes(R.string.string_load_error));
            }else {
                listView.getListView().setFooterView(0);
                recommendPresenter.nextTask(personId);
            }
        }
        else {
            listView.getListView().setFooterView(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bottom_view: {
                finishIfFollowed();
                break;
            }
            case R.id.item_click: {
                loadError=false;
                onUpload();
                break;

            }
        }
    }

    /**
     * Records the click, then closes the screen only if at least one listed person has follow
     * state 1 or 3; e.g. states 0 and 3 finish, all 0 shows the no-people toast, and an empty list
     * shows the no-data toast.
     */
    private void finishIfFollowed(){
        EventTracker.getInstance().trackInterestedDeterminePopClick(this);
        if(adapter!=null&&adapter.getItems()!=null&&adapter.getItems().size()>0){
            List<BaseItemDto> data= adapter.getItems();
            boolean havefollwer=false;
            for(int i=0;i<data.size();i++){
                AttentionPersionDto dto=(AttentionPersionDto) data.get(i);
                if(dto.getIs_follow()==1||dto.getIs_follow()==3){ //已关注 互相关注
                    havefollwer=true;
                }
            }
            if(havefollwer){
                finish();
            }else {
                ToastUtils.showShortToast(this,R.string.string_attention_no_people_toast);
            }
        }else{
            ToastUtils.showShortToast(this,R.string.string_attention_no_data_toast);
        }
    }
    /*
    * item  点击*/
    @Override
    public void onItemEvent(View view, Object... params) {
        switch (view.getId()) {
            case R.id.wrap_attention_view: {
                // params[0] must be an AttentionPersionDto and params[1] an Integer button code;
                // the attention fragment's ATTENTION_KEY action runs before the follow request is
                // sent for the person's uid.
                if(params!=null&&params.length>0){
                    Object obj=params[0];
                    if(obj!=null&&obj instanceof AttentionPersionDto){
                        AttentionPersionDto attentionPerson=(AttentionPersionDto)params[0];
                        int button = (Integer)params[1];
                        ActionRegistry.getInstance().runAction(AttentionFragement.ATTENTION_KEY);
                        attentionPresenter.operateAttention(attentionPerson.getUid(),button);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onFlagChanged(boolean flag) {
        // Any change reported through AccountRegistry closes this screen.
        finish();
    }
}
