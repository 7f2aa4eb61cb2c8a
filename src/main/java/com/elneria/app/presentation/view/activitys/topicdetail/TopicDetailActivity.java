/*
 * Shows one topic and its replies in a single list whose adapter puts the topic row first, then
 * hot replies, then the remaining replies. loadData starts with the presenter's startCacheData
 * request. Network pages arrive in dataResult, where bindTopicDetail appends each page, and the
 * refreshing flag makes a successful first page clear the list before binding. page and loadFailed
 * drive the paging footer in onUpload. Praise taps change the DTOs and views locally before
 * praiseActionPresenter sends the request. initViews, initData and initListeners must run in that
 * order, since each uses fields set by the one before.
 */
package com.elneria.app.presentation.view.activitys.topicdetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.model.dto.TopicDetailDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.attention.AttentionListPresenter;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.commit.ReplyPresenter;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayBean;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.presenter.tag.SentTopicView;
import com.elneria.app.presentation.presenter.topicdetail.TopicDetailPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.activitys.discover.DiscoverActivity;
import com.elneria.app.presentation.view.activitys.publictopic.ImageListActivity;
import com.elneria.app.presentation.view.adapters.wrap.TopicReplyAdapter;
import com.elneria.app.presentation.view.adapters.wrap.TopicItemWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情。
 */
