/*
 * Shows the circle home page as one sectioned list with four groups: banners, categories, joined
 * circles and a paged list of circles. loadData shows a loading state and asks CircleListPresenter
 * for cached data. The cache callbacks then go to loadFinishCacheData, which either fetches the
 * first page from the network or shows the cached content and starts a pull refresh. Network pages
 * arrive in dataResult or errerResult; isBack and isRefrsh coordinate paging and refresh between
 * those callbacks and onUpload. Join and unjoin requests go through CircleJoinPresenter, whose
 * JoinItemBtnClickListener edits the joined group in place. onResume reloads when the login user
 * changes or the message monitor has flagged a reload.
 */
package com.elneria.app.presentation.view.fragements.circle;

import android.view.View;
import android.widget.BaseAdapter;

import com.statistics.sdk.core.StatisticsAgent;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.group.BaseGroup;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.widget.headergroup.SubfieldAdapterType;
import com.elneria.app.dia.widget.listview.ResultsListView;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.homecircle.CircleJoinBiz;
import com.elneria.app.presentation.model.business.homecircle.CircleListDetailBiz;
import com.elneria.app.presentation.model.dto.circle.CircleBannerData;
import com.elneria.app.presentation.model.dto.circle.CircleBannerList;
import com.elneria.app.presentation.model.dto.circle.CircleBean;
import com.elneria.app.presentation.model.dto.circle.CircleCategory;
import com.elneria.app.presentation.model.dto.circle.CircleCategoryList;
import com.elneria.app.presentation.model.dto.circle.CircleHomeList;
import com.elneria.app.presentation.model.dto.circle.CircleJoinList;
import com.elneria.app.presentation.model.dto.circle.TransData;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.homecircle.CircleJoinPresenter;
import com.elneria.app.presentation.presenter.homecircle.CircleListPresenter;
import com.elneria.app.presentation.presenter.homecircle.ICirclePresenterCallBack;
import com.elneria.app.presentation.view.BaseFragment;
import com.elneria.app.presentation.view.widgets.ZzStateView;
import com.elneria.app.presentation.view.wrap.CircleCategoryWrap;
import com.elneria.app.presentation.view.wrap.CircleCommonWrap;
import com.elneria.app.presentation.view.wrap.CircleHotBannerWrap;
import com.elneria.app.presentation.view.wrap.CircleJoinWrap;
import com.elneria.app.presentation.view.wrap.OnWrapItemClickListener;
import com.elneria.app.presentation.view.wrap.TransWrap;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;
import org.elrivex.mini.utils.MessageTotalMonitor;

/**
 * 圈子首页
 */
