/*
 * Shows a paged list of circles of one of three kinds (the user's own, another user's, or one
 * category), chosen by the launching Intent, and lets the user join or leave circles from it.
 * initType reads the kind, then loadData, onRefresh and onUpload ask CircleListDetailPresenter for
 * pages, and the answers arrive in dataResult or errerResult. Those fill the adapter, switch the
 * state view and set the list footer. A join or leave button goes through operateCircleBtn to
 * CircleJoinPresenter, whose result reaches JoinItemBtnClickListener. The isBack, isRefresh,
 * isError and isReload flags coordinate requests that overlap, and the monitor callback marks the
 * page for reload on the next onResume.
 */
package com.elneria.app.presentation.view;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.statistics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.widget.listview.ResultsListView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.homecircle.CircleJoinBiz.JoinType;
import com.elneria.app.presentation.model.business.homecircle.CircleListDetailBiz.DetailCircleType;
import com.elneria.app.presentation.model.dto.circle.CircleBean;
import com.elneria.app.presentation.model.dto.circle.CircleCategory;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.homecircle.CircleJoinPresenter;
import com.elneria.app.presentation.presenter.homecircle.CircleListDetailPresenter;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.app.presentation.view.fragements.circle.Zz_QuanziListFragementv2;
import com.elneria.app.presentation.view.widgets.ZzStateView;
import com.elneria.app.presentation.view.widgets.ZzStateView.NetState;
import com.elneria.app.presentation.view.wrap.CircleCommonWrap;
import com.elneria.app.presentation.view.wrap.OnWrapItemClickListener;

import java.io.Serializable;
import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.MessageTotalMonitor;
import org.elrivex.mini.utils.MessageTotalMonitor.MessageMonitorCallback;

/**
 * @ClassName: Zz_CircleListDetailActivity
 * @Description: 字符圈详情控制层
 */

