/*
 * Lists a user's topics page by page and marks where a new day starts, so each row shows a date
 * line only at a day boundary. loadingBean sends a HuatiListRequest for getUid(). parseGameBean
 * sets each item's day label and date-line flag and splits its picture field before the rows reach
 * onAddBean. On resume, a topic that AppState flags as deleted is removed from the adapter.
 * getAdapter marks the view helper as self when no uid was set.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.analytics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.state.AppState;
import com.elneria.app.apt.wrap.HuatiViewObtain;
import com.elneria.app.net.request.HuatiListRequest;
import com.elneria.app.account.AccountManager;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.library.utils.MemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.DateLineUtils;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_MyHuati extends LoadingMoreFragment<Base_Bean> {
		
	Strong_ListAdapterMTpyetp<Base_Bean> adapter ;
	String uid ;
	
	@Override
	public void loadingBean(int page, Jq_HttpLinstener httpLinstener) {
      Jq_HttpClient.request(new HuatiListRequest( this.getUid(),  page, httpLinstener));
	}

	public String getUid() {
		// Each null step in the chain falls back to an empty string, so the result is never null
		// when uid is empty.
		return TextUtils.isEmpty(uid) ? 
				AccountManager.getInstance()==null? "":
				AccountManager.getInstance().getUser()==null? "":
				AccountManager.getInstance().getUser().getUid()==null? "":
				AccountManager.getInstance().getUser().getUid() : uid;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	@Override
	public List<Base_Bean> parseGameBean(Base_Bean converResponsedData) {
		Bean_List.HuatiList bean = (Bean_List.HuatiList) converResponsedData;
		List<Base_Bean> result=new ArrayList<Base_Bean>();
		
		// day of the last item already shown, so a date line only appears when the day changes
		String lastdate;
		
		// With no earlier rows, or when the last row is not a Bean_Item, there is no previous day
		// to continue from.
		if(this.adapter == null || this.adapter.getList() == null || this.adapter.getList().size() <= 0 ){ 
			lastdate = "";
		}else{
			Base_Bean fuc = (Base_Bean) this.adapter.getList().get(this.adapter.getList().size()-1);
			if(fuc instanceof Bean_Item){
				Bean_Item feed = (Bean_Item) fuc;
				lastdate = feed.getWf_date_day();
			}else{
				lastdate = "";
			}
		}
		
		// A page-1 response starts a fresh list, so the day of rows still in the adapter from an
		// earlier load must not hide the first date line.
		if(converResponsedData!=null&&converResponsedData.getPageData()!=null&&converResponsedData.getPageData().getPage()==1){
			lastdate="";
		}
		
		 if (bean != null&&bean.getData()!=null) {
			 result.addAll(bean.getData());
			 // Example: the previous page ended on day label A and this page has labels A, A, B;
			 // the flags come out false, false, true, and lastdate ends at B for the next page.
			 for(int i = 0 ; i < bean.getData().size() ; i ++){
				 Bean_Item feed = (Bean_Item) bean.getData().get(i);
				 String monthly = DateLineUtils.getDayLabel(feed.getDateline());
				 feed.setWf_date_day(monthly);
				 if(feed.getWf_date_day().equals(lastdate)){
						feed.setShowDeteLine(false);
					}else{
						feed.setShowDeteLine(true);
					}
					lastdate = feed.getWf_date_day();
					
					// The size is taken from the original picture value before
					// String_Utils.getPics replaces it, so the two calls must stay in this order.
					if(feed.getPic() != null){
						feed.setComment_spsize(String_Utils.getSize(feed.getPic()));
						feed.setPic(String_Utils.getPics(feed.getPic()));
					}
				}
				return result;
				
			}
			return result;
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
		HuatiViewObtain huatiViewObtain = new HuatiViewObtain(this);
			// True when no uid was set, which is when getUid() falls back to the login user's own
			// topics.
			huatiViewObtain.setSelf(TextUtils.isEmpty(uid));
		adapter.addViewObtains(0, huatiViewObtain);
		return adapter;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_MyHuati");
	}

	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_MyHuati");
		
		// The flag and tid are cleared only when a matching row is removed, so a deletion with no
		// match stays pending for the next resume; the break stops the walk right after the list
		// changes.
		if(AppState.huatiDeleted){
			for(int i = 0 ; i < adapter.getCount() ; i ++){
				Base_Bean b = adapter.getItem(i);
				if(b instanceof Bean_Item){
					Bean_Item feed = (Bean_Item) b;
					if(feed.getTid().equals(AppState.deletedHuatiTid)){
						adapter.remove(b);
						this.notifyDataSetChanged();
						AppState.huatiDeleted = false;
						AppState.deletedHuatiTid = "";
						break;
					}
				}
			}
		}
		
	}

	@Override
	public String getNoDateString() {
		return "\u5567\u5567\uff0c\u8d76\u5feb\u53d1\u5e03\u51e0\u4e2a\u8bdd\u9898\u5427";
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
				 MemoryCache.put("zhuge_article_source", getActivity().getString(R.string.zhuge_article_my_huati));
				 startActivity(intent);
				 IntentUtils.startSubActivity(getActivity());
			}
			 break;
			 
		case R.id.zz_item_guanzhu_btn:
            // The follow button acts only when LoginChecker.checkLogin returns true, and then only
            // shows a toast.
            if(LoginChecker.checkLogin(getActivity())){
            	ToastUtil.showToast("正在开发");
            }
			break;
			 
		default:
			break;
		}
	}
	  
	 
	
}
