/*
 * Shows another user's profile with their topics in a list, plus a bottom bar for follow,
 * add-friend and chat. The uid and name come from Intent extras, and OtherInfoPresenter fetches
 * pages for that uid. The replies fill a WrapAdapter with one profile item followed by rows of up
 * to three topics each. Pull-to-refresh, scroll-to-end paging and footer retry all call the same
 * presenter and all answer in dataResult or errerResult, with the refreshing and loadFailed flags
 * steering each case. Follow requests go through OperateFunctionPresenter and answer in the
 * *WithExtra callbacks, keyed by FunctionType. initListeners uses the presenters and bottom view
 * that initData creates, so it must run after initData.
 */
package com.elneria.app.presentation.view.activitys.otherpeople;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.CustomBTMoveViewV2;
import com.elneria.app.library.widgets.CustomInfoBottomView;
import com.elneria.app.library.widgets.PoppyViewHelper;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz.FunctionType;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyTopicItemBean;
import com.elneria.app.presentation.model.dto.OtherPersionDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.presenter.profile.OtherInfoPresenter;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.adapters.wrap.MyTopicGridAdapter;
import com.elneria.app.presentation.view.adapters.wrap.OtherInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherPersionInfoActivity extends BaseNavigationActivity implements
        View.OnClickListener, ZzStateView.IRefreshListener,
        PullToRefreshView.OnRefreshListener, PresenterResultListener,
        ExtendedResultListener, ItemClickListener {
    /**
     * Intent key for the uid passed to every presenter request. EXTRA_OTHER_NAME only sets the
     * title.
     */
    public static final String EXTRA_OTHER_UID = "otheruid";
    public static final String EXTRA_OTHER_NAME = "othername";
    private WrapAdapter<BaseItemDto> threadAdapter;
    private CommonalityListView topicListView;
    private ZzStateView stateView;
    private OtherInfoPresenter topicPresenter;
    /**
     * Holds the paging info from the latest reply. It stays null until the first reply arrives,
     * and while it is null onUpload shows the end footer.
     */
    private Page page;
    private String otherUid;
    private String otherName;
    private PoppyViewHelper poppyViewHelper;
    /**
     * Set by onRefresh so that the next successful reply first clears the list. A failed refresh
     * only resets this flag and keeps the old items.
     */
    private boolean refreshing = false;
    /**
     * Set when a page after the first fails. While it is true, onUpload shows the retry footer
     * instead of requesting again.
     */
    private boolean loadFailed = false;
    /**
     * Makes sure moveViewHelper.initranslateView runs only once, after the first content is shown.
     */
    private boolean moveViewInitialized = false;
    private OperateFunctionPresenter operatePresenter;
    /**
     * Set only when bindData adds the profile item to an empty list. The bottom bar, chat and
     * follow logic all read it, and they skip their work while it is null.
     */
    private PersionInfoBean persionInfoBean;
    private CustomInfoBottomView bottomInfoView;
    private CustomBTMoveViewV2 moveViewHelper;
    private View bottomMoveView;

    /**
     * 初始化界面的 View
     */
    @Override
    public void initViews() {
        super.initViews();
        topicListView = (CommonalityListView) findViewById(R.id.topic_listivew);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        moveViewHelper = (CustomBTMoveViewV2) findViewById(R.id.bottom_move_view);
        stateView.setContentView(topicListView);
        topicListView.getListView().setDividerHeight(0);

    }

    @Override
    public void initData() {
        topicPresenter = new OtherInfoPresenter(this);
        // threadAdapter is created here, and bindData and releaseImages both rely on it being set.
        topicListView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);
        operatePresenter = new OperateFunctionPresenter(this);
        poppyViewHelper = new PoppyViewHelper(this,
                PoppyViewHelper.PoppyViewPosition.BOTTOM);
        // setMoveView returns the inflated bottom layout, and initBottomContrilView searches
        // inside it. Because of that, this call must come first.
        bottomMoveView = moveViewHelper.setMoveView(
                topicListView.getListView(), R.layout.view_other_persion_bottom,
                CustomBTMoveViewV2.PoppyViewPosition.TOP);
        initBottomContrilView();
        // otherUid is null until this runs, and every firstTask and nextTask call passes it along.
        loadIntentExtras();

    }

    private void loadIntentExtras() {
        Intent ints = getIntent();
        otherUid = ints.getStringExtra(EXTRA_OTHER_UID);
        otherName = ints.getStringExtra(EXTRA_OTHER_NAME);
        setTitleText(otherName);
    }

    /**
     * 初始化BottomView
     */
    private void initBottomContrilView() {
        bottomInfoView = (CustomInfoBottomView) bottomMoveView
                .findViewById(R.id.bottom_view);

    }

    @Override
    public void initListeners() {
        super.initListeners();
        topicListView.setOnRefreshListener(this);
        topicPresenter.registerListener(this);
        bottomInfoView.setOnBottomViewClickListener(this);
        operatePresenter.registerListener(this);
        navigationView.setOnNavClickListener(this);

    }

    /**
     * 创建列表适配器
     */
    private BaseAdapter createAdapter() {
        threadAdapter = new WrapAdapter<BaseItemDto>(this);
        OtherInfoAdapter otherInfoAdapter = new OtherInfoAdapter();
        // The profile item and the topic rows each get their own item adapter, registered under
        // keys 0 and 2.
        threadAdapter.addItemAdapter(0, otherInfoAdapter);
        MyTopicGridAdapter topicAdapter = new MyTopicGridAdapter();
        threadAdapter.addItemAdapter(2, topicAdapter);
        return threadAdapter;
    }

    @Override
    public void loadData() {
        // 显示加载框
        stateView.show(ZzStateView.NetState.LOADING);
        // Asks for the first page. The reply reaches dataResult with method 1 on success.
        topicPresenter.firstTask(otherUid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_info_layout;
    }

    @Override
    public void onNodataRefresh(View v) {
        // Retry from the full-screen error state, which is shown when no items exist yet. It
        // repeats the first-page request.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // 显示加载框
        stateView.show(ZzStateView.NetState.LOADING);
        topicPresenter.firstTask(otherUid);
    }

    private void bindData(OtherPersionDto dto) {
        PersionInfoBean persionInfoBean = dto.getData_1();
        List<TopicDto> topicDtoList = dto.getData_2();
        // The profile item is added only when the list is empty. Later pages keep the existing
        // header, and a successful refresh clears the list first, so the header is rebuilt from
        // the new data.
        if (threadAdapter.getItems().size() == 0) {
            threadAdapter.addItem(persionInfoBean);
            this.persionInfoBean = persionInfoBean;
            updateBottomView();
        }
        // Packs topics into rows of three by reusing the last row while it has room. Example: the
        // last row holds 2 topics and 4 new ones arrive. t1 fills that row to 3, t2 starts a new
        // row, and t3 and t4 join it, giving [t2,t3,t4].
        for (int i = 0; topicDtoList != null && i < topicDtoList.size(); i++) {
            // 取出最后一项数据
            int index = threadAdapter.getItems().size();
            BaseItemDto dto2 = threadAdapter.getItems().get(index - 1);
            // A last item that is null or is the profile item cannot take topics, so a new row is
            // started.
            if (dto2 == null || !(dto2 instanceof MyTopicItemBean)) {
                addTopicThread(topicDtoList, i);
            } else {
                MyTopicItemBean itemBean = (MyTopicItemBean) dto2;
                List<TopicDto> topics = itemBean.getThread();
                if (topics.size() < 3) {
                    topics.add(topicDtoList.get(i));
                } else {
                    addTopicThread(topicDtoList, i);
                }
            }
        }
    }

    /**
     * 更新底部view状态
     */
    private void updateBottomView() {
        if (persionInfoBean != null) {
            // The second left control is shown by addFollow while its request is out. Every bar
            // update hides it again.
            bottomInfoView.setIsShowLeft2(false);
            // An is_follow of 0 or 2 shows the follow button and hides the nav bar's right image.
            // Any other value hides the follow button and shows the right image, which opens the
            // pop menu in onRightImgClick.
            if (persionInfoBean.getIs_follow() == 0
                    || persionInfoBean.getIs_follow() == 2) {
                bottomInfoView.setIsShowLeft(true);
                navigationView.operateRightImgVisible(false);
            } else {
                bottomInfoView.setIsShowLeft(false);
                navigationView.operateRightImgVisible(true);
            }
            // When is_firend is not 1, the right button becomes the add-friend action with its
            // icon hidden. onClick uses the same test to choose between the add-friend request and
            // chat.
            if (persionInfoBean.getIs_firend() != 1) {
                bottomInfoView.setRightIcon(R.drawable.taren_icon_focus);
                bottomInfoView.setIsShowRightIcon(false);
                bottomInfoView
                        .setRightTilte(R.string.string_other_info_add_f);
            }
        }
    }

    private void addTopicThread(List<TopicDto> topicDtoList, int i) {
        MyTopicItemBean itemBean = new MyTopicItemBean();
        itemBean.setThread(new ArrayList<TopicDto>());
        itemBean.getThread().add(topicDtoList.get(i));
        threadAdapter.addItem(itemBean);
    }

    /**
     * 返回个人信息与主题帖数据
     */
    @Override
    public void dataResult(Object object, Page page, int method) {
        // Stored before the method check, so a failed reply also replaces it.
        this.page = page;
        // method 1 with a non-null object counts as success. Every other combination takes the
        // error path below.
        if (method == 1 && object != null) {
            OtherPersionDto dataObj = (OtherPersionDto) object;
            // On a successful refresh the list is cleared so that bindData rebuilds the header and
            // first page from scratch. A pending paging failure is also dropped.
            if (refreshing) {
                threadAdapter.clearItems();
                topicListView.setRefreshing(false);
                refreshing = false;
                loadFailed = false;
            }
            bindData(dataObj);
            stateView.show(ZzStateView.NetState.CONTENT);
            threadAdapter.notifyDataSetChanged();
            // Example: page 3 of 3 shows the end footer (1), while page 2 of 3 leaves the footer
            // to onUpload.
            if (page.getPage() >= page.getPageTotal()) {
                // 已是最后一页了
                topicListView.getListView().setFooterView(1);
            }
            if (!moveViewInitialized) {
                moveViewInitialized = true;
                moveViewHelper.initranslateView();
            }
        } else {
            ErrorHandler.showError(getContext(), method);
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                topicListView.setRefreshing(false);
                refreshing = false;
            }
            // With nothing shown yet, the whole screen switches to the error state, whose retry
            // calls onNodataRefresh. With items already shown, only a failed page (not a failed
            // refresh) gets the retry footer.
            if (threadAdapter.getItems().size() == 0) {
                stateView.show(ZzStateView.NetState.LOADERROR);
            } else {
                if (!wasRefreshing) {
                    // loadFailed stops onUpload from requesting again until the footer retry
                    // (item_click) or a successful refresh clears it.
                    loadFailed = true;
                    topicListView.getListView().setFooterView(
                            3, this,
                            getStringRes(R.string.string_load_error));
                }
            }

        }
    }

    /**
     * Follows the same failure rules as the error path of dataResult, except that the error
     * message is shown last.
     */
    @Override
    public void errerResult(int errerNo, String error) {
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            topicListView.setRefreshing(false);
            refreshing = false;
        }
        if (threadAdapter.getItems().size() == 0) {
            stateView.show(ZzStateView.NetState.LOADERROR);
        } else {
            if (!wasRefreshing) {
                loadFailed = true;
                topicListView.getListView().setFooterView(
                        3, this,
                        getStringRes(R.string.string_load_error));
            }
        }
        ErrorHandler.showError(getContext(), errerNo);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Items are cleared only when the reply succeeds, so the current list stays visible while
        // the refresh is in flight.
        topicPresenter.firstTask(otherUid);
    }

    @Override
    public void onUpload() {
        // More pages remain only while pageTotal is greater than page. Example: page 2 of 3 shows
        // the loading footer (0) and asks for the next page, while page 3 of 3 shows the end
        // footer.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadFailed) {
                topicListView.getListView().setFooterView(
                        3, this,
                        getStringRes(R.string.string_load_error));
            } else {
                topicListView.getListView().setFooterView(0);
                topicPresenter.nextTask(otherUid);
            }
        } else {
            topicListView.getListView().setFooterView(1);
        }
    }

    @Override
    public void onItemClick(View v, Object... values) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bottom_left_container:
                // 添加关注
                addFollow();
                break;
            case R.id.bottom_right_container:
                if (persionInfoBean == null) {
                    break;
                }
                // For a friend, the chat path first checks login and online state. It then saves a
                // copy of the profile as a Bean_UserInfo to the database before opening the chat.
                if (persionInfoBean.getIs_firend() != 1) {
                    // 请求添加好友
                    ActivityUtils.startRequstAddFriendActivity(this,
                            persionInfoBean);
                } else {
                    // 进入聊天
                    if (AttentionItemPresenter.checkLoginAndOnline(this)) {
                        if (persionInfoBean != null) {
                            // 聊天时 更新数据库
                            Bean_UserInfo user = UserInfoGetUtils
                                    .copyUserInfo(persionInfoBean);
                            if (user != null) {
                                AppInitializer.getDatabaseProvider()
                                        .save(user);
                            }
                            // 埋点 他的聊天
                            EventTracker.getInstance().trackHisChatClick(this,
                                    otherUid);
                            ActivityUtils.startChatActivity(this,
                                    persionInfoBean);
                        }
                    }
                }
                break;
            case R.id.wrap_unadd_btn:
                // 取消关注
                cancelFollow();
                break;
            // The footer retry clears loadFailed so that onUpload sends the next-page request
            // again.
            case R.id.item_click:
                loadFailed = false;
                onUpload();
                break;
        }
    }

    private void cancelFollow() {
        if (persionInfoBean != null) {
            // The bottom bar switches to not-following right away, without waiting for the reply.
            // The *WithExtra callbacks below only act on add_attention.
            operatePresenter.onExecute(FunctionType.delete_attention,
                    persionInfoBean.getUid());
            persionInfoBean.setIs_follow(0);
            updateBottomView();
        }
    }

    private void addFollow() {
        if (AttentionItemPresenter.checkLoginAndOnline(this)) {
            if (persionInfoBean != null) {
                // 埋点
                EventTracker.getInstance().trackHisAttentionClick(this,
                        otherUid);
                // Hides the follow button and shows the second left control while the request is
                // out. The reply handlers then redraw the bar through updateBottomView.
                bottomInfoView.setIsShowLeft(false);
                bottomInfoView.setIsShowLeft2(true);
                operatePresenter.onExecute(FunctionType.add_attention,
                        persionInfoBean.getUid());
            }
        }
    }

    @Override
    public void dataResultWithExtra(Object object, Page page, int method,
                                    Object extraObj) {
        // extraObj carries the FunctionType of the request that this reply belongs to.
        FunctionType type = (FunctionType) extraObj;
        if (method == 1 && type == FunctionType.add_attention) {
            if (object instanceof AttentionPersionDto) {
                AttentionPersionDto dto = (AttentionPersionDto) object;
                // The follow state comes from the server's reply rather than being assumed, since
                // updateBottomView treats 0 and 2 alike.
                persionInfoBean.setIs_follow(dto.getIs_follow());
                updateBottomView();
            }
        }
        // 关注失败，恢复未关注状态
        if (method == 0 && type == FunctionType.add_attention) {
            persionInfoBean.setIs_follow(0);
            updateBottomView();
        }

    }

    @Override
    public void errerResultWithExtra(int errerNo, String error, Object extraObj) {
        FunctionType type = (FunctionType) extraObj;
        if (type == FunctionType.add_attention) {
            // A failed follow request puts the bar back to not-following before the error is
            // shown.
            persionInfoBean.setIs_follow(0);
            updateBottomView();
        }
        ErrorHandler.showError(this, errerNo);
    }

    @Override
    public void onRightImgClick(View view) {
        super.onRightImgClick(view);
        navigationView.showPopView();
    }

    @Override
    protected void onDestroy() {
        // Recycling runs before super.onDestroy, while the list views can still be found by tag.
        releaseImages();
        super.onDestroy();
    }

    /**
     * 回收图片
     */
    private void releaseImages() {
        // For every topic in every row, this looks up the list view tagged with the first picture
        // string from String_Utils.getOnePic and recycles its image. The shared memory cache is
        // cleared only if the list had items.
        List<BaseItemDto> dtos = threadAdapter.getItems();
        if (dtos != null && dtos.size() > 0) {
            for (int i = 0; i < dtos.size(); i++) {
                BaseItemDto baseItemDto = dtos.get(i);
                if (baseItemDto instanceof MyTopicItemBean) {
                    MyTopicItemBean topicItemBean = (MyTopicItemBean) baseItemDto;
                    List<TopicDto> topicDtos = topicItemBean.getThread();
                    for (int j = 0; topicDtos != null && j < topicDtos.size(); j++) {
                        String str = String_Utils.getOnePic(topicDtos.get(j).getPic());
                        View view = topicListView.findViewWithTag(str);
                        ImageRecycler.recycle(view);
                    }
                }
            }
            // 释放列表图片后清理内存缓存
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

}