public class Zz_HomeCircleFragement extends BaseFragment implements
        android.view.View.OnClickListener, ResultsListView.OnRefreshListener,
        CacheDataListener<CircleHomeList>, ICirclePresenterCallBack, ZzStateView.IRefreshListener, OnWrapItemClickListener {
    /**
     * Static, so every instance of this fragment shares the value; JoinItemBtnClickListener writes
     * both flags after a join or unjoin succeeds.
     */
    public static boolean isCircleNull = true;
    public static boolean isCircleAdd = true;
    /**
     * Maps the wf_type of each group bean to the wrap registered under the same number in
     * getAdapter; it holds the four groups at positions 0 to 3.
     */
    private SubfieldAdapterType<Strong_BaseBean, BaseGroup<Strong_BaseBean>> mAdapter;
    private ResultsListView mListView;
    private ZzStateView mStateView;
    /**
     * True while a pull refresh request is outstanding; dataResult clears the fourth group's rows
     * only when it is set, and every result path resets it.
     */
    private boolean isRefrsh = false;
    /**
     * Set when a page load fails while rows are already shown; onUpload then shows the retry
     * footer instead of requesting, and clicking that footer clears it.
     */
    private boolean isError = false;
    /**
     * Raised by the message monitor callback and consumed on the next onResume.
     */
    boolean isReload = false;

    /**
     * Paging state from the most recent network result; it stays null until the first one arrives,
     * and onUpload treats null as having no further pages.
     */
    private Page mPage;

    /**
     * dao presenter
     */
    private CircleListPresenter mPresenter;
    private CircleJoinPresenter mJoinPresenter;
    /**
     * Carries the circle being joined or unjoined from the click to the presenter's result.
     */
    private JoinItemBtnClickListener mJoinListener;

    /**
     * The four groups in display order, built by initGroupData.
     */
    private List<BaseGroup<Strong_BaseBean>> mDatas;

    private BaseGroup<Strong_BaseBean> bannerGroup;
    private BaseGroup<Strong_BaseBean> categroyGroup;
    private BaseGroup<Strong_BaseBean> joinGroup;
    private BaseGroup<Strong_BaseBean> circlesGroup;

    /**
     * True when no list request is outstanding; onUpload asks for the next page only then, which
     * keeps at most one nextTask waiting for a result.
     */
    private boolean isBack = true;
    /**
     * "nouser" marks the logged-out state so onResume can tell when a different user appears.
     */
    private String userId = "nouser";
    /**
     * Login state as of the last check, compared in onResume to detect a login or logout.
     */
    private boolean isLoginState;

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.circle_listview);
        mStateView = (ZzStateView) findViewById(R.id.stateview);
        // Lets the state view swap the list with its loading, error and no-result views.
        mStateView.setContentView(mListView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, under the same page name.
        StatisticsAgent.getInstance().onPageEnd("Zz_HomeCircleFragement");
    }

    @Override
    public void onDestroy() {
        // Uses the same key that setListener registered with.
        MessageTotalMonitor.getInstance().unregister(Zz_HomeCircleFragement.class.getName());
        super.onDestroy();
    }

    @Override
    public void initData() {
        mListView.initHeaderTime(Zz_QuanziListFragementv2.class);
        mListView.setDividerHeight(0);
        // Must run before the adapter gets mDatas and before any presenter result arrives, because
        // parseBean writes into these groups.
        initGroupData();
        mPresenter = new CircleListPresenter(getActivity());
        mJoinPresenter = new CircleJoinPresenter(getContext());

        // getAdapter also assigns the field, so this local and this.mAdapter on the next line are
        // the same object.
        BaseAdapter mAdapter = getAdapter();
        this.mAdapter.addGroupList(mDatas);
        mListView.setAdapter(mAdapter,getActivity());
        mStateView.setNoResultContent(getActivity().getResources().getString(R.string.string_load_error));

        // Recorded at init so onResume can detect a later login or logout.
        isLoginState = AccountManager.getInstance().isLogin();
        if (isLoginState) {
            userId = AccountManager.getInstance().getUser().getUid();
        }
    }


    @Override
    public void setListener() {
        // Relies on initData having created the presenters, since mPresenter is dereferenced here.
        mListView.setonRefreshListener(this);
        mStateView.setOnRefreshListener(this);
        mPresenter.registerListener(this);
        mJoinListener = new JoinItemBtnClickListener();
        mJoinPresenter.registerListener(mJoinListener);
        // Registered under the class name; onDestroy unregisters with the same key.
        MessageTotalMonitor.getInstance().register(mMonitorCallback,Zz_HomeCircleFragement.class.getName());
    }


    /**
     * Only sets a flag; the reload itself waits for the next onResume.
     */
    MessageTotalMonitor.MessageMonitorCallback mMonitorCallback = new MessageTotalMonitor.MessageMonitorCallback() {
        @Override
        public void AppOperation(Object obj) {
            isReload = true;
        }
    };

    /**
     * 填充圈子数据
     */
    private CircleBean CreateCircle(CircleBean from) {
        // Builds a separate bean with eleven fields copied, so the joined list gets its own object
        // rather than the row shown in the lower list.
        CircleBean to = new CircleBean();
        to.setFid(from.getFid());
        to.setName(from.getName());
        to.setIcon(from.getIcon());
        to.setThreads(from.getThreads());
        to.setPosts(from.getPosts());
        to.setDesc(from.getDesc());
        to.setFounderuid(from.getFounderuid());
        to.setFoundername(from.getFoundername());
        to.setMembernum(from.getMembernum());
        to.setJoin(from.getJoin());
        to.setTodayposts(from.getTodayposts());
        return to;
    }

    @Override
    public void loadData() {
        // The presenter reports back through onComplete when cached data exists or through
        // onCacheError when it does not.
        mStateView.show(ZzStateView.NetState.LOADING);
        mPresenter.startCacheData(this);
    }

    public void refrshData() {
        // Clearing isBack blocks onUpload from paging until the first page arrives.
        isBack = false;
        mStateView.show(ZzStateView.NetState.LOADING);
        mPresenter.firstTask();
    }

    public void hasDataRefreshData() {
        // Shows the pull header, then runs the same request as a manual pull refresh.
        mListView.refreshingTop();
        onRefresh();
    }

    public void loadFinishCacheData() {

		/*
         * 当缓存没数据进行请求网络刷新，否则显示缓存数据进入界面刷新
		 */
        BaseGroup<Strong_BaseBean> circlesGroup = mAdapter.getPositionGroup(3);
        // Position 3 is the circles group, the fourth one added; example: an empty cache gives
        // size 0, so a full loading fetch runs, while cached rows are shown at once and refreshed
        // behind the header.
        int sizeData = circlesGroup.getChildDatas().size();
        if (sizeData == 0) {
            refrshData();
        } else {
            mStateView.show(ZzStateView.NetState.CONTENT);
            hasDataRefreshData();
        }
    }

    private void initGroupData() {
        mDatas = new ArrayList<BaseGroup<Strong_BaseBean>>();

        bannerGroup = new BaseGroup<Strong_BaseBean>();
        CircleBannerList bannerBean = new CircleBannerList();
        // Each wf_type picks the wrap registered under that number in getAdapter; 4 is registered
        // for commonWrap but is not set on any group bean here.
        bannerBean.setWf_type(1);
        bannerGroup.setGroupData(bannerBean);


        categroyGroup = new BaseGroup<Strong_BaseBean>();
        CircleCategoryList categoryBean = new CircleCategoryList();
        categoryBean.setWf_type(2);
        categroyGroup.setGroupData(categoryBean);


        joinGroup = new BaseGroup<Strong_BaseBean>();
        CircleJoinList joinCircleBean = new CircleJoinList();
        joinCircleBean.setWf_type(3);
        // The joined section gets its two link titles and icons up front, independent of any
        // loaded data.
        joinCircleBean.setTopName(getActivity().getResources().getString(R.string.string_circle_join_my));
        joinCircleBean.setBottomName(getActivity().getResources().getString(R.string.string_circle_join_look));
        joinCircleBean.setTopRid(R.drawable.ic_quanzi_my);
        joinCircleBean.setBottomRid(R.drawable.ic_quanzi_more);
        joinGroup.setGroupData(joinCircleBean);


        circlesGroup = new BaseGroup<Strong_BaseBean>();
        TransData transData = new TransData();
        transData.setWf_type(5);
        circlesGroup.setGroupData(transData);

        // This add order fixes the positions that getPositionGroup(3) and clearGroupChilds(3)
        // depend on.
        mDatas.add(bannerGroup);
        mDatas.add(categroyGroup);
        mDatas.add(joinGroup);
        mDatas.add(circlesGroup);
    }


    private BaseAdapter getAdapter() {
        mAdapter = new SubfieldAdapterType<Strong_BaseBean, BaseGroup<Strong_BaseBean>>(
                getActivity());


        CircleHotBannerWrap bannerWrap = new CircleHotBannerWrap(this);          //Banner
        CircleCategoryWrap categoryWrap = new CircleCategoryWrap(this);         //分类信息
        CircleJoinWrap circleWrap = new CircleJoinWrap(this);               //已加入的圈子
        CircleCommonWrap commonWrap = new CircleCommonWrap(this);             //其他列表
        TransWrap loadingWrap = new TransWrap(this);


        bannerWrap.setOnWrapItemClickListener(this);
        // Category and joined items get dedicated listeners; banner and common rows fall through
        // to this fragment's onItemClick.
        categoryWrap.setOnWrapItemClickListener(mCategoryItemListener);
        circleWrap.setOnWrapItemClickListener(mJoinItemListener);
        commonWrap.setOnWrapItemClickListener(this);


        // Keys must match the wf_type values set in initGroupData.
        mAdapter.addViewObtains(1, bannerWrap);
        mAdapter.addViewObtains(2, categoryWrap);
        mAdapter.addViewObtains(3, circleWrap);
        mAdapter.addViewObtains(4, commonWrap);
        mAdapter.addViewObtains(5, loadingWrap);


        return mAdapter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.zz_circle_fragment_layout2;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_HomeCircleFragement");
        boolean isCanLoad = false;
        // Skips the check when onResume runs before initData has built the adapter.
        if (mAdapter != null && circlesGroup.getChildDatas() != null) {
            // Example: logged out at init and logged in now, so the states differ and a reload is
            // due; the uid also differs from "nouser", which sets the same flag.
            if (isLoginState != AccountManager.getInstance().isLogin()) {
                isCanLoad = true;
                isLoginState = AccountManager.getInstance().isLogin();
            }

            if (AccountManager.getInstance().isLogin()) {
                String temp = AccountManager.getInstance().getUser().getUid();
                if (!userId.equals(temp)) {
                    userId = temp;
                    isCanLoad = true;

                }
            } else {
                // Resetting to the sentinel makes any later login count as a new user.
                userId = "nouser";
            }
        }

        // Either trigger clears the monitor flag and starts a refresh behind the pull header.
        if (isReload || isCanLoad) {
            isReload = false;
            hasDataRefreshData();
        }
    }

    @Override
    public void onRefresh() {
        // Marks the request as a refresh so dataResult replaces the circle rows instead of
        // appending.
        isRefrsh = true;
        isBack = false;
        mPresenter.firstTask();
    }

    @Override
    public void onUpload() {
        // Example: page 3 of 3 shows the end footer 1; with more pages, a failed load shows retry
        // footer 3, otherwise footer 0 shows and the next page is requested if none is pending.
        if (null == mPage || mPage.getPageTotal() <= mPage.getPage()) {
            mListView.setFooterView(1);
        } else {
            if (isError) {
                mListView.setFooterView(
                        3, this,
                        getMString(R.string.string_load_error));
            } else {
                mListView.setFooterView(0);
                if (isBack) {
                    isBack = false;
                    mPresenter.nextTask();
                }

            }
        }

    }

    @Override
    public void onNodataRefresh(View RefreshView) {
        // Retry from the state view restarts with the full loading state.
        refrshData();
    }

    @Override
    public void dataResult(Object data, Page page, int code) {
        // mPage has to be set before parseBean, which reads the page number; isBack goes true so
        // paging can resume.
        mPage = page;
        isBack = true;
        if (code == 1 && data instanceof CircleHomeList) {
            CircleHomeList homeList = (CircleHomeList) data;

            if (isRefrsh) {
                // Only the fourth group's rows are cleared; parseBean replaces the first three
                // groups wholesale on page 1.
                mAdapter.clearGroupChilds(3);
                mListView.onRefreshComplete();
                mListView.daoClear();
                isRefrsh = false;
            }

            parseBean(homeList, false);

            mStateView.show(ZzStateView.NetState.CONTENT);

            mAdapter.notifyDataSetChanged();
            // Shows the end footer as soon as the last page has been appended.
            if (mPage.getPage() >= mPage.getPageTotal()) {
                mListView.setFooterView(1);
            }

        } else {
            // Any code other than 1, or a payload that is not a CircleHomeList, is handled as a
            // failure.
            ErrorReporter.report(code);

            if (isRefrsh) {
                mListView.onRefreshComplete();
                mListView.daoClear();
                isRefrsh = false;
            }

            // With no circle rows the whole view shows the error; with rows present, a retry
            // footer appears instead.
            if (mAdapter.getPositionGroup(3).getChildDatas().size() == 0) {
                ZzStateView.NetState err = ZzStateView.NetState.LOADERROR;
                mStateView.show(err);
            } else if (!isRefrsh) {
                isError = true;
                mListView.setFooterView(
                        3, this,
                        getMString(R.string.string_load_error));
            }

        }
    }

    private void parseBean(CircleHomeList homeList, boolean isCache) {
        // List_1 to list_4 feed the banner, category, joined and circle sections in that order.
        List<CircleBannerData> bannerList = homeList.getList_1();
        List<CircleCategory> categoryList = homeList.getList_2();
        List<CircleBean> joinList = homeList.getList_3();
        List<CircleBean> circleList = homeList.getList_4();

        CircleBannerList bannerGroupData = (CircleBannerList) bannerGroup.getGroupData();
        CircleCategoryList categoryGroupData = (CircleCategoryList) categroyGroup.getGroupData();
        CircleJoinList joinGroupData = (CircleJoinList) joinGroup.getGroupData();

        // The top three sections are replaced only from cache or page 1; for example, page 2
        // leaves banners as they are and only appends circles.
        if (isCache || mPage.getPage() == 1) {
            bannerGroupData.setBannerList(bannerList);
            categoryGroupData.setCategoryList(categoryList);
            joinGroupData.setCircleList(joinList);
        }


        // Rows are only appended here; clearing happens in dataResult during a refresh.
        if (circleList.size() > 0) {
            List<Strong_BaseBean> circleGroupData = circlesGroup.getChildDatas();
            circleGroupData.addAll(circleList);
        }
    }

    @Override
    public void errerResult(int code, String msg) {
        // Re-enables paging even though the request failed.
        isBack = true;
        if (isRefrsh) {
            mListView.onRefreshComplete();
            mListView.daoClear();
            isRefrsh = false;
        }

        int sizeData = mAdapter.getPositionGroup(3).getChildDatas().size();

        if (sizeData == 0) {
            mStateView.show(ZzStateView.NetState.LOADERROR);
        } else if (!isRefrsh && code != ErrorHandler.CODE_LOGIN_INVALID) {
            isError = true;
            mListView.setFooterView(
                    3, this,
                    getMString(R.string.string_load_error));
        }


        ErrorReporter.report(code);
        MActivityUtils.startUnValidLoginActivity(getActivity(),code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The retry footer sends this view id; clearing isError lets onUpload request the page
            // again.
            case R.id.item_click:
                isError = false;
                onUpload();
                break;

        }
    }


    @Override
    public void onItemClick(View v, Object... vs) {
        // The view id tells apart a banner image, a circle row and the button on that row.
        switch (v.getId()) {
            case R.id.bannerimg:
                operateBannerData(vs);
                break;

            case R.id.rl_circle_container:
                operateCircleItem(vs);
                break;

            case R.id.rl_btn_container:
                operateCircleBtn(vs);
                break;

            default:
                break;
        }
    }


    private void operateCircleItem(Object[] vs) {
        // Wraps pass the clicked item as the first extra argument.
        if (vs != null && vs.length > 0 && vs[0] instanceof CircleBean) {
            CircleBean bean = (CircleBean) vs[0];
            MActivityUtils.startCircleActivity(getContext(), bean.getFid(), bean.getName());
            EventAnalysisManager.getInstance(getContext()).analysisCircle(EventContants.EventCircleType.CIRCLE_CLICK_COMMEND, bean.getFid() + "," + bean.getName());
        }
    }


    private void operateCircleBtn(Object[] vs) {
        if (vs != null && vs.length > 0 && vs[0] instanceof CircleBean) {
            CircleBean bean = (CircleBean) vs[0];
            // The second extra argument chooses between toggling membership and opening the
            // circle.
            boolean isJoin = (Boolean) vs[1];
            if (isJoin) {
                if (!AccountManager.getInstance().isLogin()) {
                    // Joining needs an account, so logged-out users are sent to login instead.
                    MActivityUtils.startLoginActivity(getActivity());
                } else {
                    // Stored before the request so the result listener knows which bean to update.
                    mJoinListener.setOperateCircle(bean);
                    // This progress message is closed by endMessage in JoinItemBtnClickListener on
                    // both the success and error paths.
                    showMessage(getMString(R.string.string_load_ing));
                    // A join value of 0 means not joined, so the request joins; any other value
                    // unjoins.
                    if (bean.getJoin() == 0) {
                        mJoinPresenter.onExecute(CircleJoinBiz.JoinType.JOIN, bean.getFid());
                        EventAnalysisManager.getInstance(getContext()).analysisCircle(EventContants.EventCircleType.CIRCLE_CLICK_ADD, bean.getFid() + "," + bean.getName());
                    } else {
                        mJoinPresenter.onExecute(CircleJoinBiz.JoinType.UNJOIN, bean.getFid());
                        EventAnalysisManager.getInstance(getContext()).analysisCircle(EventContants.EventCircleType.CIRCLE_CLICK_UNADD, bean.getFid() + "," + bean.getName());
                    }
                }
            } else {
                MActivityUtils.startCircleActivity(getContext(), bean.getFid(), bean.getName());

            }
        }
    }

    private void operateBannerData(Object[] vs) {
        if (vs != null && vs.length > 0 && vs[0] instanceof CircleBannerData) {
            CircleBannerData data = (CircleBannerData) vs[0];
            // The analytics label is the banner id, "--", the title and a trailing colon.
            EventAnalysisManager.getInstance(getActivity()).analysisCircle(EventContants.EventCircleType.CIRCLE_CLICK_BANNER, data.getId() + "--" + data.getTitle() + ":");
            MActivityUtils.startTidActivity(getContext(), data.getId(), "");
            // Stores the article source string in memory before the detail screen reads it.
            MemoryCache.put("zhuge_article_source",
                    Zz_Application.getApplication().getResources().getString(R.string.zhuge_article_circle));
        }
    }

    @Override
    public void onCacheError(Result result) {
        // A failed cache read takes the same path as an empty one, which leads to a network fetch.
        loadFinishCacheData();
    }

    @Override
    public void onComplete(CircleHomeList data) {
        // isCache short-circuits the page check in parseBean, which matters because mPage is still
        // null before any network result.
        parseBean(data, true);
        mAdapter.notifyDataSetChanged();
		/*
		 * 进入判断，是否进行刷新
		 */
        loadFinishCacheData();
    }

    @Override
    public void onComplete(List<CircleHomeList> data) {

    }

    /**
     * Handles join and unjoin results for the bean set by setOperateCircle; a second click before
     * the result arrives replaces that bean.
     */
    public class JoinItemBtnClickListener implements IBasePresenterLinstener {

        private CircleBean mBean;

        public void setOperateCircle(CircleBean bean) {
            mBean = bean;
        }

        @Override
        public void dataResult(Object data, Page page, int code) {
            // On success the payload is the JoinType that was executed.
            if (code == 1) {
                if (data != null) {
                    CircleJoinBiz.JoinType type = (CircleJoinBiz.JoinType) data;
                    if (type == CircleJoinBiz.JoinType.JOIN) {
                        // Updating the shared bean changes its row in the lower list after
                        // notifyDataSetChanged.
                        mBean.setJoin(1);
                        CircleBean circle = CreateCircle(mBean);
                        CircleJoinList joinGroupData = (CircleJoinList) joinGroup.getGroupData();
                        List<CircleBean> list = joinGroupData.getCircleList();
                        if (list == null) {
                            list = new ArrayList<>();
                            joinGroupData.setCircleList(list);
                        }
                        // The copy goes to the front of the joined list, creating that list first
                        // when it is missing.
                        list.add(0, circle);

                        if (list.size() == 0) {
                            isCircleNull = false;
                            isCircleAdd = true;
                        } else {
                            isCircleNull = true;
                            isCircleAdd = false;
                        }
                        Toast(getMString(R.string.string_mycircle_join_success));
                    } else {
                        // Marks the shown bean as not joined before removing its copy.
                        mBean.setJoin(0);
                        CircleBean _b = CreateCircle(mBean);

                        CircleJoinList joinGroupData = (CircleJoinList) joinGroup.getGroupData();
                        List<CircleBean> list = joinGroupData.getCircleList();
                        if (list == null) {
                            list = new ArrayList<>();
                            joinGroupData.setCircleList(list);
                        }
                        // Removal matches through CircleBean.equals, since the argument is a fresh
                        // copy rather than the stored object.
                        list.remove(_b);
                        if (list.size() == 0) {
                            isCircleNull = false;
                        } else {
                            isCircleNull = true;
                        }
                        Toast(getMString(R.string.string_mycircle_unjoin_success));
                    }
                    // Refreshes both the joined section and the lower row's button.
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                Toast(getMString(R.string.string_mycircle_failed));
            }
            // Runs on every result path to close the progress started in operateCircleBtn.
            endMessage();
        }

        @Override
        public void errerResult(int code, String msg) {
            // The error code goes to the login-handling helper before the progress message is
            // closed.
            MActivityUtils.startUnValidLoginActivity(getActivity(), code);
            endMessage();
        }
    }

    OnWrapItemClickListener mCategoryItemListener = new OnWrapItemClickListener() {
        @Override
        public void onItemClick(View v, Object... vs) {
            // Opens the category circle list for the clicked category and logs its title.
            if (vs != null && vs.length > 0 && vs[0] instanceof CircleCategory) {
                CircleCategory bean = (CircleCategory) vs[0];
                MActivityUtils.startCircleDetailList(getContext(), CircleListDetailBiz.DetailCircleType.CATEGORYCIRCLE, bean, null);
                EventAnalysisManager.getInstance(getActivity()).analysisCircle(EventContants.EventCircleType.CIRCLE_CLICK_PINGDAO, bean.getTitle() + "--" + ":");
            }
        }
    };

    OnWrapItemClickListener mJoinItemListener = new OnWrapItemClickListener() {
        @Override
        public void onItemClick(View v, Object... vs) {
            // Both the "look all" link and the manager entry open the user's own circle list;
            // other clicks open a single joined circle.
            if (v.getId() == R.id.rl_look_all_container || v.getId() == R.id.circle_manager) {
                MActivityUtils.startCircleDetailList(getContext(), CircleListDetailBiz.DetailCircleType.MYCIRCLE, null, null);
            } else {
                if (vs != null && vs.length > 0 && vs[0] instanceof CircleBean) {
                    CircleBean bean = (CircleBean) vs[0];
                    MActivityUtils.startCircleActivity(getActivity(), bean.getFid(), bean.getName());
                    EventAnalysisManager.getInstance(getContext()).analysisCircle(EventContants.EventCircleType.CIRCLE_CLICK_NOTICE, bean.getFid() + "," + bean.getName());
                }
            }
        }
    };

}
