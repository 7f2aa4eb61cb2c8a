/*
 * Shows a paged list of topics: the general list when threadId is empty, or one quanzi's list when
 * it is set. Before page 1, loadingBean may fetch header beans into items and requests the topic
 * page only from that reply's callback. parseGameBean builds those header beans into mTopLayout
 * once with the adapter's own builders, then gives each topic a view type from its type and
 * picture count. Clicks open a quanzi, a topic or the quanzi info screen through Zz_NomalActivity.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_Sp;
import com.jq.commont.bean.Bean_TitleItem;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.statistics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.apt.wrap.BoutiqueObtain;
import com.elneria.app.apt.wrap.FooterObtain;
import com.elneria.app.apt.wrap.HuatiItemObtain;
import com.elneria.app.apt.wrap.QuanziContentObtain;
import com.elneria.app.apt.wrap.QuanziEmptyObtain;
import com.elneria.app.apt.wrap.QuanziRecommendObtain;
import com.elneria.app.request.load.HotQuanziRequest;
import com.elneria.app.request.load.HuatiListRequest;
import com.elneria.app.request.load.QuanziHuatiListRequest;
import com.elneria.app.request.load.QuanziInfoRequest;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.WaterLoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 话题列表
 *
 */

public class Zz_HuatiWaterList extends WaterLoadingMoreFragment<Base_Bean> {

	/**
	 * Empty or null selects the general topic list; otherwise it is the quanzi id sent with the
	 * info and list requests.
	 */
	String threadId;
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	/**
	 * Header beans from the hot-quanzi or quanzi-info reply; while the list is empty, a load of
	 * page 1 fetches them first.
	 */
	List<? extends Base_Bean> items = new ArrayList<Base_Bean>();

	boolean isLogin = false;
	boolean loadCount = false;
	/**
	 * Lets parseGameBean build the top header once; loadingBean sets it again whenever it loads
	 * page 1 with items still empty.
	 */
	boolean isFirstPage = true;

