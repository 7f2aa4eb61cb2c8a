/*
 * Shows the signed-in user's friend list under a header of entry points such as new friends and
 * nearby people. When logged in, refreshLoginState asks ContactsPresenter for all contacts.
 * dataResult stores the list and the count of untreated invites, then posts ContactListRefreshTask
 * to the UI thread. Header red dots come from preference flags that a tap clears. Every later
 * onResume reloads when the invite count, the user, a pending-change flag or the presenter's save
 * flag says the data changed, and ContactsListener callbacks reload at once.
 */
package com.elneria.app.presentation.view.activitys.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.ZzStateView.NetState;
import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.chat.ContacasNewInfoDto;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.events.ContactsDispatcher;
import com.elneria.app.presentation.presenter.events.ContactsListener;
import com.elneria.app.presentation.presenter.events.ResultDispatcher;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.presenter.messager.MessageType;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.adapters.wrap.ContactHeaderWrap;
import com.elneria.app.presentation.view.adapters.wrap.ContactsWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrapAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PresenterResultListener, ContactsListener {

	@ViewInject(id = R.id.friend_contact_title)
	private NavigationView navigationView;
	@ViewInject(id = R.id.friend_contact_stateview)
	private ZzStateView stateView;
	@ViewInject(id = R.id.contact_sort_view)
	private SortView contactSortView;

	private BaseWrapAdapter adapter;
	/**
	 * Replaced on every dataResult and read by refreshList, so refreshList needs a result to have
	 * arrived first.
	 */
	private List<FriendContactsDto> contacts;
	private ContactsPresenter messagePresenter;
	/**
	 * Untreated invites counted at the last load; nonzero shows the header badge, and onResume
	 * compares it with a fresh count to see whether to reload.
	 */
	private int contactCount;
	/**
	 * Uid at the last view setup or list refresh; onResume compares it with the logged-in uid to
	 * catch an account switch.
	 */
	private String currentUserId;

	@ViewInject(id = R.id.zeze_not_login_layout)
	private LinearLayout notLoginLayout;
	@ViewInject(id = R.id.content_layout)
	private RelativeLayout contentLayout;

	/**
	 * Header dot flags as read from preferences at setup; nothing in this class updates them
	 * afterwards.
	 */
	private Map<String, Boolean> initialHeaderStates;
	/**
	 * Working copy of the same flags, cleared by header taps and compared with the initial map in
	 * onResume.
	 */
	private Map<String, Boolean> headerStates;

	/**
	 * False until the first onResume, which is skipped because loadData has already started a
	 * load.
	 */
	private boolean resume = false;
	@ViewInject(id = R.id.not_login_refresh_but)
	private Button loginBut;
	/**
	 * Set by every ContactsListener callback; nothing in this class clears it, so once set every
	 * later onResume reloads.
	 */
	boolean dataRefresh = false;

	@Override
	public void initViews() {
		setTintEnabled(false);
		navigationView.setTiitle(R.string.frind);
		stateView.setContentView(contactSortView);
		stateView.setEmptyTvAndBtnContent(getString(R.string.not_contact), getString(R.string.add_contact));
		adapter = new BaseWrapAdapter(this);
		ContactsWrap contWrap = new ContactsWrap(this);
		ContactHeaderWrap headWrap = new ContactHeaderWrap();
		headWrap.setClickListener(this);
		// Contact rows and the header are registered under keys 2 and 1.
		adapter.addWrap(2, contWrap);
		adapter.addWrap(1, headWrap);
		contactSortView.setAdapter(adapter);
		currentUserId = LoginManager.getInstance().getUid();
		// 获取shared里面是否需要显示头布局红点
		loadHeaderStates();
	}

	@Override
	public void initData() {
		messagePresenter = new ContactsPresenter(this);
		// The right icon starts the invite-friend screen, so it is shown only to a logged-in user.
		if (!LoginManager.getInstance().isLoggedIn()) {
			navigationView.operateRightImgVisible(false);
		} else {
			navigationView.operateRightImgVisible(true);
		}
	}

	@Override
	public void loadData() {
		stateView.show(NetState.LOADING);
		refreshLoginState();
	}

	private void refreshLoginState() {
		if (LoginManager.getInstance().isLoggedIn()) {
			// Registers with the dispatcher under the class's simple name each time it runs, as
			// initListeners also does.
			ResultDispatcher.getInstance().addListener(this, ContactListActivity.class.getSimpleName());
			messagePresenter.requestData(MessageType.GET_ALL_CONTACTS);
			notLoginLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListeners() {
		contactSortView.setOnAsyncSortListListener(new EmptySortListener());
		navigationView.setOnBaseNavListener(new NavListener());
		stateView.setOnEmptyClickListener(this);
		stateView.setOnRefreshListener(new RefreshListener());
		ResultDispatcher.getInstance().addListener(this, ContactListActivity.class.getSimpleName());
		ContactsDispatcher.getInstance().addListener(ContactListActivity.class.getSimpleName(), this);
		contactSortView.getListView().setOnItemClickListener(this);
		loginBut.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_contact_list_layout;
	}

	@Override
	public void dataResult(Object result, Page page, int type) {
		stateView.show(NetState.CONTENT);
		if (contacts != null) {
			contacts.clear();
		}
		if (adapter != null) {
			adapter.clear();
		}
		// The result is cast without checking, so the presenter must deliver a List of
		// FriendContactsDto.
		contacts = (List<FriendContactsDto>) result;
		contactCount = messagePresenter.getUntreatedInviteList(this).size();
		// runOnUiThread keeps the adapter work on the UI thread, whichever thread delivers the
		// result.
		runOnUiThread(new ContactListRefreshTask(this));
	}

	/**
	 * Builds the header from the latest load: the badge shows when invites are pending and the
	 * empty flag when no contacts came back. The adapter is cleared before the header is set, and
	 * the contacts are then added through the sort view's asynchronous add.
	 */
	public synchronized void refreshList() {
		ContacasNewInfoDto dto = new ContacasNewInfoDto();
		dto.setIsShow(contactCount != 0);
		dto.setEmptu(contacts.size() == 0);
		currentUserId = LoginManager.getInstance().getUid();
		if (adapter != null) {
			adapter.clear();
		}
		adapter.updateHeader(dto);
		contactSortView.asynAddData(contacts);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void errerResult(int type, String error) {
		// On error the content page stays shown with whatever list the adapter already holds.
		stateView.show(NetState.CONTENT);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_main_edit:
			ActivityUtils.startMainSearchActivity(this, MainSearchActivity.SearchType.SEARCH_CONTACT);
			break;
		case R.id.contact_header_new_friend_layout:
			// Writing false keeps this dot off on later launches, since loadHeaderStates defaults
			// to true; the map entry lets onResume see the change.
			PreferencesUtils.savePrefBoolean(this, "contact_header_new_friend_d", false);
			headerStates.put("contact_header_new_friend_d", false);
			ActivityUtils.startFriendRequestListActivity(this);
			EventTracker.getInstance().trackNewFriendClick(this);
			break;
		case R.id.contact_header_seek_schoolmate_layout:
			PreferencesUtils.savePrefBoolean(this, "contact_header_seek_schoolmate_d", false);
			headerStates.put("contact_header_seek_schoolmate_d", false);
			ActivityUtils.startLookStuActivity(this);
			EventTracker.getInstance().trackFindClassmatesClick(this);
			break;
		case R.id.contact_header_contaces_firend_layout:
			PreferencesUtils.savePrefBoolean(this, "contact_header_contaces_firend_d", false);
			headerStates.put("contact_header_contaces_firend_d", false);
			ActivityUtils.startAddressBookAcitivity(this);
			EventTracker.getInstance().trackPhoneListClick(this);
			break;
		case R.id.contact_header_nearby_person_layout:
			PreferencesUtils.savePrefBoolean(this, "contact_header_nearby_person_d", false);
			headerStates.put("contact_header_nearby_person_d", false);
			ActivityUtils.startMakeFriendActivity(this);
			break;
		case R.id.not_login_refresh_but:
			ActivityUtils.startLoginActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume only flips the flag; later resumes run the change checks below.
		if (!resume) {
			resume = true;
		} else {
			if (contactCount != messagePresenter.getUntreatedInviteList(this).size()) {
				refreshLoginState();
			}
			if (LoginManager.getInstance().isLoggedIn()) {
				if (!this.currentUserId.equals(LoginManager.getInstance().getUid())) {
					refreshLoginState();
					notLoginLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
				}
			} else {
				notLoginLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			}
			if (dataRefresh) {
				refreshLoginState();
			}

			// Any header flag that differs from its value at setup redraws the adapter; since the
			// initial map is never updated, this repeats on each later resume once any header item
			// has been tapped.
			if (headerStates.get("contact_header_new_friend_d") != initialHeaderStates.get("contact_header_new_friend_d")
					|| headerStates.get("contact_header_seek_schoolmate_d") != initialHeaderStates
							.get("contact_header_seek_schoolmate_d")
					|| headerStates.get("contact_header_contaces_firend_d") != initialHeaderStates
							.get("contact_header_contaces_firend_d")
					|| headerStates.get("contact_header_nearby_person_d") != initialHeaderStates
							.get("contact_header_nearby_person_d")) {
				adapter.notifyDataSetChanged();
			}
			// Static shared flag: it triggers one reload and is reset so the next resume does not
			// reload again for the same flag.
			if (ContactsPresenter.saveResults[0]) {
				refreshLoginState();
				ContactsPresenter.saveResults[0] = false;
			}
		}
	}

	@Override
	public void onFriendContactsLoaded(FriendContactsDto contacts) {
		// No reload while the activity is finishing, but dataRefresh is still set so a later
		// resume reloads.
		if (!this.isFinishing()) {
			refreshLoginState();
		}
		dataRefresh = true;
	}

	@Override
	public void onUncertaintyContactsLoaded(UncertaintyContactsDto contacts) {
		if (!this.isFinishing()) {
			refreshLoginState();
		}
		dataRefresh = true;
	}

	@Override
	public void onFriendContactsChanged(FriendContactsDto changedFriend) {
		if (!this.isFinishing()) {
			refreshLoginState();
		}
		dataRefresh = true;
	}

	@Override
	public void onFriendContactsRemoved(FriendContactsDto changedFriend) {
		if (!this.isFinishing()) {
			refreshLoginState();
		}
		dataRefresh = true;
	}

	@Override
	public void onFriendContactsBlocked(FriendContactsDto changedFriendContact) {
		if (!this.isFinishing()) {
			refreshLoginState();
		}
		dataRefresh = true;
	}

	class NavListener implements NavigationView.OnBaseNavListener {

		@Override
		public void onLeftImgClick(View v) {
			finish();
		}

		@Override
		public void onRightImgClick(View v) {
			// The right icon opens the invite-friend screen and logs the click.
			ActivityUtils.startInviteFriendActivity(ContactListActivity.this);
			EventTracker.getInstance().trackChatAddFriendClick(ContactListActivity.this);
		}
	}

	/**
	 * The sort view needs a listener, but this screen does nothing with sort events.
	 */
	class EmptySortListener implements SortView.onAsyncSortListListener {
		@Override
		public void onSortFinish(List result) {
		}

		@Override
		public void onSortBefore() {
		}

		@Override
		public void onSortIng() {
		}
	}

	class RefreshListener implements ZzStateView.IRefreshListener {

		@Override
		public void onNodataRefresh(View v) {
			// loadData shows loading again and repeats the login check before requesting contacts.
			stateView.show(NetState.LOADING);
			loadData();
		}
	}

	/**
	 * Both maps read the same four preference keys with default true, so each dot shows until its
	 * item is tapped. Keeping a separate initial copy lets onResume detect taps made since setup.
	 */
	private void loadHeaderStates() {
		initialHeaderStates = new HashMap<String, Boolean>();
		headerStates = new HashMap<String, Boolean>();
		initialHeaderStates.put("contact_header_new_friend_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_new_friend_d", true));
		initialHeaderStates.put("contact_header_seek_schoolmate_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_seek_schoolmate_d", true));
		initialHeaderStates.put("contact_header_contaces_firend_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_contaces_firend_d", true));
		initialHeaderStates.put("contact_header_nearby_person_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_nearby_person_d", true));
		headerStates.put("contact_header_new_friend_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_new_friend_d", true));
		headerStates.put("contact_header_seek_schoolmate_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_seek_schoolmate_d", true));
		headerStates.put("contact_header_contaces_firend_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_contaces_firend_d", true));
		headerStates.put("contact_header_nearby_person_d",
				PreferencesUtils.loadPrefBoolean(this, "contact_header_nearby_person_d", true));
	}

}
