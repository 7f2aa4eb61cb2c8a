/*
 * Shows a list of users, first an initial list and then results for a typed keyword, with a follow
 * control on each item. initData builds the group, the adapter and three presenters, and
 * setListener then attaches the three listener objects to them; those listeners write results back
 * into this activity's package-visible fields. setListener uses the presenters, so it must run
 * after initData. Follow requests go out one at a time, gated by isAttentionBack. A notice sets
 * isReload, and onResume then repeats whichever query was shown last.
 */
package com.elneria.app.presentation.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.statistics.analytics.agent.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.group.BaseGroup;
import com.elneria.app.dia.widget.headergroup.SubfieldAdapterType;
import com.elneria.app.library.widgets.NoticeBtn;
import com.elneria.app.presentation.model.business.search.SearchBiz;
import com.elneria.app.presentation.model.dto.search.SearchBean;
import com.elneria.app.presentation.model.dto.search.SearchGroupData;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.search.AttentionPresenter;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;
import com.elneria.app.presentation.presenter.search.UserSearchPresenter;
import com.elneria.app.presentation.view.widgets.ZzStateView;
import com.elneria.app.presentation.view.wrap.OnWrapItemClickListener;
import com.elneria.app.presentation.view.wrap.SearchItemWrap;
import com.elneria.app.presentation.view.wrap.SearchTextWrap;

import org.elrivex.mini.ui.Strong_BaseBean;
import org.elrivex.mini.utils.DeviceUtil;

/**
 * 搜索页面
 */
public class Zz_SearchActivity extends ABaseSwipeBackActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener, NoticeObserverManager.INoticeObserver, ZzStateView.IRefreshListener, OnWrapItemClickListener
{

    /**
     * Read from the "fromtype" intent extra, and decides whether the empty-state button also opens
     * the invite-friends screen.
     */
    public enum FromType
    {
        NEWS,FRIENDS;
    }

    private ListView mListView;
    private EditText mEt;
    private View mDeleteView;
    private TextView mCancelTv;

    BaseGroup<Strong_BaseBean> searchGroup;
    SearchGroupData groupData;
    ZzStateView mStateView;
    SubfieldAdapterType<Strong_BaseBean, BaseGroup<Strong_BaseBean>> mAdapter;
    /**
     * Starts at 2, which matches neither mInitError (0) nor mSearchError (1), so a refresh before
     * any failure does nothing.
     */
    int mErrorType=2;
    int mInitError=0;
    int mSearchError=1;
    private UserSearchPresenter mInitDataPresenter;
    private UserSearchPresenter mSearchPresenter;
    AttentionPresenter mAttentionPresenter;
    /**
     * Last submitted keyword. When it is empty, onResume reloads the initial list instead of a
     * search.
     */
    private String mKeyNikeName="";

    private boolean isReload=false;
    /**
     * False while a follow request is waiting for an answer; until a listener callback sets it
     * back, operateGuanZhuClick ignores taps.
     */
    boolean isAttentionBack=true;
    /**
     * The item whose follow state is being changed; on success AttentionListener passes it to
     * updataDataByState.
     */
    SearchBean mAttentionBean=null;
    /**
     * It is never reset here, so once any search has answered, the initial-load results are
     * ignored for the rest of this screen.
     */
    boolean isSearchCome;/**标识是输入触发还是搜索触发**/

    /** 注册关注监听 */
    IBasePresenterLinstener mAttentionListener = new AttentionListener(this);

    /** 注册初始化监听 */
    IBasePresenterLinstener mInitListener = new InitListener(this);

    /** 注册搜索结果监听 */
    IBasePresenterLinstener mSearchListener = new SearchListener(this);

    /**
     * getType replaces this with the intent's extra, so the default holds only when the activity
     * has no intent.
     */
    private FromType mFromType=FromType.FRIENDS;

    @Override
    public void initView()
    {
        mCancelTv = (TextView) findViewById(R.id.tv_serceh_cancel);
        mDeleteView = findViewById(R.id.iv_search_delete);
        mEt = (EditText) findViewById(R.id.et_search_content);
        mListView = (ListView) findViewById(R.id.search_listview);
        mStateView = (ZzStateView) findViewById(R.id.stateview);

    }

    @Override
    public void initData()
    {
        initGroup();

        mStateView.setContentView(mListView);
        mListView.setDividerHeight(0);
        // getAdapter also assigns mAdapter, so it must run before addGroup on the next line.
        mListView.setAdapter(getAdapter());
        mAdapter.addGroup(searchGroup);
        mStateView.setEmptyTvAndBtnContent(getMString(R.string.string_search_empty_str),getMString(R.string.string_search_empty_btn_str));
        mStateView.setNoResultContent(getMString(R.string.string_load_error));

        mInitDataPresenter=new UserSearchPresenter(this,SearchBiz.SerachType.INITSEARCH);
        mSearchPresenter=new UserSearchPresenter(this, SearchBiz.SerachType.KEYCODESEARCH);

        // Registers under the class simple name, the same key AttentionListener passes when it
        // notifies after a successful follow change.
        NoticeObserverManager.getInstance().registNoticeObserver(this,Zz_SearchActivity.class.getSimpleName());

        mAttentionPresenter=new AttentionPresenter(this);

        getType();

    }

    private void getType(){
        Intent mIntent=this.getIntent();
        if(mIntent!=null) {
           mFromType= (FromType) mIntent.getSerializableExtra("fromtype");
        }
    }