	@Override
	public void onCreateOk() {
		isLogin = AccountManager.getInstance().isLogin();
		super.onCreateOk();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_HuatiWaterList");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_HuatiWaterList");
	}

	@Override
	public void loadingBean(int pageIndex, Jq_HttpLinstener listener) {
		// Logged out on page 1 with no header beans: with no id the hot quanzi are fetched, with
		// an id the quanzi info is, and the topic page is requested inside the callback so items
		// is filled before parseGameBean reads it.
		if (!isLogin && pageIndex == 1 && items.size() == 0) {
			isFirstPage = true;
			if (TextUtils.isEmpty(threadId)) {
				Jq_HttpClient.request(new HotQuanziRequest(pageIndex + "", new Jq_HttpLinstener() {

					@Override
					public void onResult(Base_Bean baseBean) {
						Bean_List.QuanziList bean_list = (Bean_List.QuanziList) baseBean;
						items = bean_list.getData();
						loadCount = true;
						requestPage("1", listener);
					}
				}));
			} else {
				Jq_HttpClient.request(new QuanziInfoRequest(threadId, new Jq_HttpLinstener() {

					@Override
					public void onResult(Base_Bean baseBean) {
						Bean_List.QuanziList bean_list = (Bean_List.QuanziList) baseBean;
						items = bean_list.getData();
						loadCount = true;
						requestPage("1", listener);
					}
				}));
			}
		} else if (isLogin && pageIndex == 1 && items.size() == 0) {
			isFirstPage = true;
			if (TextUtils.isEmpty(threadId)) {
				// Logged in with no id, nothing goes above the list, so page 1 is requested
				// directly.
				requestPage("1", listener);

			} else {
				Jq_HttpClient.request(new QuanziInfoRequest(threadId, new Jq_HttpLinstener() {

					@Override
					public void onResult(Base_Bean baseBean) {
						Bean_List.QuanziList bean_list = (Bean_List.QuanziList) baseBean;
						items = bean_list.getData();
						loadCount = true;
						requestPage("1", listener);

					}
				}));

			}

		} else {
			// Later pages, and page 1 once items is filled, skip the header request.
			requestPage(pageIndex + "", listener);
		}

	}

	final void requestPage(String pageIndex, final Jq_HttpLinstener listener) {
		if (TextUtils.isEmpty(threadId)) {
			Jq_HttpClient.request(new HuatiListRequest(pageIndex + "", listener));
		} else {
			// A quanzi's list sends three "0" arguments and the REPLAY tab type with the page.
			Jq_HttpClient.request(new QuanziHuatiListRequest(getThreadId(), "0", "0", "0", Zz_NomalActivity.TabType.REPLAY, pageIndex + "", listener));
		}
	}

	@Override
	public List<Base_Bean> parseGameBean(Base_Bean baseBean) {
		Bean_List.HuatiList bean_list = (Bean_List.HuatiList) baseBean;
		List<Base_Bean> gameList = new ArrayList<Base_Bean>();

		// Logged-out general list: the top holds an empty row (type 7), a title row, one row per
		// hot quanzi and a separator, in that order.
		if (TextUtils.isEmpty(threadId) && isFirstPage && !isLogin) {
			Base_Bean empty = new Base_Bean();
			mTopLayout.removeAllViews();
			empty.setWf_type(7);
			// Header rows are views built by the adapter and put into mTopLayout, so they are not
			// part of the adapter's row list.
			mTopLayout.addView(adapter.getView(empty, null, null));
			Bean_TitleItem titleItem = new Bean_TitleItem("热门圈子");
			mTopLayout.addView(adapter.getView(titleItem, null, null));

			for (int i = 0; i < items.size(); i++) {
				mTopLayout.addView(adapter.getView(items.get(i), null, null));
			}
			Bean_Sp sp = new Bean_Sp();
			sp.setWf_type(1);
			mTopLayout.addView(adapter.getView(sp, null, null));
			isFirstPage = false;
		}

		// Quanzi list: the top holds the info rows and a separator with its no flag set.
		if (!TextUtils.isEmpty(threadId) && isFirstPage) {
			mTopLayout.removeAllViews();
			for (int i = 0; i < items.size(); i++) {
				mTopLayout.addView(adapter.getView(items.get(i), null, null));
			}
			Bean_Sp sp = new Bean_Sp();
			sp.setWf_type(1);
			sp.setNo(true);
			mTopLayout.addView(adapter.getView(sp, null, null));
			isFirstPage = false;
		}
		if (bean_list.getData() != null) {
			gameList.addAll(bean_list.getData());
			for (int i = 0; i < bean_list.getData().size(); i++) {
				Bean_Item bean_item = (Bean_Item) bean_list.getData().get(i);
				// the view type follows the item type and its number of pictures
				if (bean_item.getType() == 1 || bean_item.getType() == 3
						|| bean_item.getType() == 2) {

					if (bean_item.getPic() != null) {
						// E.g. type 2 with 3 pictures gets view type 5, with 2 pictures 4, and
						// with 5 pictures falls back to 3; type 4 always gets 6.
						switch (bean_item.getPic().length) {
						case 1:
							bean_item.setWf_type(3);
							break;
						case 2:
							bean_item.setWf_type(4);
							break;
						case 3:
							bean_item.setWf_type(5);
							break;
						default:
							bean_item.setWf_type(3);
							break;

						}
					} else {
						bean_item.setWf_type(3);
					}

				} else if (bean_item.getType() == 4) {
					bean_item.setWf_type(6);
				} else {
					bean_item.setWf_type(3);
				}

				// The view type above comes from the unfiltered count. getSize reads the array
				// before getPics replaces it.
				if (bean_item.getPic() != null && bean_item.getPic().length > 0) {
					bean_item.setComment_spsize(String_Utils.getSize(bean_item.getPic()));
					bean_item.setPic(String_Utils.getPics(bean_item.getPic()));
				}
			}

		}
		return gameList;
	}

	@Override
	public void onAddBean(List<Base_Bean> gameList) {

		adapter.addList(gameList);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// One topic builder serves view types 3 to 6; 0, 2, 7 and 8 go to the quanzi content,
		// recommend, empty and boutique builders, and 1 is the separator.
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		HuatiItemObtain f = new HuatiItemObtain(this);
		adapter.addViewObtains(3, f);
		adapter.addViewObtains(4, f);
		adapter.addViewObtains(5, f);
		adapter.addViewObtains(6, f);
		adapter.addViewObtains(0, new QuanziContentObtain(this));
		adapter.addViewObtains(2, new QuanziRecommendObtain(this));
		adapter.addViewObtains(1, new FooterObtain(this));
		adapter.addViewObtains(7, new QuanziEmptyObtain(this));
		adapter.addViewObtains(8, new BoutiqueObtain(this));

		return adapter;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		case R.id.zz_item_login_btn:
			LoginChecker.checkLogin(getActivity());
			break;
		case R.id.zz_item_guanzhu_btn:
			if (LoginChecker.checkLogin(getActivity())) {
				ToastUtil.showToast("正在开发");
			}
			break;
		case R.id.zz_quanzi_info_btn:
			IntentUtils.setSubActivityType(intent, 11);
			// The info screen is opened for the current threadId.
			IntentUtils.setNewsId(intent, getThreadId());
			startActivity(intent);
			IntentUtils.startSubActivity(getActivity());
			break;
		case R.id.listitem_quanzi_content01:
		case R.id.listitem_quanzi_content02:
			// Both quanzi slots carry a BeanQuanziItem tag, whose fid and name go into the intent.
			if (v.getTag() instanceof BeanQuanziItem) {
				BeanQuanziItem item = (BeanQuanziItem) v.getTag();

				IntentUtils.setSubActivityType(intent, 2);
				IntentUtils.setNewsId(intent, item.getFid());
				IntentUtils.setQuanziName(intent, item.getName());
				startActivity(intent);
				IntentUtils.startSubActivity(getActivity());
			}

			break;
		case R.id.zz_huati_item_content:
			// A topic row passes its tid and forum name to the thread screen.
			if (v.getTag() instanceof Bean_Item) {
				Bean_Item item = (Bean_Item) v.getTag();

				IntentUtils.setSubActivityType(intent, 3);
				IntentUtils.setNewsId(intent, item.getTid());
				IntentUtils.setQuanziName(intent, item.getFname());
				startActivity(intent);
				IntentUtils.startSubActivity(getActivity());
			}
			break;
		}

	}
}