public class TopicDetailActivity extends BaseNavigationActivity
        implements View.OnClickListener, ZzStateView.IRefreshListener,
        PullToRefreshView.OnRefreshListener,
        CacheDataListener, PresenterResultListener,
        DialogManager.OnClickListenerContent,
        SentTopicView.SentSuccessListener, ItemClickListener {
    /**
     * Intent key for the topic id string; readIntentExtras reads it into topicId, which every
     * presenter request uses.
     */
    public static final String TOPIC_DATA_EXTRA = "topicdetaildata";
    /**
     * Intent key for an int; the value 1 makes the first successful page open the reply composer
     * once.
     */
    public static final String FROM_EXTRA = "topicdetail_from";
    /**
     * Registry key for the ReplyPraiseListener added in initListeners and removed in onDestroy;
     * running it with a ReplyDto praises every matching unpraised reply shown here.
     */
    public static final String TOPIC_UPDATE_ACTION = "topic_detail_updata";
    private TopicDetailPresenter topicPresenter;
    private CommonalityListView listView;
    /**
     * Holds only hot replies; it is refilled by bindTopicDetail and searched by isInHotPosts.
     */
    private List<ReplyDto> replyList = new ArrayList<ReplyDto>();
    /**
     * Set from the first thread entry of a bound page and null before that; praiseTopic checks it,
     * and the share cases read it.
     */
    private TopicDto topic = null;
    private ZzStateView stateView;
    private ReplyPresenter replyPresenter;
    private DialogManager dialogManager;
    private SharePresenter sharePresenter;
    /**
     * Set before any first-page request meant to replace the list; dataResult and errerResult
     * clear it and stop the pull spinner.
     */
    private boolean refreshing = false;
    private boolean loadFailed = false;
    private String topicId;
    /**
     * Paging state from the last dataResult; onUpload compares getPage with getPageTotal and
     * treats null as no further pages.
     */
    private Page page;
    private OperateFunctionPresenter operateFunctionPresenter;
    /**
     * Number of hot replies in the adapter, so with the topic at index 0 the first ordinary reply
     * sits at hotReplyCount + 1; with 3 hot replies that is index 4.
     */
    private int hotReplyCount = 0;
    /**
     * Order flag sent with every page request; bindTopicDetail overwrites it from the server's
     * postsorder when it binds the first page of replies.
     */
    private boolean sortReversed = true;

    private WrapAdapter<BaseItemDto> adapter;
    private TextView praiseCountView;
    private ImageView praiseImageView;

    private AttentionItemPresenter praiseActionPresenter;
    private AttentionListPresenter authorAttentionPresenter;
    //从哪个列表跳转到详情界面
    private int fromType;

    @Override
    public void onComplete(Object data) {
        TopicDetailDto detailDto = (TopicDetailDto) data;
        updateTopicDetail(detailDto);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (CommonalityListView) findViewById(R.id.detail_topic_listivew);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        stateView.setContentView(listView);
        praiseCountView = (TextView) findViewById(R.id.nomal_praise_count);
        praiseImageView = (ImageView) findViewById(R.id.nomal_praise_img);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    @Override
    public void initData() {
        topicPresenter = new TopicDetailPresenter(this);
        replyPresenter = new ReplyPresenter(this);
        dialogManager = new DialogManager(this);
        sharePresenter = new SharePresenter(this);
        operateFunctionPresenter = new OperateFunctionPresenter(this);
        // initAdapter also sets the adapter field, which the two presenters created below receive,
        // so it must run before them.
        listView.setAdapter(initAdapter());
        stateView.setOnRefreshListener(this);
        // topicId must be read here, before loadData sends it to the presenter.
        readIntentExtras();
        praiseActionPresenter = new AttentionItemPresenter(this, adapter);
        authorAttentionPresenter = new AttentionListPresenter(this, listView.getListView(), adapter, 3);
    }

    private void readIntentExtras() {
        topicId = getIntent().getStringExtra(TOPIC_DATA_EXTRA);
        fromType = getIntent().getIntExtra(FROM_EXTRA, 0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnRefreshListener(this);
        topicPresenter.registerListener(this);
        replyPresenter.setOnSentSuccessListener(this);
        operateFunctionPresenter.registerListener(new DeleteTopicCallback());
        findViewById(R.id.nomal_comment_content).setOnClickListener(this);
        findViewById(R.id.nomal_praise_content).setOnClickListener(this);
        // Other screens can run TOPIC_UPDATE_ACTION to mirror a reply praise here; the same key is
        // removed in onDestroy.
        ParamActionRegistry.getInstance().addAction(new ReplyPraiseListener(this), TOPIC_UPDATE_ACTION);
    }

    /**
     * 初始化适配器。
     */
    private BaseAdapter initAdapter() {
        // The topic wrap is registered under key 0 and the reply wrap under key 1; both send item
        // clicks back to this activity's handleItemEvent.
        adapter = new WrapAdapter<>(this);
        TopicItemWrap topicWrap = new TopicItemWrap(this);
        topicWrap.setItemClickListener((ItemClickListener) this);
        adapter.addWrap(0, topicWrap);
        TopicReplyAdapter replyWarp = new TopicReplyAdapter();
        replyWarp.setItemClickListener((ItemClickListener) this);
        adapter.addWrap(1, replyWarp);
        return adapter;
    }

    @Override
    public void loadData() {
        // onCacheError moves on to the network through refreshOrLoad.
        stateView.show(ZzStateView.NetState.LOADING);
        topicPresenter.startCacheData(this, topicId, sortReversed);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void handleItemEvent(View view, Object... obj) {
        switch (view.getId()) {
            case R.id.wrap_topic_attention:
                if (obj != null && obj.length > 0 && obj[0] != null && obj[0] instanceof TopicDto) {
                    TopicDto topicDto = (TopicDto) obj[0];
                    // obj[1] is unboxed as an int and passed with the author id to
                    // operateAttention.
                    int p = (Integer) obj[1];
                    authorAttentionPresenter.operateAttention(topicDto.getAuthorid(), p);
                }
                break;
            // The header reply's is_s_order holds the current order, and the opposite is
            // requested; sortReversed only changes once the reloaded first page is bound.
            case R.id.heaer_order_container://正反序的切换切换
                onFlagChanged(!((ReplyDto) obj[0])
                        .is_s_order());
                break;
            case R.id.wrap_topic_replay_center_container:
                showReplyInfoDialog(obj);
                break;
            // The hot path of updateReplyPraise changes only the first unpraised matching row, and
            // only when the reply is hot or stored in replyList; the request is sent after the
            // local change.
            case R.id.wrap_reply_zan_container:
                if (obj == null || obj.length <= 0 || obj[0] == null || !(obj[0] instanceof ReplyDto))
                    break;
                ReplyDto replyDto = (ReplyDto) obj[0];
                EventTracker.getInstance().trackTopicRepliesLikeClick(this, replyDto.getTid() + "," + replyDto.getPid());
                updateReplyPraise(true, replyDto);
                praiseActionPresenter.clickPidPraise(replyDto.getPid());
                break;
            // The four share cases differ only in the target platform; each uses the description
            // as both title and text, the first picture and the topic id.
            case R.id.share_to_wx_container:
                sharePresenter.showShareController(topic.getDescription(),
                        topic.getDescription(), String_Utils.getOnePic(topic
                                .getPic()), topic.getTid(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_to_wxfriend_container:
                sharePresenter.showShareController(topic.getDescription(),
                        topic.getDescription(), String_Utils.getOnePic(topic
                                .getPic()), topic.getTid(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_to_qq_container:
                sharePresenter.showShareController(topic.getDescription(),
                        topic.getDescription(), String_Utils.getOnePic(topic
                                .getPic()), topic.getTid(), SHARE_MEDIA.QQ);
                break;
            case R.id.share_to_qqzone_container:
                sharePresenter.showShareController(topic.getDescription(),
                        topic.getDescription(), String_Utils.getOnePic(topic
                                .getPic()), topic.getTid(), SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * The tracking call needs a ReplyDto, but the dialog opens with obj[0] whatever its type; the
     * dialog's choices come back to onClick(View, Object...).
     */
    private void showReplyInfoDialog(Object[] obj) {
        if (obj[0] instanceof ReplyDto) {
            ReplyDto item = (ReplyDto) obj[0];
            EventTracker.getInstance().trackTopicRepliesRepliesClick(this, item.getTid() + "," + item.getPid(), "0");
        }
        dialogManager.showDialog(DialogType.REPLYINFO, this,
                obj[0]);
    }

    @Override
    public void onNodataRefresh(View v) {
        loadFirstPage();
    }

    /**
     * An empty adapter gets the full-screen loading state and a first page; otherwise the content
     * stays visible while a refresh replaces it.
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
        // The spinner is shown by hand because this refresh is started from code rather than by a
        // pull.
        listView.setRefreshing(true);
        onRefresh();
    }

    private void loadFirstPage() {
        stateView.show(ZzStateView.NetState.LOADING);
        topicPresenter.firstTask(topicId, sortReversed);
    }

    @Override
    public void onCacheError(Result result) {
        //让程序走网络访问流程
        refreshOrLoad();
    }

    /**
     * After binding, the adapter usually has rows, so refreshOrLoad takes the refresh path and
     * fetches a fresh first page over the shown data.
     */
    public void updateTopicDetail(TopicDetailDto detailDto) {
        bindTopicDetail(detailDto);
        adapter.notifyDataSetChanged();
        refreshOrLoad();
    }

    @Override
    public void onComplete(List list) {

    }

    @Override
    public void dataResult(final Object data, Page page, int pageSize) {
        dialogManager.dismissDialog();
        this.page = page;
        if (pageSize == 1 && data instanceof TopicDetailDto) {
            TopicDetailDto detailDto = (TopicDetailDto) data;
            if (refreshing) {
                // Clearing first makes a refreshed first page replace the old rows instead of
                // being appended after them; a good refresh also ends any retry state.
                adapter.clearData();
                listView.setRefreshing(false);
                refreshing = false;
                loadFailed = false;
            }
            bindTopicDetail(detailDto);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();
            // Once the last page is loaded, the footer gets the same state onUpload sets when no
            // pages remain.
            if (page.getPage() >= page.getPageTotal()) {
                listView.getListView().setFooterView(1);
            }
            // Reset so later pages and refreshes do not reopen the composer.
            if (fromType == 1) {
                fromType = 0;
                replyPresenter.showReplyView(topicId,
                        ReplyPresenter.ReplayType.TIDREPLAY);
            }
        } else {
            ErrorHandler.handleError(getContext(), pageSize);
            // Captured before the flag is cleared: a failed refresh keeps the current rows and
            // footer, while a failed next page switches to the retry footer.
            boolean wasRefreshing = refreshing;
            if (refreshing) {
                listView.setRefreshing(false);
                refreshing = false;
            }
            if (adapter.getData().size() == 0) {
                // With nothing to show, the full-screen error view replaces the list;
                // onNodataRefresh retries through loadFirstPage.
                stateView.show(ZzStateView.NetState.LOADERROR);
            } else {
                if (!wasRefreshing) {
                    // While loadFailed is set, onUpload shows the retry footer instead of
                    // requesting. Tapping that footer or a successful refresh clears the flag.
                    loadFailed = true;
                    listView.getListView().setFooterView(
                            3, this,
                            getStringRes(R.string.string_load_error));
                }
            }
        }
    }

    /**
     * 绑定话题数据
     */
    private void bindTopicDetail(TopicDetailDto detailDto) {
        // New rows are collected here and appended in one addData call at the end, so the adapter
        // size checks below still see the rows from earlier pages only.
        List<BaseItemDto> detailItems = new ArrayList<>();
        List topics = detailDto.getThread();
        List<ReplyDto> hotPosts = detailDto.getHotPosts();
        List<ReplyDto> posts = detailDto.getPosts();
        // The loop body breaks on its first pass, so it acts as a check: only the first thread
        // entry becomes the topic row and the header source.
        for (int i = 0; topics != null && topics.size() > 0; i++) {
            detailItems.add((TopicDto) topics.get(0));
            topic = (TopicDto) topics.get(0);
            bindTopicHeader();
            break;
        }
        // The saved hot list is replaced when this page brings hot replies or the list is empty.
        // Appended pages without any keep the earlier list.
        if (hotPosts != null && hotPosts.size() > 0 || adapter.getData().size() == 0) {
            // The count of the hot replies being stored; zero when the list starts empty and no
            // hot replies came.
            hotReplyCount = hotPosts != null ? hotPosts.size() : 0;
            replyList.clear();
        }
        for (int i = 0; hotPosts != null && i < hotPosts.size(); i++) {
            ReplyDto item = hotPosts.get(i);
            // Only the first hot reply carries the section header.
            if (i == 0) {
                item.setShowHeader(true);
                item.setHeaderTitle(getStringRes(R.string.string_topic_detail_hot_response));
            }
            item.setHot(true);
            detailItems.add(item);
            replyList.add(item);
        }
        for (int i = 0; posts != null && i < posts.size(); i++) {
            ReplyDto item = posts.get(i);
            item.setHot(false);
            // Only the first ordinary reply of a list that was empty gets the header and the order
            // flag; for example, postsorder 2 sets sortReversed to true, and later pages append
            // without a header.
            if (i == 0 && adapter.getData().size() == 0) {
                item.setShowHeader(true);
                sortReversed = detailDto.getPostsorder() == 2;
                item.setIs_s_order(sortReversed);
                item.setHeaderTitle(getStringRes(R.string.string_topic_detail_all_response));
            }
            detailItems.add(item);
        }
        adapter.addData(detailItems);
    }

    /**
     * 更新回复的点赞操作。
     */
    void updateReplyPraise(boolean isHot, ReplyDto item) {
        List<BaseItemDto> datas = adapter.getData();
        if (datas == null || datas.size() == 1) {
            return;
        }
        if (isHot) {
            if (hotReplyCount != 0 && isInHotPosts(item)) {
                praiseFirstMatch(item, datas);
            }
        } else {
            // The non-hot path marks every matching row, so a reply listed both among hot and
            // ordinary replies is updated in both places.
            praiseAllMatches(item, datas);
        }
    }

    /**
     * 全部回复列表中点赞所有相同的回复。
     */
    private void praiseAllMatches(ReplyDto item, List<BaseItemDto> datas) {
        boolean hasChanged = false;
        // Starts at 1 to skip the topic row; every later row is cast to ReplyDto.
        for (int i = 1; i < datas.size(); i++) {
            ReplyDto temp = (ReplyDto) datas.get(i);
            // Rows already praised are skipped, so a repeated praise never raises support twice.
            if (temp.getIsgood() == 0) {
                if (isSameReply(item, temp)) {
                    temp.setIsgood(1);
                    temp.setSupport(temp.getSupport() + 1);
                    hasChanged = true;
                }
            }
        }
        if (hasChanged) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 热门回复列表中点赞出现的第一个相同的回复。
     */
    private void praiseFirstMatch(ReplyDto item, List<BaseItemDto> datas) {
        // Hot replies come right after the topic, so the first unpraised match found from index 1
        // is the hot row.
        for (int i = 1; i < datas.size(); i++) {
            ReplyDto temp = (ReplyDto) datas.get(i);
            if (temp.getIsgood() == 0) {
                if (isSameReply(item, temp)) {
                    temp.setIsgood(1);
                    temp.setSupport(temp.getSupport() + 1);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 该条回复是否出现在热门回复中.
     */
    private boolean isInHotPosts(ReplyDto item) {
        boolean isContained = false;
        // The search is skipped when the item already carries the hot flag, which decides the
        // result alone.
        for (int j = 0; j < replyList.size() && !item.isHot(); j++) {
            ReplyDto temp = replyList.get(j);
            isContained = isSameReply(item, temp);
            if (isContained) {
                break;
            }
        }
        return item.isHot() || isContained;
    }

    /**
     * 判断两条回复是否相同.
     */
    private boolean isSameReply(ReplyDto oldItem, ReplyDto newItem) {
        // Replies match when topic id, reply id and author id are all equal; equals is called on
        // newItem's values, so those must not be null.
        return newItem.getTid().equals(oldItem.getTid()) && newItem.getPid().equals(oldItem.getPid()) && newItem.getAuthorid().equals(oldItem.getAuthorid());
    }


    /**
     * 绑定话题头部。
     */
    private void bindTopicHeader() {
        // The right-hand image, which opens the delete dialog, is made visible only when the
        // logged-in user wrote the topic.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (topic.getAuthorid().equals(
                    LoginManager.getInstance().getUid())) {
                navigationView.operateRightImgVisible(true);
            }
        }
        findViewById(R.id.nomal_comment_content).setOnClickListener(this);
        findViewById(R.id.nomal_praise_content).setOnClickListener(this);
        praiseCountView.setText(String_Utils.convert2W(topic.getRecommend_add()));
        updatePraiseView(topic);
    }

    @Override
    public void errerResult(int errorCode, String msgstr) {
        dialogManager.dismissDialog();
        boolean wasRefreshing = refreshing;
        if (refreshing) {
            listView.setRefreshing(false);
            refreshing = false;
        }
        if (adapter.getData().size() == 0) {
            stateView.show(ZzStateView.NetState.LOADERROR);
        } else {
            if (!wasRefreshing) {
                loadFailed = true;
                listView.getListView().setFooterView(
                        3, this,
                        getStringRes(R.string.string_load_error));
            }
        }
        showErrorState(errorCode);
        ErrorHandler.handleError(getContext(), errorCode);
    }

    /**
     * 网络有错误，自定义页面错误样式
     */
    private void showErrorState(int errorCode) {
        // For this code the empty state with the deleted-topic message replaces the error view set
        // just before.
        if (errorCode == ErrorHandler.CODE_TOPIC_DELETED) {
            stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_topic_delete), "");
            stateView.show(ZzStateView.NetState.EMPTY);
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        topicPresenter.firstTask(topicId, sortReversed);
    }

    /**
     * isRvs goes only into the request; sortReversed is updated from the server's order when the
     * reloaded page is bound.
     */
    public void onFlagChanged(boolean isRvs) {
        // dataResult and errerResult dismiss this loading dialog.
        dialogManager.showDialog(DialogType.LOADING, null, null);
        refreshing = true;
        topicPresenter.firstTask(topicId, isRvs);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUpload() {
        // A next page is requested only while one remains; after a failure the retry footer is
        // shown instead, until its tap clears loadFailed.
        if (page != null && page.getPageTotal() > page.getPage()) {
            if (loadFailed) {
                listView.getListView().setFooterView(
                        3, this,
                        getStringRes(R.string.string_load_error));
            } else {
                listView.getListView().setFooterView(
                        0);
                topicPresenter.nextTask(topicId, sortReversed);
            }
        } else {
            listView.getListView().setFooterView(
                    1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on resultCode, not requestCode; the selected images go to the reply composer.
        switch (resultCode) {
            case ImageListActivity.RESULT_IMGS_CODE:
                if (data != null) {
                    ArrayList imgs = (ArrayList) data.getSerializableExtra("imgselects");
                    replyPresenter.setPhotoImgs(imgs);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nomal_comment_content:
                EventTracker.getInstance().trackTopicRepliesClick(this, topicId, "0");
                replyPresenter.showReplyView(topicId,
                        ReplyPresenter.ReplayType.TIDREPLAY);
                break;
            case R.id.nomal_praise_content:
                praiseTopic();
                break;
            // The retry footer set with this listener reports this id; clearing loadFailed lets
            // onUpload request the page again.
            case R.id.item_click:
                loadFailed = false;
                onUpload();
                break;
            default:
                break;
        }
    }

    /**
     * Works only with a loaded topic and a passing login and network check; an already praised
     * topic only gets a toast.
     */
    private void praiseTopic() {
        if(AttentionItemPresenter.checkLoginAndOnline(this)&&topic!=null) {
            if (topic.getIsgood() == 1) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.string_has_praise_str));
            } else {
                // The change is applied locally first: a count of 41 becomes 42 and the view turns
                // to the praised style before the server request.
                topic.setIsgood(1);
                EventTracker.getInstance().trackTopicLikeClick(this, topic.getTid());
                int praise = topic.getRecommend_add();
                praise += 1;
                topic.setRecommend_add(praise);
                //刷新数量
                praiseCountView.setText(String_Utils.convert2W(topic.getRecommend_add()));
                updatePraiseView(topic);
                //更新我的列表和发现页的列表的状态
                ParamActionRegistry.getInstance().runAction(AttentionFragement.PRAISE_KEY, new Object[]{topic});
                ParamActionRegistry.getInstance().runAction(DiscoverActivity.PRAISE_KEY, new Object[]{topic});
                //请求服务器
                praiseActionPresenter.clickPraiseById(topic.getTid());
            }
        }
    }

    /**
     * Chooses the praised or unpraised colour and icon from isgood.
     */
    private void updatePraiseView(TopicDto topic) {
        if (topic.getIsgood() == 1) {
            praiseCountView.setTextColor(getResources().getColor(R.color.color_topic_praise_click));
            praiseImageView.setImageResource(R.drawable.like);
        } else {
            praiseCountView.setTextColor(getResources().getColor(R.color.color_topic_praise_noral));
            praiseImageView.setImageResource(R.drawable.post_icon_like);
        }

    }

    @Override
    public void onClick(View view, Object... params) {
        switch (view.getId()) {
            case R.id.dialog_topic_reply:
                dialogManager.dismissDialog();
                if (params == null || params.length <= 0) {
                    return;
                }
                ReplyDto item = (ReplyDto) params[0];
                CacheReplayBean cache = new CacheReplayBean();
                cache.setReplayContent(item.getAuthor() + ":");
                replyPresenter.showReplyView(item.getTid(),
                        ReplyPresenter.ReplayType.TIDREPLAY, cache);
                break;
            case R.id.dialog_topic_copy:
                dialogManager.dismissDialog();
                if (params == null || params.length <= 0) {
                    return;
                }
                ReplyDto replyItem = (ReplyDto) params[0];
                CacheReplayBean replyCache = new CacheReplayBean();
                replyCache.setReplayContent(String_Utils
                        .getTrimmedFilterComment(replyItem.getMessage()));
                replyPresenter.showReplyView(replyItem.getTid(),
                        ReplyPresenter.ReplayType.TIDREPLAY, replyCache);
                break;
            case R.id.dialog_topic_cancel:
                dialogManager.dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * A sent reply goes to index hotReplyCount + 1, the top of the ordinary replies, and takes
     * over their header; with 2 hot replies it lands at index 3 and the row previously there moves
     * to 4 without a header.
     */
    @Override
    public void onSentSuccess(Object data, Object cacheData) {
        if (data != null && data instanceof ReplyDto) {
            ReplyDto replyDto = (ReplyDto) data;
            replyDto.setShowHeader(true);
            replyDto.setHeaderTitle(getStringRes(R.string.string_topic_detail_all_response));
            List<BaseItemDto> items = adapter.getData();
            // Without ordinary replies there is no old header row to clear.
            if (items.size() > hotReplyCount + 1) {
                ((ReplyDto) items.get(hotReplyCount + 1)).setShowHeader(false);
            }
            items.add(hotReplyCount + 1, replyDto);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightImgClick(View view) {
        super.onRightImgClick(view);
        if(AttentionItemPresenter.checkLoginAndOnline(this)) {
            // The choices made in this bottom dialog are handled by DeleteTopicDialogListener.
            dialogManager.showDialog(DialogType.BOTTOMCOMMON, new DeleteTopicDialogListener(), new String[]{getStringRes(R.string.string_topic_delete_yes), getStringRes(R.string.string_topic_delete_no)});
        }
    }


    /**
     * The outcome arrives in the DeleteTopicCallback registered in initListeners.
     */
    public void deleteTopic(String tid) {
        operateFunctionPresenter.onExecute(OperateFunctionBiz.FunctionType.delete_topic, tid);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the list views can still be looked up.
        clearCommentImages();
        ParamActionRegistry.getInstance().removeAction(TOPIC_UPDATE_ACTION);
        super.onDestroy();
    }

    /**
     * For each image tag in the topic message, the part of its first picture string before the
     * first comma is used as a view tag to find and recycle that view; the image memory cache is
     * then cleared once.
     */
    private void clearCommentImages() {
        if (topic != null) {
            List<String> imgs = String_Utils
                    .getCommentPicTags(topic.getMessage());
            if (imgs != null && imgs.size() > 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    List<String> imgV = String_Utils.getCommentPics(imgs.get(i));
                    if (imgV.size() > 0) {
                        String imgStr = imgV.get(0);
                        if (!TextUtils.isEmpty(imgStr)) {
                            String[] imgCoord = imgStr.split(",");
                            if (imgCoord.length > 0) {
                                ImageRecycler.recycle(listView.findViewWithTag(imgCoord[0]));
                            }
                        }
                    }
                }
                ImageLoader.getInstance().clearMemoryCache();
            }
        }
    }

    /**
     * The dialog_topic_copy id starts deletion and shows a loading dialog that DeleteTopicCallback
     * dismisses; the cancel id only closes the dialog.
     */
    class DeleteTopicDialogListener implements DialogManager.OnClickListenerContent {

        @Override
        public void onClick(View view, Object... params) {
            switch (view.getId()) {
                case R.id.dialog_topic_copy:
                    deleteTopic(topicId);
                    dialogManager.showDialog(DialogType.LOADING, this, null);
                    break;
                case R.id.dialog_topic_cancel:
                    dialogManager.dismissDialog();
                    break;
            }
        }
    }

    /**
     * On dataResultWithExtra, result 1 means deleted: a toast, the "mytopic_deletetopic" action,
     * then finish; other codes and errors go to ErrorHandler after the loading dialog closes.
     */
    class DeleteTopicCallback implements ExtendedResultListener {
        @Override
        public void dataResult(Object data, Page page, int result) {

        }

        @Override
        public void errerResult(int errorCode, String msgStr) {
            ToastUtils.showShortToast(TopicDetailActivity.this, getStringRes(R.string.string_topic_detail_delete_failed));
            dialogManager.dismissDialog();
        }

        @Override
        public void dataResultWithExtra(Object data, Page page, int result, Object extra) {
            dialogManager.dismissDialog();
            if (result == 1) {
                ToastUtils.showShortToast(TopicDetailActivity.this, getStringRes(R.string.string_topic_detail_delete_success));
                ActionRegistry.getInstance().runAction("mytopic_deletetopic");
                finish();
            } else {
                ErrorHandler.handleError(TopicDetailActivity.this, result);
            }
        }

        @Override
        public void errerResultWithExtra(int errorCode, String msgStr, Object extra) {
            dialogManager.dismissDialog();
            ErrorHandler.handleError(TopicDetailActivity.this, errorCode);
        }
    }

}