    private void initGroup()
    {
        searchGroup = new BaseGroup<Strong_BaseBean>();
        groupData = new SearchGroupData();
        groupData.setGroupTitle(getMString(R.string.string_search_hot_user));
        groupData.setShowGroupHeader(true);
        searchGroup.setGroupData(groupData);
    }

    private BaseAdapter getAdapter()
    {

        mAdapter = new SubfieldAdapterType<Strong_BaseBean, BaseGroup<Strong_BaseBean>>(this);
        SearchTextWrap mSearchTextWrap = new SearchTextWrap(this);
        SearchItemWrap mSearchItemWrap = new SearchItemWrap(this);
        mSearchItemWrap.setOnWrapItemClickListener(this);
        // View type 1 is drawn by SearchTextWrap and type 0 by SearchItemWrap; only the item wrap
        // reports clicks back to onItemClick.
        mAdapter.addViewObtains(1, mSearchTextWrap);
        mAdapter.addViewObtains(0, mSearchItemWrap);

        return mAdapter;
    }

    @Override
    public void setListener()
    {
        mEt.setOnEditorActionListener(this);
        mEt.addTextChangedListener(this);
        mCancelTv.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        mStateView.setOnRefreshListener(this);

        mStateView.setOnEmptyClickListener(this);
        mInitDataPresenter.registerListener(mInitListener);
        mSearchPresenter.registerListener(mSearchListener);
        mListView.setOnTouchListener(this);
        mAttentionPresenter.registerListener(mAttentionListener);

    }

    @Override
    public void loadData()
    {
        mStateView.show(ZzStateView.NetState.LOADING);
        mInitDataPresenter.onExecute();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_search;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean isEnter = false;

        // Accepts either the keyboard's search action or an Enter key event; event may be null,
        // hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {

            String content = mEt.getText().toString();

            if (!TextUtils.isEmpty(content))
            {
                mStateView.setLoadingContent(getMString(R.string.string_search_now));
                mStateView.show(ZzStateView.NetState.LOADING);
                // Stored so that a reload in onResume or a retry in onNodataRefresh repeats this
                // keyword.
                mKeyNikeName=content;

                mSearchPresenter.onExecute(content);
                DeviceUtil.hideIme(this,mEt);
                isEnter = true;
            }
        }

        // Returning true only when a search was sent consumes the action, while an empty box
        // leaves the action unhandled.
        return isEnter;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatisticsAgent.getInstance().onPause(this);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (TextUtils.isEmpty(s))
        {
            // 如果没有输入内容，不显示清除键
            mDeleteView.setVisibility(View.GONE);
        } else
        {
            mDeleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        DeviceUtil.hideIme(this,mEt);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticsAgent.getInstance().onResume(this);
        // isReload is set by onChange and cleared here first, so one notice causes one reload.
        if (isReload)
        {
            isReload = false;
            // For example, after a search for "ab" the search for "ab" runs again, and with no
            // search yet the keyword is empty and the initial list reloads.
            if (TextUtils.isEmpty(mKeyNikeName))
            {
                mInitDataPresenter.onExecute();
            } else
            {
                mSearchPresenter.onExecute(mKeyNikeName);
            }

        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_serceh_cancel:
                finish();
                break;
            case R.id.iv_search_delete:
                mEt.setText("");
                break;
            case R.id.empty_btn:
                if(mFromType ==FromType.FRIENDS){
                    finish();
                }else{
                    finish();
                    MActivityUtils.startInviteFriendActivity(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNodataRefresh(View v)
    {
        // Retries whichever request failed last, using the type recorded by InitListener or
        // SearchListener.
        if(mErrorType==mInitError){
            mInitDataPresenter.onExecute();
        }else if(mErrorType==mSearchError){
            mSearchPresenter.onExecute(mKeyNikeName);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        DeviceUtil.hideIme(this,mEt);
        // Returns false so the list still receives and handles the touch after the keyboard is
        // hidden.
        return false;
    }

    @Override
    public void onItemClick(View view, Object... objs)
    {
        switch (view.getId())
        {
            case R.id.item_container:
                operateItemClick(objs);
                break;
            case R.id.rl_guanzhu_flag_container:
                operateGuanZhuClick(objs);
                break;
            default:
                break;
        }
    }

    private void operateGuanZhuClick(Object[] objs)
    {
        if(objs==null)return;
        if(objs.length<=0)return;
        if(!isAttentionBack)return;


        final NoticeBtn.GuanZhuType mGuanZhuType = (NoticeBtn.GuanZhuType) objs[0];

        showMessage(getMString(R.string.string_load_ing));
        // objs[1] is the tapped bean. It is kept so AttentionListener can update it, and
        // isAttentionBack is cleared so that fast taps cannot send a second request.
        mAttentionBean=(SearchBean)objs[1];
        isAttentionBack=false;
        mAttentionPresenter.requestByState(mAttentionBean,mAttentionPresenter);

    }

    private void operateItemClick(Object[] objs){
        if(objs==null)return;
        if(objs.length<=0)return;

        // For a plain item click the bean is objs[0], unlike the follow click, where it is
        // objs[1].
        SearchBean mBean=(SearchBean) objs[0];
        MActivityUtils.startOtherUserInfoActivity(this,mBean.getUid());
    }

    @Override
    public void onChange()
    {
        // Only sets the flag; the query itself runs in onResume, when this screen comes back to
        // the foreground.
        isReload=true;
    }
}
