/*
 * Fragment that pages a topic feed, either the home feed (fid empty) or one circle's feed (fid
 * set), and renders it through an adapter with several view types. On the first page, loadingBean
 * may first fetch header data: the circle's info card, or, for logged-out home users, circles
 * packed three per row. These go into beans, and the topic request is chained from their
 * listeners. requestTopics chooses the endpoint. parseGameBean turns each response into rows,
 * prepends the cached header rows and a separator on the first page, and gives each row the
 * wf_type that getAdapter maps to a view builder. onClick routes taps to Zz_NomalActivity
 * sub-screens and to follow and praise requests, onResume applies flags set in AppState, and
 * logout notices arrive through AppOperation from LogingMonitor.
 */
package com.elneria.app.fm;

import com.elneria.app.library.utils.UserUtils;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easemob.chat.EMChat;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_Sp;
import com.jq.commont.bean.NativeCircleDataBean;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.braletor.app.commont.Zz_Application;
import com.stat.page.agent.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.Zz_NomalActivity.TabType;
import com.elneria.app.account.AccountManager;
import com.elneria.app.apt.wrap.FooterObtain;
import com.elneria.app.apt.wrap.SinglePicHuatiObtain;
import com.elneria.app.apt.wrap.DoublePicHuatiObtain;
import com.elneria.app.apt.wrap.TriplePicHuatiObtain;
import com.elneria.app.apt.wrap.PkHuatiObtain;
import com.elneria.app.apt.wrap.QuanziInfoObtain;
import com.elneria.app.apt.wrap.QuanziCounter;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.topic.TopicPrestenter;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.praise.PraiseManager;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.app.request.action.CancelQuanziRequest;
import com.elneria.app.request.action.JoinQuanziRequest;
import com.elneria.app.request.action.PraiseRequest;
import com.elneria.app.request.topic.QuanziListRequest;
import com.elneria.app.request.topic.TopicInfoRequest;
import com.elneria.app.request.topic.TopicListRequest;
import com.elneria.app.request.topic.TurnoverRequest;
import com.elneria.app.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.PoppyViewHelper;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.DeviceUtil;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.LogingMonitor;
import org.elrivex.mini.utils.PreferenceUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_HuatiList extends LoadingMoreFragment<Base_Bean> implements LogingMonitor.LogoutMonitorCallback {

	/**
	 * Built in getAdapter. Its view types are the wf_type values set on each bean: 1 separator, 2
	 * circle row, 3 to 5 topics by picture count, 6 PkHuatiObtain, 8 circle info.
	 */
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	/**
	 * Header rows: the circle info card or the rows of circles. Nothing here clears it, so later
	 * page-1 loads skip the header requests in loadingBean, and parseGameBean prepends these
	 * cached rows again.
	 */
	List<Base_Bean> beans = new ArrayList<Base_Bean>();
	boolean pendingRefresh = false;

	/**
	 * True until parseGameBean has prepended the header rows. onRefresh sets it back so each
	 * refreshed first page gets them once.
	 */
	boolean firstPage = true;

	String fid;
	String fname;
	BeanQuanziItem circleInfo;
	private String circleIcon;
	private QuanziCounter quanziCounter;

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_HuatiList");
	}

	@Override
	public void onDestroy() {
		LogingMonitor.getInstance().unregister(Zz_HuatiList.class.getName());
		super.onDestroy();
	}

	@Override
	public void onCreateOk() {
		// Registered under the class name. onDestroy unregisters the same key, and AppOperation
		// receives the callbacks.
		LogingMonitor.getInstance().register(this, Zz_HuatiList.class.getName());
		isNeedPreLoading = true;
		// Must exist before checkSingleCircle, which reads the stored dialog version from it.
		prefs = new PreferenceUtils(Zz_HuatiList.class.getName());
		super.onCreateOk();
		dialogManager = new DialogManager(getActivity());
		checkSingleCircle();
		if (TextUtils.isEmpty(fid) && !TextUtils.isEmpty(AccountManager.getInstance().getFname())) {
		}

		// Only a circle feed gets the floating send-topic button. Its clicks reach onClick as
		// iv_sent_topic.
		if (!TextUtils.isEmpty(fid)) {
			poppyHelper = new PoppyViewHelper(getActivity(), PoppyViewHelper.PoppyViewPosition.BOTTOM);
			topicPresenter = new TopicPrestenter(getActivity());

			poppyView = poppyHelper.createPoppyViewOnListView(mGameListView, R.layout.custom_ht_senttopic, this);
			topicButton = (ImageView) poppyView.findViewById(R.id.iv_sent_topic);
			topicButton.setOnClickListener(this);
		}
		// Signs the account into the chat service when the app account is logged in but the chat
		// session is not.
		if (AccountManager.getInstance().isLogin() && !EMChat.getInstance().isLoggedIn()) {
			ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
		}
	}

	PoppyViewHelper poppyHelper;
	View poppyView;
	DialogManager dialogManager;

	private ImageView topicButton;

	private TopicPrestenter topicPresenter;

	private DialogManager circleDialog;

	private NativeCircleDataBean circleData;

	private PreferenceUtils prefs;

	/**
	 * Replaced by the stored singleFid in checkSingleCircle. requestTopics uses it only for
	 * logged-out users on the home feed while isSingleCircle is true.
	 */
	private String singleFid = "36";// 默认的单圈圈子

	private boolean isSingleCircle = false;// 默认为false

	/**
	 * Reads the first stored NativeCircleDataBean. When its isRequestAssign flag is set, the
	 * logged-out home feed loads topics of its singleFid instead of making the QuanziListRequest.
	 * The circle-select dialog is shown unless the stored version already equals the current app
	 * version code. With no stored row the defaults stay in place.
	 */
	private void checkSingleCircle() {
		List coll = Zz_Application.getDatabase().queryAll(NativeCircleDataBean.class);
		if (coll != null && coll.size() > 0) {
			circleData = (NativeCircleDataBean) coll.get(0);
			isSingleCircle = circleData.getIsRequestAssign();
			if (isSingleCircle) {
				singleFid = circleData.getSingleFid();
				circleDialog = new DialogManager(getActivity());
				circleDialog.setOnDismissListener(new DismissSaveVersionListener());
				// 检查是否显示过弹出框
				if (prefs.getInt("single_circle_version", 0) != DeviceUtil.getVersionCode(getActivity())) {
					// Dismissing the dialog saves the version through DismissSaveVersionListener,
					// so the dialog appears at most once per app version code.
					circleDialog.showDialog(DialogType.CIRCLESELECT, new CircleSelectClickListener(), circleData.getCircleTitle(), circleData.getCircleDescribe());
				}
			}
		}
	}

	/**
	 * Writes the current version code only when it differs, which stops the single-circle dialog
	 * from showing again in this version.
	 */
	class DismissSaveVersionListener implements DialogManager.OnDismissListener {

		@Override
		public void onDismiss(Object... value) {
			// 版本迭代存储
			if (prefs.getInt("single_circle_version", 0) != DeviceUtil.getVersionCode(getActivity())) {
				prefs.putInt("single_circle_version", DeviceUtil.getVersionCode(getActivity()));
			}
		}
	}

	/**
	 * Picks the first request from login state, fid and whether header rows were already fetched.
	 * Only page 1 with an empty beans list fetches headers, and a logged-in home feed has no
	 * header, so it goes straight to requestTopics. Later pages send the last loaded topic's
	 * lastpost, tid and heats as the cursor, while a page-1 reload keeps all three at "0".
	 */
	@Override
	public void loadingBean(int page, Jq_HttpLinstener linstener) {

		if (!AccountManager.getInstance().isLogin() && page == 1 && beans.size() == 0) {
			if (TextUtils.isEmpty(fid)) {
				// Logged out on the home list: page 1 of topics is requested after the circle grid
				// (into beans) arrives (see TopicListListener).
				TurnoverRequest request = new TurnoverRequest(page + "", new TopicListListener(linstener));
				Jq_HttpClient.request(request);
			} else {
				// The circle info arrives first, and TopicInfoListener then requests page 1 of
				// topics.
				TopicInfoRequest info = new TopicInfoRequest(fid, new TopicInfoListener(linstener));
				Jq_HttpClient.request(info);
			}

		} else if (AccountManager.getInstance().isLogin() && page == 1 && beans.size() == 0) {
			if (TextUtils.isEmpty(fid)) {
				requestTopics("1", "0", "0", "0", linstener);
			} else {
				TopicInfoRequest info = new TopicInfoRequest(fid, new TopicInfoListener(linstener));
				Jq_HttpClient.request(info);
			}

		} else {
			String lastPost = "0";
			String tid = "0";
			String heats = "0";
			List<Base_Bean> list = adapter.getList();
			// If the list is empty or the last row is not a Bean_Item, such as the separator, the
			// cursor stays at "0".
			if (list != null && list.size() > 0 && page != 1) {
				Base_Bean base_Bean = (Base_Bean) list.get(list.size() - 1);
				if (base_Bean instanceof Bean_Item) {
					Bean_Item beanItem = (Bean_Item) base_Bean;
					lastPost = beanItem.getLastpost();
					tid = beanItem.getTid();
					heats = beanItem.getHeats();
				}
			}
			requestTopics(page + "", lastPost, tid, heats, linstener);
		}

	}

	public String getCircleIcon() {
		return circleIcon;
	}
	/**
	 * On success it keeps the circle info as circleIcon, as circleInfo and as a header row with
	 * view type 8. It then chains the page-1 topic request with the original listener and saves
	 * fid and fname to the account. On failure the load ends without a topic request, and the
	 * error is shown only while the fragment is attached and resumed.
	 */
	class TopicInfoListener implements Jq_HttpLinstener {

		Jq_HttpLinstener listener;

		public TopicInfoListener(Jq_HttpLinstener listener) {
			this.listener = listener;
		}

		@Override
		public void onResult(Base_Bean bean) {
			if (bean.isSucess()) {
				Bean_List.BeanQuanziItemInfo info = (Bean_List.BeanQuanziItemInfo) bean;
				circleIcon = info.getData().getIcon();
				circleInfo = info.getData();
				beans.add(info.getData());
				info.getData().setWf_type(8);
				requestTopics("1", "0", "0", "0", listener);
				AccountManager.getInstance().saveCircle(fid, fname);
			} else {
				onLoadFailed();
				if (getActivity() != null && isResumed()) {
					LoginChecker.showError(getActivity(), bean);
				}
			}
		}
	}

	/**
	 * Packs the circles into rows of up to three for view type 2, adds them to beans and passes
	 * the new beans size to quanziCounter. quanziCounter is created in getAdapter, which must have
	 * run first.
	 */
	class TopicListListener implements Jq_HttpLinstener {

		Jq_HttpLinstener listener;

		public TopicListListener(Jq_HttpLinstener listener) {
			this.listener = listener;
		}

		@Override
		public void onResult(Base_Bean bean) {
			// On failure nothing is added. Page 1 of topics is then requested either way.
			if (bean.isSucess()) {

				Bean_List.QuanziList list = (Bean_List.QuanziList) bean;
				List<Base_Bean> list2 = new ArrayList<Base_Bean>();

				if (list.getData() != null) {
					// A row is added when its third slot fills or at the last item. With 7
					// circles, items 0-2 and 3-5 make full rows at i=2 and i=5, and item 6 makes a
					// one-circle row at i=6. With 6 circles the fresh row after i=5 is never
					// added, and an empty list adds none.
					BeanQuanziItemMul item = new BeanQuanziItemMul();
					item.setWf_type(2);
					for (int i = 0; i < list.getData().size(); i++) {
						if (item.bean01 == null) {
							item.bean01 = (BeanQuanziItem) list.getData().get(i);
							if (list.getData().size() == i + 1) {
								list2.add(item);
							}
						} else if (item.bean02 == null) {
							item.bean02 = (BeanQuanziItem) list.getData().get(i);
							if (list.getData().size() == i + 1) {
								list2.add(item);
							}
						} else {
							item.bean03 = (BeanQuanziItem) list.getData().get(i);
							list2.add(item);
							item = new BeanQuanziItemMul();
							item.setWf_type(2);
						}
					}

				}
				beans.addAll(list2);
				quanziCounter.setCount(beans.size());
			}
			requestTopics("1", "0", "0", "0", listener);
		}
	}

	/**
	 * Every topic page goes through here. On the home feed, a logged-out user in single-circle
	 * mode gets singleFid's topics sorted by REPLAY. Any other home user gets a QuanziListRequest
	 * that sends only the page number, not the cursor. A circle feed gets its own topics in the
	 * chosen sortType.
	 */
	private void requestTopics(String page, String lastPost, String tid, String heats, Jq_HttpLinstener linstener) {
		if (TextUtils.isEmpty(fid)) {
			// 1.如果是单圈的
			if (isSingleCircle && !AccountManager.getInstance().isLogin()) {
				TopicListRequest request = new TopicListRequest(singleFid, lastPost, tid, heats, TabType.REPLAY, page + "", linstener);
				Jq_HttpClient.request(request);
			} else {
				// 2.获取圈子数据
				QuanziListRequest request = new QuanziListRequest(page + "", linstener);
				Jq_HttpClient.request(request);
			}
		} else {
			TopicListRequest request = new TopicListRequest(getFid(), lastPost, tid, heats, sortType, page + "", linstener);
			Jq_HttpClient.request(request);
		}
	}

	/**
	 * Only sent for circle feeds; the home feed never uses it.
	 */
	private TabType sortType = TabType.REPLAY;

	/**
	 * Shows a loading message and reloads from page 1. The endMessage call in parseGameBean hides
	 * the message when the response is parsed.
	 */
	public void setSortType(TabType t) {
		sortType = t;
		showMessage("加载中....");
		onRefresh();
	}

	/**
	 * Turns one response into rows. On the first page, a logged-out home feed gets a separator
	 * flagged is6 followed by the circle rows. A circle feed gets its info card followed by a
	 * separator flagged no, and a logged-in home feed gets neither.
	 */
	@Override
	public List<Base_Bean> parseGameBean(Base_Bean bean) {
		endMessage();
		Bean_List.HuatiList list = (Bean_List.HuatiList) bean;
		List<Base_Bean> list2 = new ArrayList<Base_Bean>();

		if (TextUtils.isEmpty(fid) && firstPage && !AccountManager.getInstance().isLogin()) {

			Bean_Sp item = new Bean_Sp();
			item.setWf_type(1);
			item.setIs6(true);
			list2.add(item);

			list2.addAll(beans);
			firstPage = false;
		}

		if (!TextUtils.isEmpty(fid) && firstPage) {
			list2.addAll(beans);

			Bean_Sp item = new Bean_Sp();
			item.setWf_type(1);
			item.setNo(true);
			list2.add(item);

			firstPage = false;
		}

		if (list.getData() != null) {
			for (int i = 0; i < list.getData().size(); i++) {
				Bean_Item item = (Bean_Item) list.getData().get(i);
				PraiseManager.getInstance().cacheItem(item);
				// Types 1, 2 and 3 use the picture count: 1, 2 or 3 pictures give view types 3, 4
				// and 5, while no pictures or any other count give 3. Type 4 becomes 6, and any
				// other type becomes 3. For example, type 2 with two pictures becomes view type 4.
				if (item.getType() == 1 || item.getType() == 3 || item.getType() == 2) {
					if (item.getPic() != null) {

						switch (item.getPic().length) {
						case 1:
							item.setWf_type(3);
							break;
						case 2:
							item.setWf_type(4);
							break;
						case 3:
							item.setWf_type(5);
							break;
						default:
							item.setWf_type(3);
							break;
						}
					} else {
						item.setWf_type(3);
					}
				} else if (item.getType() == 4) {
					item.setWf_type(6);
				} else {
					item.setWf_type(3);
				}

				// The size is computed from the original picture array before setPic replaces it
				// with the processed one.
				if (item.getPic() != null && item.getPic().length > 0) {
					item.setComment_spsize(String_Utils.getSize(item.getPic()));
					item.setPic(String_Utils.getPics(item.getPic()));
				}

				// Rows with view type 6 are cached in PraiseManager but not added to the page.
				if (item.getWf_type() != 6) {
					list2.add(item);
				}

			}
		}

		// For logged-out users the bottom area shows the register prompt only when page equals
		// pageTotal, otherwise it is emptied. The prompt's button is handled in onClick as
		// zz_item_loingreg.
		if (!AccountManager.getInstance().isLogin()) {

			if (bean.getPageData() != null && bean.getPageData().getPageTotal() == bean.getPageData().getPage()) {
				mBottomLayout.removeAllViews();
				mBottomLayout.addView(getView(R.layout.zz_reg_home_reg_bottom), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mBottomLayout.findViewById(R.id.zz_item_loingreg).setOnClickListener(this);
			} else {
				mBottomLayout.removeAllViews();
			}

		}

		return list2;
	}

	@Override
	public void onAddBean(List<Base_Bean> list) {
		adapter.addList(list);
	}

	/**
	 * Binds each wf_type to its view builder. It also creates quanziCounter, which
	 * TopicListListener updates, so the adapter must be built before the logged-out home header
	 * loads.
	 */
	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {

		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());

		adapter.addViewObtains(3, new SinglePicHuatiObtain(this));
		adapter.addViewObtains(4, new DoublePicHuatiObtain(this));
		adapter.addViewObtains(5, new TriplePicHuatiObtain(this));
		adapter.addViewObtains(6, new PkHuatiObtain(this));
		quanziCounter = new QuanziCounter(this);
		adapter.addViewObtains(2, quanziCounter);
		adapter.addViewObtains(1, new FooterObtain(this));
		adapter.addViewObtains(8, new QuanziInfoObtain(this));

		return adapter;
	}

	/**
	 * Reset before the base refresh so the reloaded first page gets the header rows again.
	 */
	@Override
	public void onRefresh() {
		firstPage = true;
		super.onRefresh();
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	boolean firstResume = true;

	/**
	 * The first resume only starts page statistics, counts the view and reaches the refresh at the
	 * end. On later resumes, a topic flagged as removed in AppState is taken out by tid. When it
	 * is found, the flags are cleared and the method returns, skipping analytics and the refresh.
	 * If it is not found, the flags stay set for the next resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_HuatiList");
		if (firstResume) {
			firstResume = false;
		} else {
			if (AppState.topicRemoved) {
				Base_Bean base_Bean = null;
				for (int i = 0; i < adapter.getCount(); i++) {
					base_Bean = adapter.getItem(i);
					if (base_Bean instanceof Bean_Item) {
						Bean_Item bean_Item = (Bean_Item) base_Bean;
						if (bean_Item.getTid().equals(AppState.removedTid)) {
							adapter.remove(base_Bean);
							notifyDataSetChanged();
							AppState.topicRemoved = false;
							AppState.removedTid = "";
							return;
						}

					}
					base_Bean = null;
				}
				notifyDataSetChanged();
			}
			// A requested refresh runs here, and the refresh at the end of this method can run
			// again unless Zz_HomeCircleFragement.isCircleNull is set.
			if (AppState.refreshRequested) {
				onRefresh();
				AppState.refreshRequested = false;
				notifyDataSetChanged();
			}
		}
		if (TextUtils.isEmpty(fid)) {
			if (AccountManager.getInstance().isLogin()) {
				EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_LOGIN_LOOK_COUNT);
			} else {
				EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_NOLOGIN_LOOK_COUNT);
			}

		}

		// Every resume that reaches here reloads the list unless this flag is set.
		if (Zz_HomeCircleFragement.isCircleNull) {
			return;
		}
		onRefresh();
	}

	/**
	 * Besides returning the empty-list text, a logged-in home feed with no rows opens the circle
	 * selection screen.
	 */
	@Override
	public String getNoDateString() {
		if (AccountManager.getInstance() != null && AccountManager.getInstance().isLogin()) {
			if (TextUtils.isEmpty(fid)) {
				MActivityUtils.startSelectCircleActivity(getActivity());
			}
		}
		return "没有加入圈子，怎么和你玩";
	}

	/**
	 * Handles clicks from this fragment's rows, view builders, footer, floating button and bottom
	 * layout. Most cases open Zz_NomalActivity with a sub-activity type and an id set through
	 * IntentUtils, then call startSubActivity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		case R.id.listitem_quanzi_content01:
		case R.id.listitem_quanzi_content02:
		case R.id.listitem_quanzi_content03: {

			if (v.getTag() instanceof BeanQuanziItem) {
				BeanQuanziItem item = (BeanQuanziItem) v.getTag();

				IntentUtils.setSubActivityType(intent, 2);
				IntentUtils.setNewsId(intent, item.getFid());
				IntentUtils.setQuanziName(intent, item.getName());
				startActivity(intent);
				IntentUtils.startSubActivity(getActivity());
				EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_CLICK_HOT_ITEM, (item.getFid() + "," + item.getName()));

			}

		}
			break;
		case R.id.zz_huati_item_content: {

			if (v.getTag() instanceof Bean_Item) {

				Bean_Item item = (Bean_Item) v.getTag();

				IntentUtils.setSubActivityType(intent, 3);
				IntentUtils.setNewsId(intent, item.getTid());
				// On the home feed the circle name comes from the topic. Inside a circle it comes
				// from this fragment, and the event is counted as an in-circle click.
				if (TextUtils.isEmpty(fid)) {

					IntentUtils.setQuanziName(intent, item.getFname());
					EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_CLICK_ITEM,
							(item.getFid() + "," + item.getFname() + ",tid=" + item.getTid() + "subject=" + item.getSubject()));
				} else {
					IntentUtils.setIsFromQuanzi(intent);
					IntentUtils.setQuanziName(intent, getFname());
					// 圈子相关的
					EventAnalysisManager.getInstance(getActivity()).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_CLICK_ITEM,
							(getFid() + "," + getFname() + ",tid=" + item.getTid() + "subject=" + item.getSubject()));
				}

				startActivity(intent);
				IntentUtils.startSubActivity(getActivity());
			}

		}
			break;
		case R.id.zz_quanzi_info_btn: {
			IntentUtils.setSubActivityType(intent, 11);
			IntentUtils.setNewsId(intent, getFid());
			startActivity(intent);
			IntentUtils.startSubActivity(getActivity());
		}
			break;
		case R.id.zz_item_login_btn:
			LoginChecker.checkLogin(getActivity());
			break;
		case R.id.zz_item_guanzhu_btn:
			if (LoginChecker.checkLogin(getActivity())) {
				showMessage("正在加载");
				// circleInfo is set only by TopicInfoListener. Its isWf_isadd flag picks joining
				// or leaving the circle, and the result goes to FollowCallback or
				// FollowCancelCallback.
				if (!circleInfo.isWf_isadd()) {
					JoinQuanziRequest request = new JoinQuanziRequest(getFid(), new FollowCallback(this));
					Jq_HttpClient.request(request);
				} else {
					CancelQuanziRequest request = new CancelQuanziRequest(getFid(), new FollowCancelCallback(this));
					Jq_HttpClient.request(request);
				}
			}
			break;
		case R.id.zz_item_loingreg:
			LoginChecker.checkLogin(getActivity());
			break;
		// Opens the circle stored on the account, removing the floating button first when it
		// exists.
		case R.id.nomal_dia: {
			IntentUtils.setSubActivityType(intent, 2);

			IntentUtils.setNewsId(intent, AccountManager.getInstance().getFid());
			IntentUtils.setQuanziName(intent, AccountManager.getInstance().getFname());
			if (null != poppyView) {
				poppyHelper.removePoppyView(poppyView);
			}
			startActivity(intent);
			IntentUtils.startSubActivity(getActivity());
			EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_CLICK_BOTTOM);
		}
			break;
		case R.id.nomal_comment:
			if (LoginChecker.checkLogin(getActivity())) {
				if (v.getTag() instanceof Bean_Item) {

					Bean_Item item = (Bean_Item) v.getTag();

					IntentUtils.setSubActivityType(intent, 3);
					IntentUtils.setNewsId(intent, item.getTid());
					IntentUtils.setQuanziName(intent, item.getFname());
					IntentUtils.setIsShowComment(intent);

					startActivity(intent);
					IntentUtils.startSubActivity(getActivity());
				}
			}

			break;
		case R.id.nomal_praise:
			// 赞
			if (LoginChecker.checkLogin(getActivity())) {
				if ((v.getTag() instanceof Bean_Item)) {

					Bean_Item item = (Bean_Item) v.getTag();
					// The isPraise and isPraiseIng checks skip items already praised or being
					// praised. Praise is applied locally and the list redrawn before the request,
					// and PraiseCallback receives the server result.
					if (!item.isPraise() && !item.isPraiseIng()) {
						PraiseManager.getInstance().praise(item);
						notifyDataSetChanged();
						ToastUtil.showToast("点赞+1");
						PraiseRequest request = new PraiseRequest(item.getTid(), new PraiseCallback(this));
						Jq_HttpClient.request(request);
					}

				}
			}
			break;
		case R.id.item_table_name:
			Bean_Item item = (Bean_Item) v.getTag();

			IntentUtils.setSubActivityType(intent, 2);
			IntentUtils.setNewsId(intent, item.getFid());
			IntentUtils.setQuanziName(intent, item.getFname());
			startActivity(intent);
			IntentUtils.startSubActivity(getActivity());
			EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_CLICK_CIRCLE,
					(item.getFid() + "," + item.getFname() + ",tid=" + item.getTid() + "subject=" + item.getSubject()));

			break;
		case R.id.iv_sent_topic:
			// 发帖按钮
			topicPresenter.showSendTopicDialog(fid);
			EventAnalysisManager.getInstance(getActivity()).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_CLICK_SENTTOPIC, (fid + "," + fname));
			break;
		case R.id.listitem_user_info_content:

			item = (Bean_Item) v.getTag();

			IntentUtils.setSubActivityType(intent, 18);

			IntentUtils.setNewsId(intent, item.getAuthorid());

			startActivity(intent);

			IntentUtils.startSubActivity(getActivity());

			break;
		case R.id.inner_close:
			// 关闭发帖按钮
			if (null != poppyView) {
				poppyHelper.removePoppyView(poppyView);
				EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_CLICK_CLOSE_BOTTOM);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The OK button opens the topic stored in circleData. Any button then dismisses the dialog,
	 * which runs DismissSaveVersionListener.
	 */
	class CircleSelectClickListener implements DialogManager.OnClickListenerContent {
		@Override
		public void onClick(View v, Object... values) {
			switch (v.getId()) {
			case R.id.dialog_ok_text:
				MActivityUtils.startTidActivity(getActivity(), circleData.getTid(), circleData.getFname());
				break;
			default:
				break;
			}
			circleDialog.dismissDialog();
		}
	}

	/**
	 * Logout callback from LogingMonitor. It clears the stored login and, while attached to an
	 * activity, posts UiRefreshRunnable to the UI thread. It always returns true.
	 */
	@Override
	public boolean AppOperation(Object oper) {
		UserUtils.getInstance().clearLoging();
		if (getActivity() != null) {
			getActivity().runOnUiThread(new UiRefreshRunnable(this));
		}
		return true;
	}

	Runnable loadTask = new LoadTask(this);
}
