/*
 * Shows the items stored as JSON by AccountManager.getQuanziJson as a two-column pick list during
 * registration, then sends the chosen ids on. loadingBean parses the stored JSON into quanziItems
 * and passes it to the base loader, and parseGameBean folds those items into rows of two for the
 * adapter built in getAdapter. Tapping a cell flips the wf_isselect flag of the item stored in the
 * view's tag, and the list is redrawn. The bottom button added in onRefeshUi gathers the fids of
 * the selected items into ActivityCache.selectedQuanziIds and then sends the submit request.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.Bean_List.QuanziList;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.stats.sdk.agent.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.apt.wrap.FooterObtain;
import com.elneria.app.apt.wrap.QuanziCheckObtain;
import com.elneria.app.apt.wrap.QuanziContentObtain;
import com.elneria.app.apt.wrap.QuanziEmptyObtain;
import com.elneria.app.cache.ActivityCache;
import com.elneria.app.request.Requests.Request;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_RegIndexQuanziList extends LoadingMoreFragment<Base_Bean> {
	
	boolean loggedIn = false;
	/**数据源*/
	List<Base_Bean> beans = new ArrayList<Base_Bean>();
	/**
	 * Parsed items from loadingBean. The rows wrap these same objects, so a flag flipped on a
	 * row's item is the one the submit click later reads here. This stays null until loadingBean
	 * runs.
	 */
	List<BeanQuanziItem> quanziItems;
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	
	@Override
	public void onCreateOk() {
		// Read before super.onCreateOk, so the flag is already set while the base class's setup
		// runs.
		loggedIn = AccountManager.getInstance().isLoggedIn();
		super.onCreateOk();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Uses the same page name as onPageEnd in onPause, so the start and end events pair up.
		StatisticsAgent.getInstance().onPageStart("Zz_RegIndexQuanziList");
	}
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_RegIndexQuanziList");
	}

	
	@Override
	public void loadingBean(int page, Jq_HttpLinstener linstener) {
		String quanziData = AccountManager.getInstance().getQuanziJson();
		QuanziList bean = new QuanziList();
		bean.setStatus(1);
		quanziItems = FastJsonHelper.getListObject(quanziData, BeanQuanziItem.class);
		bean.setData(quanziItems);
		linstener.onResult(bean);
		
		/**默认选择前三个元素*/
		for(int i = 0; i< quanziItems.size(); i++){
			if(i < 3){
				quanziItems.get(i).wf_isselect = true;
			}
		}
	}
	@Override
	public List<Base_Bean> parseGameBean(Base_Bean bean) {
		QuanziList gameBean = (QuanziList)bean;
		List<Base_Bean> gameBeanMuls = new ArrayList<Base_Bean>();
		if(gameBean.getData() != null){
			BeanQuanziItemMul bli = new BeanQuanziItemMul();
			for(int i = 0; i< gameBean.getData().size(); i++){
				if(bli.bean01 == null){
					bli.bean01 = (BeanQuanziItem) gameBean.getData().get(i);
					gameBeanMuls.add(bli);
				} else {
					//两个个对象都有绑定了
					bli.bean02 = (BeanQuanziItem) gameBean.getData().get(i);
					// The row is full, so a new one starts; it joins the result only when an item
					// lands in its bean01.
					bli = new BeanQuanziItemMul();
				}
			}
		}
		return gameBeanMuls;
	}

	@Override
	public void onAddBean(List<Base_Bean> result) {
		adapter.addList(result);
		// The whole list arrives in one load, so pull-to-refresh is turned off once the rows are
		// in.
		mListView.setPullRefreshEnable(false);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// Kept in a field so that onAddBean and clearAdapter work on the same instance this method
		// returns.
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(0, new QuanziContentObtain(this));
		adapter.addViewObtains(2, new QuanziCheckObtain(this));
		adapter.addViewObtains(1, new FooterObtain(this));
		adapter.addViewObtains(7, new QuanziEmptyObtain(this));
		return adapter;
	}
	@Override
	public void clearAdapter() {
		adapter.clear();
	}
	
	
	@Override
	public void onRefeshUi() {
		// The old views are removed first, so repeated refreshes do not stack a second header or
		// footer.
		mTopLayout.removeAllViews();
		mTopLayout.addView(getView(R.layout.zz_reg_index_quanzi_top), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mBottomLayout.removeAllViews();
		mBottomLayout.addView(getView(R.layout.zz_reg_index_quanzi_bottom), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mBottomLayout.findViewById(R.id.zz_item_loingreg).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		
		switch (arg0.getId()) {
		case R.id.listitem_quanzi_content01:
		case R.id.listitem_quanzi_content02:
		case R.id.listitem_quanzi_check01:
		case R.id.listitem_quanzi_check02:
			if(arg0.getTag() instanceof BeanQuanziItem){
				BeanQuanziItem item = (BeanQuanziItem) arg0.getTag();
				// The tag holds the item itself, so toggling it changes the shared object and the
				// redraw shows the new check state.
				item.wf_isselect = !item.wf_isselect;
				this.notifyDataSetChanged();
			}
			break;
		case R.id.zz_item_quanzi_search:
			//搜索页面
			IntentUtils.setSubActivityType(intent, 1);
			startActivity(intent);
			IntentUtils.startSubActivity(getActivity());
			break;
		case R.id.zz_item_loingreg:
			//登录注册
			ArrayList<String> qids = new ArrayList<String>();
			//添加登录参数fids
			for(int i = 0; i< quanziItems.size(); i++){
				if(quanziItems.get(i).wf_isselect){
					qids.add(quanziItems.get(i).getFid());
				}
			}
			
			// Stops before anything is cached or sent when no item is selected.
			if(qids.size() <=0){
				ToastUtil.showToast("至少选择一个圈子");
				return;
			}
			
			// Saved to the shared cache before the request; the submit callback receives only this
			// fragment.
			ActivityCache.selectedQuanziIds = qids;
			
			
			showMessage("正在请求");
			
			Request request = new Request(new QuanziSubmitCallback(this));
			Jq_HttpClient.request(request);
			
			break;
		default:
			break;
		}
		
	}

	
	

}