public class Zz_CircleListDetailActivity extends ABaseSwipeBackActivity implements View.OnClickListener,
        ResultsListView.OnRefreshListener, IBasePresenterLinstener, ZzStateView.IRefreshListener,
        OnWrapItemClickListener {

    /**
     * Created in setListener and told which circle is in progress by operateCircleBtn, so
     * setListener must run before any join button is pressed.
     */
    private JoinItemBtnClickListener mJoinListener;
    private LinearLayout mBack;
    private TextView mTitleView;
    private ResultsListView mListView;
    /**
     * Its list holds the loaded circles; dataResult appends to it and clears it only when a
     * refresh succeeds.
     */
    private Strong_ListAdapterMTpyetp<Strong_BaseBean> mAdapter;
    private CircleCategory mCategory;
    /**
     * Page info from the last result; while it is null, onUpload treats the list as having no
     * further pages.
     */
    private Page mPage;
    // 是否是刷新
    private boolean isRefresh = false;
    // 是否加载更多错误
    private boolean isError = false;
    // 收到appoperation通知后，onResume时重新加载
    boolean isReload = false;

    // 请求回数据
    private boolean isBack = true;

    // 详情圈子类型
    private DetailCircleType mType;

    // 详情圈子类型为别人
    private String mId = "";
    // 查看是否登录下拉刷新isreload
    private String userId = "";

    // appoperation 监听，收到通知时标记需要刷新页面
    MessageMonitorCallback mMonitorCallback = new MessageMonitorCallback() {
        @Override
        public void AppOperation(Object event) {
            // Only sets the flag; onResume consumes it and resets it before refreshing.
            isReload = true;
        }
    };
    private TextView mCircleManager;
    private CircleCommonWrap commonWrap;
    /**
     * Wraps the list view and switches between LOADING, EMPTY, CONTENT and LOADERROR.
     */
    private ZzStateView mStateView;

    private CircleListDetailPresenter mPresenter;

    private CircleJoinPresenter mJoinPresenter;

    @Override
    public void initView() {

        // Must run before initData, because initType writes to mTitleView and mCircleManager.
        mBack = (LinearLayout) findViewById(R.id.zz_nav_left);
        mTitleView = (TextView) findViewById(R.id.zz_nav_title);
        mCircleManager = (TextView) findViewById(R.id.nomal_publichhuati_tv);
        mListView = (ResultsListView) findViewById(R.id.circle_listview);
        mStateView = (ZzStateView) findViewById(R.id.stateview);
    }

    @Override
    public void initData() {
        /**
         * header 下拉刷新
         */
        mListView.initHeaderTime(Zz_QuanziListFragementv2.class);
        mListView.setDividerHeight(0);

        mStateView.setContentView(mListView);
        // Must come before the presenter and adapter are built, since both read mType.
        initType();

        mPresenter = new CircleListDetailPresenter(this, mType);
        getAdapter();
        // getAdapter has already assigned mAdapter as a side effect; its return value is not used.
        mListView.setAdapter(mAdapter, this);

        mJoinPresenter = new CircleJoinPresenter(this);

        mStateView.setNoResultContent(getResources().getString(R.string.string_load_error));

        // Remembers the uid at creation so onResume can detect that a different user has logged
        // in.
        if (AccountManager.getInstance().isLogin()) {
            userId = AccountManager.getInstance().getUserInfo().getUid();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same class-name key used for register in setListener.
        MessageTotalMonitor.getInstance().unregister(Zz_CircleListDetailActivity.class.getName());
        super.onDestroy();
    }

    /***
     * 页面标题{别人圈子，我的圈子，版块圈子}
     */
    private void initType() {
        Intent intent = getIntent();
        // A switch on a null enum throws NullPointerException, so the caller must supply this
        // extra.
        mType = (DetailCircleType) intent.getSerializableExtra("circletype");
        switch (mType) {
            case MYCIRCLE:
                mTitleView.setText(getResources().getString(R.string.string_mycircle_title));

                mCircleManager.setVisibility(View.VISIBLE);
                mCircleManager.setText(getResources().getString(R.string.string_circle_join_manager_m));

                break;
            case OTHERCIRCLE:
                mTitleView.setText(getResources().getString(R.string.string_othercircle_title));
                // For the other kinds mId stays the empty string; category screens use the
                // category id instead.
                mId = intent.getStringExtra("userid");

                break;
            case CATEGORYCIRCLE:
                // If the extra is missing or of another type, mCategory stays null and the title
                // is left unset.
                Serializable serializableExtra = intent.getSerializableExtra("circlecategroy");
                if (serializableExtra != null && serializableExtra instanceof CircleCategory) {
                    mCategory = (CircleCategory) serializableExtra;
                    mTitleView.setText(mCategory.getTitle());
                }
                break;
        }
    }


    private BaseAdapter getAdapter() {
        mAdapter = new Strong_ListAdapterMTpyetp<Strong_BaseBean>(this);
        commonWrap = new CircleCommonWrap(this);
        // The join/leave button is disabled only when viewing another user's circles.
        commonWrap.setBtnEnable(mType != DetailCircleType.OTHERCIRCLE);
        commonWrap.setOnWrapItemClickListener(this);
        // Registers commonWrap under key 4, so it renders the circle rows.
        mAdapter.addViewObtains(4, commonWrap);
        return mAdapter;
    }

    @Override
    public void setListener() {
        mListView.setonRefreshListener(this);
        mStateView.setOnRefreshListener(this);
        mBack.setOnClickListener(this);

        // This activity receives list results, while join results go to a separate listener,
        // because both presenters report through the same interface.
        mPresenter.registerListener(this);

        mJoinListener = new JoinItemBtnClickListener();
        mJoinPresenter.registerListener(mJoinListener);

        // 添加圈子
        mStateView.setOnEmptyClickListener(this);

        // 编辑
        mCircleManager.setOnClickListener(this);
        // appopration 监听
        MessageTotalMonitor.getInstance().register(mMonitorCallback, Zz_CircleListDetailActivity.class.getName());
    }

    // 加载数据，初始化操作
    @Override
    public void loadData() {

        // Marks a request as in flight, so onUpload won't start nextTask until a result resets
        // isBack.
        isBack = false;
        mStateView.show(NetState.LOADING);
        // Category screens pass the category id parsed to an Integer (e.g. "12" becomes 12); the
        // other kinds pass the mId string.
        mPresenter.firstTask(mType == DetailCircleType.CATEGORYCIRCLE ? Integer.valueOf(mCategory.getId()) : mId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_circle;
    }

    // appopration重新加载数据
    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onResume(this);

        // Becomes true only when someone is logged in and their uid differs from the stored one,
        // so logging out alone does not reload.
        boolean isResume = false;
        // 判断是否登录，更改userid,重新获取圈子;

        if (AccountManager.getInstance().isLogin() && !userId.equals(AccountManager.getInstance().getUserInfo().getUid())) {
            isResume = true;
            userId = AccountManager.getInstance().getUserInfo().getUid();
        }

        if (isReload || isResume) {
            isReload = false;
            // onRefresh sets isRefresh so the result replaces the list; refreshing() shows the
            // pull-down header.
            onRefresh();
            this.mListView.refreshing();
        }

    }

    /*
     * 刷新重新加载
     */
    @Override
    public void onNodataRefresh(View view) {
        // A retry from the state view starts again from LOADING.
        loadData();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        isBack = false;
        isRefresh = true;
        mPresenter.firstTask(mType == DetailCircleType.CATEGORYCIRCLE ? Integer.valueOf(mCategory.getId()) : mId);

    }

    // 上拉加载更多
    @Override
    public void onUpload() {

        // Ends paging once page >= pageTotal (e.g. page 3 of 3), showing the same footer 1 that
        // dataResult sets on the last page.
        if (mPage == null || mPage.getPageTotal() <= mPage.getPage()) {
            mListView.setFooterView(1);
        } else {
            // While isError is set, scrolling only redisplays the retry footer; tapping it clears
            // isError and calls this again.
            if (isError) {
                // 加载更多失败
                mListView.setFooterView(3, this, getMString(R.string.string_load_error));
            } else {
                mListView.setFooterView(0);
                // Prevents a second nextTask while one is still outstanding.
                if (isBack) {
                    isBack = false;
                    mPresenter.nextTask(mType == DetailCircleType.CATEGORYCIRCLE ? Integer.valueOf(mCategory.getId()) : mId);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.zz_nav_left:
                finish();
                break;
            // The footer click lands here, because setFooterView is given this activity as its
            // listener.
            case R.id.item_click:
                isError = false;
                onUpload();// 点击重新加载上拉加载更多
                break;
            case R.id.nomal_publichhuati_tv:// 管理视图
                // The manager text is shown only for MYCIRCLE, and this check repeats that rule.
                if (mType == DetailCircleType.MYCIRCLE) {
                    operateManagerCircle();
                }
                break;
            // Comes from the state view's empty-page button registered in setListener.
            case R.id.empty_btn:
                MActivityUtils.startSelectCircleActivity(this);
                break;
        }

    }

    // 管理圈子;切换不管理圈子
    private void operateManagerCircle() {
        // Does nothing on an empty list; otherwise it flips the rows between manage and normal
        // mode and swaps the label between cancel and manage.
        if (commonWrap != null && mAdapter.getCount() > 0) {
            boolean isManager = commonWrap.isCircleManager();
            commonWrap.setBtnManager(!isManager);
            mAdapter.notifyDataSetChanged();

            mCircleManager.setText(!isManager ? getResources().getString(R.string.string_circle_join_manager_cancel)
                    : getResources().getString(R.string.string_circle_join_manager_m));

        }
    }

    @Override
    public void dataResult(Object data, Page mPage, int code) {

        // The page info is stored even when code signals failure.
        this.mPage = mPage;
        isBack = true;
        if (code == 1) {
            // Old rows are cleared only once new data has arrived, so a failed refresh keeps the
            // current list.
            if (isRefresh) {
                mAdapter.clear();
                mListView.onRefreshComplete();
                mListView.daoClear();
                isRefresh = false;
            }
            // Assumes the presenter delivers a List on success.
            List temp = (List) data;
            mAdapter.addList(temp);
            // The empty check runs after appending, so an empty first page shows EMPTY.
            if (mAdapter.getList().size() == 0) {
                mStateView.show(NetState.EMPTY);
            } else {
                mStateView.show(NetState.CONTENT);
            }
            mAdapter.notifyDataSetChanged();
            // If more pages remain, the footer is left as onUpload set it.
            if (mPage.getPage() >= mPage.getPageTotal()) {
                mListView.setFooterView(1);
            }
        } else {// 数据异常
            Toast(getMString(R.string.string_load_error_toast));
            // Captured before isRefresh is reset. If a pull-to-refresh fails with 10 rows shown,
            // only the toast appears and isError stays false; only a failed load-more sets it.
            boolean wasRefresh = isRefresh;
            if (isRefresh) {
                mListView.onRefreshComplete();
                mListView.daoClear();
                isRefresh = false;
            }
            if (mAdapter.getList().size() == 0) {
                mStateView.show(NetState.LOADERROR);
            } else {
                if (!wasRefresh) {
                    isError = true;
                    // 加载更多失败
                    mListView.setFooterView(3, this, getMString(R.string.string_load_error));
                }

            }
        }
    }

    @Override
    public void errerResult(int errCode, String msg) {
        isBack = true;
        Toast(getMString(R.string.string_load_error_toast));
        boolean wasRefresh = isRefresh;

        if (isRefresh) {
            mListView.onRefreshComplete();
            mListView.daoClear();
            isRefresh = false;
        }
        // Same handling as the failure branch of dataResult, with an added null check on the list.
        if (mAdapter.getList() == null || mAdapter.getList().size() == 0) {
            mStateView.show(NetState.LOADERROR);
        } else {
            if (!wasRefresh) {
                isError = true;
                // 加载更多失败
                mListView.setFooterView(3, this, getMString(R.string.string_load_error));
            }

        }

    }

    /**
     * Non-static so it can reach mAdapter and the activity's toast and dialog helpers.
     */
    public class JoinItemBtnClickListener implements IBasePresenterLinstener {
        /**
         * Set just before each join request; dataResult writes the new join state into this bean.
         */
        private CircleBean mBean;

        public void setOperateCircle(CircleBean bean) {
            mBean = bean;
        }

        @Override
        public void dataResult(Object data, Page t, int code) {
            if (code == 1) {
                //appoperation 通知(加入和取消)
                MessageTotalMonitor.getInstance().IssuedMonitor(true);
                if (data != null) {
                    JoinType joinType = (JoinType) data;
                    if (joinType == JoinType.JOIN) {
                        // Join value 1 means joined and 0 means not joined, as operateCircleBtn
                        // also reads it.
                        mBean.setJoin(1);
                        Toast(getMString(R.string.string_mycircle_join_success));
                    } else {
                        mBean.setJoin(0);
                        Toast(getMString(R.string.string_mycircle_unjoin_success));
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // Each row overwrites the two static flags, so they end up reflecting the last row
                // whose join value is 0 or 1; e.g. values [1, 0] leave isCircleNull false and
                // isCircleAdd true.
                int len = mAdapter.getList().size();
                for (int i = 0; i < len; i++) {
                    int join = ((CircleBean) mAdapter.getList().get(i)).getJoin();
                    if (join == 1) {
                        Zz_HomeCircleFragement.isCircleNull = true;
                        Zz_HomeCircleFragement.isCircleAdd = false;
                    } else if (join == 0) {
                        Zz_HomeCircleFragement.isCircleNull = false;
                        Zz_HomeCircleFragement.isCircleAdd = true;
                    }
                }

            } else {
                Toast(getMString(R.string.string_mycircle_failed));
            }
            // Closes the progress message opened by showMessage in operateCircleBtn, on both
            // success and failure.
            endMessage();
        }

        @Override
        public void errerResult(int errCode, String msg) {
            // Passes the error code to both the invalid-login check and the reporter, then closes
            // the progress message.
            MActivityUtils.startUnValidLoginActivity(Zz_CircleListDetailActivity.this, errCode);
            ErrorReporter.report(errCode);
            endMessage();
        }

    }

    @Override
    public void onItemClick(View v, Object... args) {
        // The wrap passes the clicked view together with its bound circle and flags.
        switch (v.getId()) {
            case R.id.rl_circle_container:// 圈子框容器：item的响应;跳转到圈子详情
                operateCircleItem(args);
                break;
            case R.id.rl_btn_container:// 加入或离开圈子：按钮
                operateCircleBtn(args);
                break;
        }

    }

    // 操作圈子Item;跳转到其他圈子详情
    private void operateCircleItem(Object[] args) {
        // Ignores clicks that arrive without a CircleBean as their first argument.
        if (args == null || args.length <= 0 || !(args[0] instanceof CircleBean)) return;

        CircleBean bindCircle = (CircleBean) args[0];
        MActivityUtils.startCircleActivity(this, bindCircle.getFid(), bindCircle.getName());
    }


    // 操作圈子Btn;加入圈子或离开圈子
    private void operateCircleBtn(Object[] args) {
        if (args == null || args.length <= 0 || !(args[0] instanceof CircleBean)) return;

        CircleBean bindCircle = (CircleBean) args[0];
        // The wrap's second argument is a Boolean; when it is false the click opens the circle
        // instead of joining or leaving.
        boolean notManager = (Boolean) args[1];

        if (!notManager) {// 跳转到其他圈子详情
            MActivityUtils.startCircleActivity(this, bindCircle.getFid(), bindCircle.getName());
            return;
        }

        // 检测是否登陆
        if (!AccountManager.getInstance().isLogin()) {
            MActivityUtils.startLoginActivity(Zz_CircleListDetailActivity.this);
            return;
        }

        // Must be set before onExecute so the result handler updates this row.
        mJoinListener.setOperateCircle(bindCircle);
        showMessage(getMString(R.string.string_load_ing));

        // 加入离开圈子
        if (bindCircle.getJoin() == 0) {
            mJoinPresenter.onExecute(JoinType.JOIN, bindCircle.getFid());
        } else {
            mJoinPresenter.onExecute(JoinType.UNJOIN, bindCircle.getFid());
        }
    }


}
