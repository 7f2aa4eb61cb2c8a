/*
 * Shows the phone contacts list with each contact's relationship to the user. loadData shows
 * cached contacts and queries relationships at once; with no cache it has the presenter read
 * contacts, and onUpdate sorts them and then queries. dataResult merges the server reply into the
 * local list held in contacts and saves it, so contacts must be set before any query or merge.
 * initListeners uses the presenter built in initData, so initData has to run first. Taps on a row
 * open the person's profile, and the row button either requests a friendship or shares an
 * invitation.
 */
package com.elneria.app.presentation.view.activitys.friend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.widgets.CustomAddFriendBtn;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.ZzStateView.NetState;
import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.library.widgets.sort.sortutil.BeanUtils;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.TaskCallback;
import com.elneria.app.presentation.presenter.addressbook.AddressBookPresenter;
import com.elneria.app.presentation.presenter.addressbook.AddressBookService;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.AddressBookWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrapAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录显示页面
 */
public class AddressBookActivity extends BaseNavigationActivity implements
		ZzStateView.IRefreshListener,SortView.onAsyncSortListListener, TaskCallback<List<PersionInfoBean>>,
		PresenterResultListener,ItemClickListener{
	
	private ZzStateView stateView;
	private SortView sortView;
	private BaseWrapAdapter adapter;
	private AddressBookPresenter addressBookPresenter;
	private List<PersionInfoBean> contacts;
	private DialogManager dialogManager;
	// 分享
	private SharePresenter sharePresenter;
	/**
	 * Fixed topic opened by the empty page's button.
	 */
	private final String topicId = "1466109";
	
	@Override
	public void initViews() {
		super.initViews();
		sortView = (SortView) findViewById(R.id.address_book_listview);
		stateView = (ZzStateView) findViewById(R.id.stateview);
		stateView.setContentView(sortView);
	}

	@Override
	public void initData() {
		addressBookPresenter = new AddressBookPresenter(this);
		sharePresenter = new SharePresenter(this);
		sortView.setAdapter(createAdapter());
		dialogManager = new DialogManager(this);
		startService(new Intent(this, AddressBookService.class));

	}

	@Override
	public void loadData() {
		//刷出缓存中的数据,若缓存没数据,直接请求接口
		List<PersionInfoBean> savedContacts = addressBookPresenter.loadSavedContacts();
		// With no cached contacts the presenter reads them, and this activity is passed as the
		// TaskCallback, so the list arrives in onUpdate.
		if(savedContacts == null || savedContacts.size() == 0) {
			stateView.show(NetState.LOADING);
			addressBookPresenter.loadContacts(this);
			LogUtils.i("test", "无数据");
		}else {
			stateView.show(NetState.CONTENT);
			sortView.addData(savedContacts);
			// The loading dialog covers the relationship query and is dismissed in dataResult or
			// errerResult.
			dialogManager.showDialog(DialogType.LOADING, null, null);
			//有缓存数据,也要加载用户最新关系
			contacts = savedContacts;
			requestContacts();
			LogUtils.i("test", "有数据");
		}
		
		}

	/**
	 * 创建适配器、AddressBookWrap用来处理itemview中所有事件
	 * @return
	 */
	private BaseWrapAdapter createAdapter() {
		adapter = new BaseWrapAdapter(this);
		AddressBookWrap addressBookWrap = new AddressBookWrap();
		addressBookWrap.setItemClickListener(this);
		adapter.addWrap(0, addressBookWrap);
		return adapter;
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		addressBookPresenter.setListener(this);
		stateView.setOnRefreshListener(this);
		sortView.setOnAsyncSortListListener(this);
		stateView.setOnEmptyClickListener(this);

	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_address_book;
	}
	/**
	 * 空数据点击刷新执行的方法
	 */
	@Override
	public void onNodataRefresh(View v) {
		// Retries the relationship query with the local contacts already held, without reading the
		// phone's contacts again.
		stateView.show(NetState.CONTENT);
		dialogManager.showDialog(DialogType.LOADING, null, null);
		requestContacts();
	}
	/**
	 * 关系查询
	 */
	private void requestContacts() {
		// The phone numbers of every local contact are joined into one string and sent as a single
		// query.
		String telphones = addressBookPresenter.joinTelephones(contacts);
		addressBookPresenter.onExecute(telphones);
	}

	@Override
	public void dataResult(Object object, Page page, int type) {
		// Only type 1 carries data; any other type goes to ErrorHandler as an error code and shows
		// the load-error page.
		if(type == 1) {
			if(object != null) {
				List<PersionInfoBean> persionInfoBeans = (List<PersionInfoBean>) object;
				processContacts(persionInfoBeans);
			}else {
				showEmptyView();
			}
		}else {
			ErrorHandler.handleError(getContext(), type);
			stateView.show(NetState.LOADERROR);
		}
		 // Reached on every branch, so the loading dialog is always closed.
		 dialogManager.dismissDialog();
	}
	
	private void processContacts(List<PersionInfoBean> persionInfoBeans) {
		
		// Merges server results with the local contacts. Each server entry removes the first local
		// entry with the same phone number, and the remaining local entries are appended. Local
		// [A:111, B:222, C:333] with server [X:222] gives [X, A, C]. The server list is changed in
		// place.
		List<PersionInfoBean> tempList = new ArrayList<>();
		tempList.addAll(contacts);
		int size = persionInfoBeans.size();
		for(int i = 0;i < size; i++) {
			PersionInfoBean personBean = persionInfoBeans.get(i);
			personBean.setIsSortLetter(false);
			if(!TextUtils.isEmpty(personBean.getTelphone())) {
				for(int j = 0; j < tempList.size(); j++) {
					if(personBean.getTelphone().equals(tempList.get(j).getTelphone())) {
						// The break removes only one match per server entry, so a second local
						// entry with the same number stays in the list.
						tempList.remove(tempList.get(j));
						break;
					}
				}
			}
		}
		persionInfoBeans.addAll(tempList);
		// An empty merged list shows the empty page.
		if(persionInfoBeans.size() == 0) {
			showEmptyView();
		}else {
			stateView.show(NetState.CONTENT);
			sortView.addData(persionInfoBeans);
			addressBookPresenter.saveContacts(persionInfoBeans);
		}
		
	}
	/**
	 * 没有数据时展示空界面
	 */
	private void showEmptyView() {
		stateView.setEmptyTvAndBtnContent(
				getStringRes(R.string.string_no_account_addr),
				getStringRes(R.string.string_no_account_addr_btn));
		stateView.show(NetState.EMPTY);
	}
	
	@Override
	public void errerResult(int type, String error) {
		ErrorHandler.handleError(getContext(), type);
		stateView.show(NetState.LOADERROR);
		dialogManager.dismissDialog();
	}
	
	@Override
	 public void onTaskStart() {
	 }
	 
	 @Override
	 public void onTaskFinish() {
	 	}
	 /**
	 * 请求到数据是触发
	 */
	 @Override
	 public void onUpdate(List<PersionInfoBean>... values) {
		 // A null or empty first value means nothing was read and shows the empty page; otherwise
		 // the sorted list replaces contacts before the query so the merge uses it.
		 if((values == null || values[0] == null) || values[0].size()==0) {
			 showEmptyView();
		 }else {
			 List<PersionInfoBean> sortList = BeanUtils.getSortList(values[0]);
			 contacts = sortList;
			 requestContacts();
		 }
	 	}
	 
	 @Override
	 public void onSortBefore() {
	 
	 	}
	 
	 @Override
	 public void onSortIng() {
		 
	 	}
	 
	 /**
	 * 排序完成触发
	 */
	 @Override
	 public void onSortFinish(List result) {
	 	//通讯录排序完成后保存
		 addressBookPresenter.saveContacts(result);
		 stateView.show(NetState.CONTENT);
	 	}
	 
	 @Override
	 public void onClick(View view) {
	 	super.onClick(view);
	 	switch (view.getId()) {
			case R.id.empty_btn:
				// Reached from the empty page's button, since this activity is registered as the
				// empty-click listener.
				ActivityUtils.startTopicDetailActivity(this, topicId, 0);
			break;
			}
	 	}

	@Override
	public void onItemClick(View v, Object... t) {
		switch (v.getId()) {
			case R.id.address_book_content_container:
				EventTracker.getInstance().trackHoneListListClick(this);
				// For row taps the adapter wrap passes the contact as the only argument.
				PersionInfoBean personBean = (PersionInfoBean) t[0];
				ActivityUtils.startChatOtherInfoActivity(this, personBean.getUid(), personBean.getNickName());
			break;
			case R.id.address_book_content_btn:
				handleFriendButton(t);
				
			break;
			default:
			break;
			}
		}

	/**
	 * 处理通讯录按钮
	 * @param t
	 */
	private void handleFriendButton(Object... t) {
		// For the row button the wrap passes the button type first and the contact second.
		CustomAddFriendBtn.FriendBtnType friendBtnType = (CustomAddFriendBtn.FriendBtnType) t[0];
		PersionInfoBean addfriendBtnBean = (PersionInfoBean) t[1];
		if(friendBtnType == CustomAddFriendBtn.FriendBtnType.ADDFRIEND) {
			//跳转到申请好友界面
			EventTracker.getInstance().trackHoneListPlusClick(this);
			ActivityUtils.startRequstAddFriendActivity(this, addfriendBtnBean);
		}else {
			// 调用分享
			EventTracker.getInstance().trackHoneListInvitationClick(this);
			// Any button type other than ADDFRIEND sends the invitation text and link to the
			// contact's phone number.
			sharePresenter.shareSend("", getStringRes(R.string.string_invite_friend_share_content) + "\nhttp://m.app.example/invite",
					addfriendBtnBean.getTelphone(), "");
		}
		
	}

	

}
