/*
 * Lists the followers of a given uid, page by page, and lets the viewer follow or unfollow each
 * row's user. Paging runs through LoadingMoreFragment: loadingBean sends a FollowerListRequest for
 * getUid(), parseGameBean copies the data list into rows, and clearAdapter and onAddBean feed the
 * adapter built in getAdapter. Unlike the following list, this one keys rows by the row's uid
 * rather than its followuid, and unfollows without a confirmation dialog. A pending
 * AppState.needRefreshFollow causes one refresh on a later resume.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.analytics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.state.AppState;
import com.elneria.app.apt.wrap.FollowViewObtain;
import com.elneria.app.request.action.CancelFollowRequest;
import com.elneria.app.request.action.FollowRequest;
import com.elneria.app.net.request.FollowerListRequest;
import com.elneria.app.account.AccountManager;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;

public class Zz_MyGuanzhuMy extends LoadingMoreFragment<Base_Bean> {
	
	Strong_ListAdapterMTpyetp<Base_Bean> adapter ;
	String uid ;
	private List<Base_Bean> cachedBeans;
	
	@Override
	public void loadingBean(int page, Jq_HttpLinstener httpLinstener) {
      Jq_HttpClient.request(new FollowerListRequest( this.getUid(),  page, httpLinstener));
	}


	@Override
	public List<Base_Bean> parseGameBean(Base_Bean converResponsedData) {
		// Cast without a check, so any other response type throws ClassCastException; a null body
		// or null data list gives an empty page.
		Bean_List.BeanMyUserInfo  bean = (Bean_List.BeanMyUserInfo) converResponsedData;
		List<Base_Bean> result=new ArrayList<Base_Bean>();
			 if (bean != null&&bean.getData()!=null) {
				 result.addAll(bean.getData());
			 }
				 
		return result;
	}

	/**
	 * An empty uid falls back to the login user's uid; with nobody logged in it returns the empty
	 * or null uid itself, and loadingBean sends that value.
	 */
	public String getUid() {
		return TextUtils.isEmpty(uid) ? 
				AccountManager.getInstance().getUser()==null?uid:AccountManager.getInstance().getUser().getUid()
				: uid;
	}
	
	
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> data) {
		adapter.addList(data);
	}	
	  
	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		// FollowViewObtain gets false only when the shown uid is the login user's own; it gets
		// true otherwise, including when nobody is logged in.
		if(!TextUtils.isEmpty(getUid())&&AccountManager.getInstance().getUser()!=null&&this.getUid().equals(AccountManager.getInstance().getUser().getUid())){
			adapter.addViewObtains(0, new FollowViewObtain(this,false));
		}else{
			adapter.addViewObtains(0, new FollowViewObtain(this,true));
		}
		return adapter;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
			case  R.id.zz_huati_item_content:
				if(v.getTag() instanceof Bean_Item){
					Bean_Item bean = (Bean_Item) v.getTag();
					IntentUtils.setSubActivityType(intent, 3);
					IntentUtils.setNewsId(intent,bean.getTid());
					IntentUtils.setIsFromQuanzi(intent);
					IntentUtils.setQuanziName(intent, bean.getFname());
					// Here the article source is stored before startActivity, using a different
					// source string from the following list's.
					MemoryCache.put("zhuge_article_source",getActivity().getString(R.string.zhuge_article_attention_my));
					 startActivity(intent);
					 IntentUtils.startSubActivity(getActivity());
				}
				 break;

			case R.id.user_info_content:
				 if(v.getTag() instanceof Bean_Flow){
					 Bean_Flow bean = (Bean_Flow) v.getTag();
					 IntentUtils.setSubActivityType(intent, 18);
					 // In the follower list the row's uid is the id sent, i.e. the follower.
					 IntentUtils.setNewsId(intent,bean.getUid());
					 startActivity(intent);
					 IntentUtils.startSubActivity(getActivity());
				 }
				 break;
			case R.id.nomal_addguanzhu:
				 if(v.getTag() instanceof Bean_Flow){
					 Bean_Flow bean = (Bean_Flow) v.getTag();
					 // A row is skipped when the login uid matches either its followuid or its
					 // uid, so the viewer never acts on their own entry.
					 if(AccountManager.getInstance().isLoggedIn()&&(AccountManager.getInstance().getUser().getUid().equals(bean.getFollowuid())||AccountManager.getInstance().getUser().getUid().equals(bean.getUid()))){ //自己不能关注自己
						 return;
					 }
					 
					 
					 // Both branches notify observers and show the message before sending, passing
					 // the row's uid and a listener holding the row; an is_follow other than 0 or
					 // 1 does nothing.
					 if(bean.getIs_follow()==0){
						 NoticeObserverManager.getInstance().notifyAllNoticeObserver();
						 showMessage("正在请求");
						 Jq_HttpClient.request(new FollowRequest(bean.getUid(),new MyFollowListener(this,bean)));
					 }else if(bean.getIs_follow()==1){
						 NoticeObserverManager.getInstance().notifyAllNoticeObserver();
						 showMessage("正在请求");
						 Jq_HttpClient.request(new CancelFollowRequest(bean.getUid(),new MyUnfollowListener(this,bean)));
					 }
				 }
				 break;	
			default:
				break;
		}
	}
	
	@Override
	public String getNoDateString() {
		return "还没有人关注你哦";
	}
	  
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_MyGuanzhuMy");
	}
	
	
	boolean firstResume=true;
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_MyGuanzhuMy");

		// The first resume only reports the page start; refresh checks start with the second
		// resume.
		if(firstResume){
			firstResume=false;
			return;
		}

		// The flag is shared with Zz_MyGuanzhu and cleared right after onRefresh, so whichever of
		// the two resumes first takes the refresh.
		if(AppState.needRefreshFollow){ //这个属于需要强刷
			onRefresh();
			AppState.needRefreshFollow=false;
		}

	}
	 
	 
	
}
