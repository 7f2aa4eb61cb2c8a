/*
 * Lists the users that a given uid follows, page by page, and lets the viewer follow or unfollow
 * from each row. LoadingMoreFragment drives paging: loadingBean sends a FollowingListRequest for
 * getUid(), and parseGameBean turns each response into rows. clearAdapter and onAddBean then feed
 * the adapter that getAdapter built with a FollowViewObtain. Row clicks open a topic or a user,
 * jump to adding friends, or toggle the follow state; unfollowing first asks for confirmation
 * through dialogManager. After the first resume, a pending AppState.needRefreshFollow triggers one
 * refresh.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanRegister_Item;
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
import com.elneria.app.net.request.FollowingListRequest;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;

//关注

public class Zz_MyGuanzhu extends LoadingMoreFragment<Base_Bean> {
	
	/**
	 * Set when page 1 is requested and cleared in parseGameBean only when isSelf is false.
	 */
	boolean refreshing=false;
	/**
	 * Written in getAdapter from the uid comparison and read only by parseGameBean.
	 */
	boolean isSelf=false;
	
	Strong_ListAdapterMTpyetp<Base_Bean> adapter ;
	String uid ;
	
	  @Override
	  public void loadingBean(int page, Jq_HttpLinstener httpLinstener) {
		if(page==1){
			refreshing=true;
		}
	    // The latest page request is kept in currentRequest, which is replaced on every call.
	    currentRequest = new FollowingListRequest( this.getUid(),  page, httpLinstener);
	    Jq_HttpClient.request(currentRequest);
	  }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, so dialogManager exists before any click can reach the unfollow branch of
		// onClick or the dialog listener's dismiss.
		dialogManager = new DialogManager(this.getActivity());
	}

	private DialogManager dialogManager;
	FollowingListRequest currentRequest;

	  @Override
	  public List<Base_Bean> parseGameBean(Base_Bean converResponsedData) {
	    
		 // Cast without a check, so any response type other than Bean_List.BeanMyUserInfo throws
		 // ClassCastException.
		 Bean_List.BeanMyUserInfo  bean = (Bean_List.BeanMyUserInfo) converResponsedData;
		 
		 List<Base_Bean> result=new ArrayList<Base_Bean>();
		 
		 if(refreshing&&!isSelf){
			 refreshing=false;
		 }
		 
		 // A null body or a null data list yields an empty page instead of failing.
		 if (bean != null&&bean.getData()!=null) {
			 result.addAll(bean.getData());
		 }
		 
		 return result;
		 
	  }

	public String getUid() {
		// When uid is empty this uses the login user's uid, or an empty string when no one is
		// logged in.
		if(!TextUtils.isEmpty(uid)){
			return uid;
		}
		com.elneria.app.presentation.model.dto.login.RegisterLoginItem user = AccountManager.getInstance().getUser();
		return user==null?"":user.getUid();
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
		   
		  adapter  =new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		  String cuid=getUid();
		  com.elneria.app.presentation.model.dto.login.RegisterLoginItem my = AccountManager.getInstance().getUser();
		  // FollowViewObtain gets false when a uid is known, someone is logged in and that uid is
		  // the login uid; otherwise it gets true. For example, with no uid set and user 42 logged
		  // in, getUid() returns 42, so the first branch runs.
		  if(!TextUtils.isEmpty(cuid)&&my!=null&&this.getUid().equals(AccountManager.getInstance().getUser().getUid())){
			  isSelf=false;
			  adapter.addViewObtains(0, new FollowViewObtain(this,false));
		  }else{
			  isSelf=true;
			  adapter.addViewObtains(0, new FollowViewObtain(this,true));
		  }
		   
		  return adapter;
	}
	  	
	    /**
	     * Handles the confirm dialog for one unfollow, holding that row's Bean_Flow so it can pass
	     * it to UnfollowListener with the request.
	     */
	    class UnfollowDialogListener implements DialogManager.OnClickListenerContent{

	    	Bean_Flow flow;

			public UnfollowDialogListener(Bean_Flow flow) {
				this.flow=flow;
			}

			@Override
        public void onClick(View v, Object... params) {
        
            // Only the confirm button sends the CancelFollowRequest; any other view in the dialog
            // just closes it, since dismissDialog runs on every click.
            if(v.getId()==R.id.dialog_ok_text){
            	NoticeObserverManager.getInstance().notifyAllNoticeObserver();
            	Zz_MyGuanzhu.this.showMessage("正在请求");
            	Jq_HttpClient.request(new CancelFollowRequest(flow.getFollowuid(),new UnfollowListener(Zz_MyGuanzhu.this,flow)));
            }

            dialogManager.dismissDialog();
        
        }
    }
 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent is built up front and used only by the branches that open Zz_NomalActivity.
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		case  R.id.zz_huati_item_content:
		 if(v.getTag() instanceof Bean_Item){
			 Bean_Item bean = (Bean_Item) v.getTag();
			 IntentUtils.setSubActivityType(intent, 3);
			 IntentUtils.setNewsId(intent,bean.getTid());
			 IntentUtils.setIsFromQuanzi(intent);
			 IntentUtils.setQuanziName(intent, bean.getFname());
			 startActivity(intent);
			 // The article source goes into MemoryCache after startActivity but before
			 // IntentUtils.startSubActivity is called.
			 MemoryCache.put("zhuge_article_source",getActivity().getString(R.string.zhuge_article_my_attention));
			 IntentUtils.startSubActivity(getActivity());
		}
		 break;
		 
		case R.id.user_info_content:
			 if(v.getTag() instanceof Bean_Flow){
				 Bean_Flow bean = (Bean_Flow) v.getTag();
				 IntentUtils.setSubActivityType(intent, 18);
				 // In this list the row's followuid is the id sent, i.e. the followed user.
				 IntentUtils.setNewsId(intent,bean.getFollowuid());
				 startActivity(intent);
				 IntentUtils.startSubActivity(getActivity());
			 }
			 break;
		case R.id.nomal_addguanzhu:
			 if(v.getTag() instanceof Bean_Flow){
				 Bean_Flow bean = (Bean_Flow) v.getTag();
				 // A row is ignored when the login uid equals either its followuid or its uid, so
				 // the viewer can never follow or unfollow their own entry from either side.
				 if(AccountManager.getInstance().isLoggedIn()&&(AccountManager.getInstance().getUser().getUid().equals(bean.getFollowuid())||AccountManager.getInstance().getUser().getUid().equals(bean.getUid()))){ //自己不能关注自己
					 return;
				 }
				 // is_follow 0 sends a FollowRequest at once, 1 asks for confirmation first, and
				 // any other value does nothing.
				 if(bean.getIs_follow()==0){
					 showMessage("正在请求");
					 NoticeObserverManager.getInstance().notifyAllNoticeObserver();
					 Jq_HttpClient.request(new FollowRequest(bean.getFollowuid(),new FollowListener(this,bean)));
				 }else if(bean.getIs_follow()==1){
					 dialogManager.showDialog(DialogType.COMMON, new UnfollowDialogListener(bean), "提示", "你确定取消对他的关注？");				 
				 }
			 }
			 break;	
			 
		case R.id.add_freads:
			jumpSubActivity(26, 0);
			break;
		default:
			break;
		}
	}
	
		 
	@Override
	public String getNoDateString() {
		return "您还没有关注其他人哦";
	}
		 
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_MyGuanzhu");
	}
	
	
	boolean firstResume = true;
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_MyGuanzhu");

		// The first resume only reports the page start; the refresh check runs only on later
		// resumes.
		if(firstResume) {
			firstResume = false;
			return;
		}
		// AppState.needRefreshFollow is shared with Zz_MyGuanzhuMy and cleared after one refresh,
		// so only the first of them to resume after it is set reloads.
		if(AppState.needRefreshFollow) {
			onRefresh();
			AppState.needRefreshFollow = false;
		}

	}

	 
	

}
