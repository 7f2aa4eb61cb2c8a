/*
 * Lists the contacts the logged-in user follows, using FriendPresenter, with pull-to-refresh,
 * paging, follow and unfollow buttons and a search entry. The presenter answers through
 * dataResult, where action 1 carries a page of items, or through errerResult. A result for page 1
 * replaces the adapter contents, and later pages are appended. Follow and unfollow clicks call
 * notifyAllNoticeObserver; this fragment is registered as an observer, and its onChange sets
 * isAttentionRefresh so the next onResume reloads the list. setListener relies on the presenter
 * that initData creates, so initData must run first.
 */
package com.elneria.app.presentation.view.fragements.message;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.sdk.agent.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.request.action.CancelFollowRequest;
import com.elneria.app.request.action.FollowRequest;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.widget.listview.ResultsListView;
import com.elneria.app.dia.widget.listview.ResultsListView.OnRefreshListener;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AttentionDto;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.message.FriendPresenter;
import com.elneria.app.presentation.presenter.message.FriendPresenter.FriendRequestWay;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager.INoticeObserver;
import com.elneria.app.presentation.view.BaseFragment;
import com.elneria.app.presentation.view.Zz_SearchActivity.FromType;
import com.elneria.app.presentation.view.wrap.FriendAttentionWrap;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class FriendFragment extends BaseFragment implements OnClickListener, OnRefreshListener, IBasePresenterLinstener, INoticeObserver{
	
	private ResultsListView friend_fragment_listview;
	private RelativeLayout zz_friend_search_layout;
	
	/**
	 * Starts true so the first onResume only clears it; after that, a reload on resume happens
	 * only when isAttentionRefresh is set.
	 */
	private boolean isRefresh = true;
	/**
	 * Set by onChange when follow state changes, and consumed by the next onResume.
	 */
	private boolean isAttentionRefresh = false;
	
	private FriendPresenter mPresenter;	//显示的Presenter
	Strong_ListAdapterMTpyetp<Strong_BaseBean> mAdapter;	//更新显示的adapter
	/**
	 * Points to each newly returned page list; the adapter copies it with addList.
	 */
	private List<Strong_BaseBean> mListData;
	private Page mPage;
	private DialogManager mManager;


    protected View noResult;
    TextView noResultTxt;
    View loadingImg;
    View loadingContent;
	  
	@Override
	public int getLayoutId() {
		return R.layout.zz_friend_fragment_layout;
	}
	
	@Override
	public void initView() {
	    friend_fragment_listview = (ResultsListView) findViewById(R.id.friend_fragment_listview);
		zz_friend_search_layout = (RelativeLayout) findViewById(R.id.zz_friend_search_layout);
		friend_fragment_listview.initHeaderTime(FriendFragment.class);
		initState();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    StatisticsAgent.getInstance().onPageEnd("FriendFragment");
	}
	
	@Override
	public void initData() {
		mManager = new  DialogManager(getActivity());
		mPresenter = new FriendPresenter();
		mPresenter.initPresenter(getActivity());
		friend_fragment_listview.setAdapter(getAdapter(), getActivity());
		mListData = new ArrayList<Strong_BaseBean>();
		mAdapter.setList(mListData);
		friend_fragment_listview.setFooterView(0);
		hideNoResult();
		// The loading view stays up until a result arrives, or until errerResult shows the
		// no-result view.
		showLoading();
	}
	
	@Override
	public void setListener() {
	    NoticeObserverManager.getInstance().registNoticeObserver(this, FriendFragment.class.getSimpleName());
		mPresenter.registerListener(this);
		friend_fragment_listview.setonRefreshListener(this);
		zz_friend_search_layout.setOnClickListener(this);
	}
	
	@Override
	public void loadData() {
		// When no one is logged in, nothing is requested, and a pending refresh header is never
		// completed.
		if(AccountManager.getInstance().isLogin()){
			mPresenter.onExecute(FriendRequestWay.START_REQUEST,AccountManager.getInstance().getUser().getUid());
		}
	}
	
	/**
	 * Unlike loadData, this does not check isLogin; it relies on onUpload, which only runs after a
	 * page has loaded.
	 */
	private void nextData() {
        mPresenter.onExecute(FriendRequestWay.NEXT_REQUEST,AccountManager.getInstance().getUser().getUid());
    }
	
	@Override
	public void onRefresh() {
		// A refresh asks for the first page again; the page-1 result then clears the adapter in
		// dataResult.
		loadData();
	}
	
	@Override
	public void onUpload() {
		// Without page info from an earlier result, reaching the bottom does nothing.
		if(mPage != null){
			if(mPage.getPageTotal() > mPage.getPage()){
				friend_fragment_listview.setFooterView(0);
				nextData();
			}else {
				friend_fragment_listview.setFooterView(1);
			}
		}
	}
	
	public Strong_ListAdapter<Strong_BaseBean> getAdapter() {
		mAdapter=new Strong_ListAdapterMTpyetp<Strong_BaseBean>(getActivity());
		// Only view type 6 is registered here, with FriendAttentionWrap, which is given this
		// fragment.
		mAdapter.addViewObtains(6, new FriendAttentionWrap(this));

		return mAdapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		case R.id.friend_user_info_content:	//点击主页
			// Each button carries its row's AttentionDto as its tag; clicks with any other tag are
			// ignored.
			if(v.getTag() instanceof AttentionDto){
				AttentionDto attention = (AttentionDto) v.getTag();
				// Opens Zz_NomalActivity with sub-activity type 18 and the followed uid passed as
				// the id.
				IntentUtils.setSubActivityType(intent, 18);
                IntentUtils.setNewsId(intent, attention.getFollowuid());
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());
			}
			break;
		case R.id.friend_nomal_addguanzhu://关注
			if(v.getTag() instanceof AttentionDto){
				final AttentionDto attention = (AttentionDto) v.getTag();
				boolean isLogin = AccountManager.getInstance().isLogin();
                // A click on the logged-in user's own row does nothing.
                if(isLogin&&(AccountManager.getInstance().getUser().getUid().equals(attention.getFollowuid()))){
                    // 不能关注自己
                }else{
    				// is_follow 0 sends a follow request, 1 asks for confirmation before
    				// unfollowing, and any other value does nothing.
    				if (attention.getIs_follow() == 0) {
    	                showMessage("正在请求");
    	                // Observers are notified before the response arrives, so this fragment is
    	                // marked for reload even if the request fails.
    	                NoticeObserverManager.getInstance().notifyAllNoticeObserver();
    	                Jq_HttpClient.request(new FollowRequest(attention.getFollowuid(), new Jq_HttpLinstener() {
    	                    @Override
    	                    public void onResult(Base_Bean bean) {
    	                        if (bean.isSucess()) {
    	                            // On success the row is updated in place and redrawn, without
    	                            // a reload.
    	                            attention.setIs_follow(1);
    	                            attention.setMutual(1);
    	                            mAdapter.notifyDataSetChanged();
    	                            ToastUtil.showToast("已关注");
    	                        } else {
    	                            // Login errors are handled only while the fragment is attached
    	                            // and resumed; otherwise the generic retry toast is shown.
    	                            if (getActivity() != null && isResumed()) {
    	                                if(!LoginChecker.handleLoginError(getActivity(),bean)){
    	                                    ToastUtil.showToast("请求超时，请重试");
    	                                }
    	                            } else {
    	                                ToastUtil.showToast("请求超时，请重试");
    	                            }
    	                        }
    	                        // Runs on both success and failure, closing what showMessage
    	                        // opened.
    	                        endMessage();
    	                    }
    	                }));
    	            } else if (attention.getIs_follow() == 1) {
    	                mManager.showDialog(DialogType.COMMON,new GuanzhuClickListenerContent(attention), "提示", "你确定取消对他的关注？");
    	            }
                }
			}
			break;
		case R.id.zz_friend_search_layout:	//点击搜藏按钮
			MActivityUtils.startSearchActivity(getActivity(), FromType.FRIENDS);
			EventAnalysisManager.getInstance(getActivity()).analysisMyHomeAddFriend(EventContants.EventMyHomeAddFriendType.MYHOME_ADDFRIEND_CLICK_SEARCH);
			break;
		case R.id.zz_noresult_friend:
			// Retry from the no-result view reloads from the first page.
			hideNoResult();
		    showLoading();
		    loadData();
		    break;
		default:
			break;
		}
	}
	
	@Override
	public void dataResult(Object result, Page page, int action) {
		// Only action 1 is handled; results with other action codes are ignored.
		if(action == 1){	//查询数据
			mListData = (List<Strong_BaseBean>) result;
			mPage = page;
			// A first page completes the pull-to-refresh and drops the rows already in the
			// adapter.
			if(mPage.getPage() == 1){
				//第一页时需要清除原有的缓存数据
				friend_fragment_listview.onRefreshComplete();
				mAdapter.clear();
			}
			if(mListData.size() > 0){
				mAdapter.addList(mListData);
				mAdapter.notifyDataSetChanged();
			}else {
			    // An empty page after the first shows end footer state 1; an empty first page
			    // shows the no-result view with the failure text.
			    if (mPage.getPage() > 1) {
                    friend_fragment_listview.setFooterView(1);
                } else {
                    setNoNetworkTitle(getActivity().getResources().getString(
                            R.string.public_fail_text), R.string.public_fail_text);
                    showNoResult();
                }
			}
			hideLoading();
		}
	}
	
	//获取数据错误提示展示
	@Override
	public void errerResult(int errCode, String message) {
        // Errors on a later page are only reported, and the rows already shown stay. An error with
        // no page yet, or on page 1, completes the refresh and shows the no-result view.
        if(mPage != null && mPage.getPage() > 1){
            ErrorReporter.report(errCode);
        }else{
            friend_fragment_listview.onRefreshComplete();
            setNoNetworkTitle(getActivity().getResources().getString(
                    R.string.public_fail_text), R.string.public_fail_text);
            showNoResult();
        }
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    StatisticsAgent.getInstance().onPageStart("FriendFragment");
	    //关注状态变化后返回时刷新列表
		if(isRefresh){
		    isRefresh = false;
		}else if(isAttentionRefresh){
		    // Same steps as showLoading, shown before reloading after a follow-state change.
		    loadingContent.setVisibility(View.VISIBLE);
	        loadingImg.startAnimation(AnimationUtils.loadAnimation(CommontUtil.getGlobeContext(),R.anim.nomal_loading_anim));
	        friend_fragment_listview.setVisibility(View.GONE);
		    loadData();
		    isAttentionRefresh = false;
		}
	}
	
	private void initState(){
	    noResult = findViewById(R.id.zz_noresult_friend);
        noResult.setOnClickListener(this);
        loadingImg = findViewById(R.id.nomal_loading_img);
        loadingContent = findViewById(R.id.nomal_loading_friend_layout);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        // The no-result view is hidden until a first page comes back empty or fails.
        noResult.setVisibility(View.GONE);
	}
	
	public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(
                CommontUtil.getGlobeContext(), R.anim.nomal_loading_anim));
        friend_fragment_listview.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingImg.clearAnimation();
        friend_fragment_listview.setVisibility(View.VISIBLE);
    }
    
    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
        friend_fragment_listview.setVisibility(View.VISIBLE);
    }

    public void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        friend_fragment_listview.setVisibility(View.GONE);
    }
    
    private void setNoNetworkTitle(String txt,int tag) {
        // The tag stores the string resource id that the text was taken from.
        noResult.setTag(tag);
        noResultTxt.setText(txt);
    }

    @Override
    public void onChange() {
        // Only flags a reload; the request itself waits for the next onResume.
        isAttentionRefresh = true;
    }
	
	/**@description 取消关注
	 */
	class GuanzhuClickListenerContent implements DialogManager.OnClickListenerContent {

        AttentionDto bean_Flow;

        public GuanzhuClickListenerContent(AttentionDto bean_Flow) {
            this.bean_Flow = bean_Flow;
        }

        @Override
        public void onClick(View v, Object... params) {
            if (v.getId() == R.id.dialog_ok_text) {
                NoticeObserverManager.getInstance().notifyAllNoticeObserver();
                showMessage("正在请求");
                Jq_HttpClient.request(new CancelFollowRequest(bean_Flow.getFollowuid(),
                        new Jq_HttpLinstener() {
                            @Override
                            public void onResult(Base_Bean bean) {
                                if (bean.isSucess()) {
                                    ToastUtil.showToast("已取消关注");
                                    loadData();
                                    onRefresh();
                                } else {
                                    if (getActivity() != null && isResumed()) {
                                        if(!LoginChecker.handleLoginError(getActivity(), bean)){
                                            ToastUtil.showToast("请求超时，请重试");
                                        }
                                    } else {
                                        ToastUtil.showToast("请求超时，请重试");
                                    }
                                }
                                endMessage();
                            }
                        }));
            }
            // The dialog is dismissed for any button, and after OK this happens before the
            // response returns.
            mManager.dismissDialog();
        }
    }
}
