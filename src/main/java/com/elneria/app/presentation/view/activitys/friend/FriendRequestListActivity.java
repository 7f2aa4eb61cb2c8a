package com.elneria.app.presentation.view.activitys.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.events.ContactsDispatcher;
import com.elneria.app.presentation.presenter.events.ContactsListener;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.friends.FriendRequestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友：好友申请列表
 * <p>
 * Lists the friend requests stored in the chat database (sent and received). Accept opens
 * RequstAddFriendActivity, where a remark can be set and the request is accepted through the
 * server (c=firend a=add); a long press refuses a received request. New requests that arrive while
 * the screen is open reload the list.
 */
public class FriendRequestListActivity extends BaseActivity {

	private static final String LISTENER_KEY = "FriendRequestListActivity";

	@ViewInject(id = R.id.friend_request_title)
	private NavigationView navView;
	@ViewInject(id = R.id.friend_request_stateview)
	ZzStateView stateView;
	@ViewInject(id = R.id.friend_request_swipe_menu_list)
	private ListView listView;

	FriendRequestAdapter adapter;
	/**
	 * The rows of the last load; FriendRequestRefreshTask hands them to the adapter.
	 */
	List<UncertaintyContactsDto> contacts = new ArrayList<UncertaintyContactsDto>();

	private ContactsPresenter contactsPresenter;
	private DialogManager dialogManager;

	@Override
	public void initViews() {
		adapter = new FriendRequestAdapter(this);
		adapter.setContacts(new ArrayList<UncertaintyContactsDto>());
		listView.setAdapter(adapter);
		stateView.setContentView(listView);
	}

	@Override
	public void initData() {
		contactsPresenter = new ContactsPresenter(this);
		dialogManager = new DialogManager(this);
	}

	@Override
	public void initListeners() {
		navView.setOnBaseNavListener(new NavListener());
		adapter.setButtonClickListener(new AcceptClickListener());
		listView.setOnItemLongClickListener(new RefuseLongClickListener());
		ContactsDispatcher.getInstance().addListener(LISTENER_KEY, new RequestChangeListener());
	}

	@Override
	public void loadData() {
		stateView.show(ZzStateView.NetState.LOADING);
		loadRequests();
	}

	@Override
	public int getLayoutId() {
		return R.layout.friend_request_list_layout;
	}

	/**
	 * Reads the requests again and redraws the list on the UI thread.
	 */
	void loadRequests() {
		List<UncertaintyContactsDto> list = contactsPresenter.getMessageInformList();
		contacts = list != null ? list : new ArrayList<UncertaintyContactsDto>();
		adapter.clearContacts();
		runOnUiThread(new FriendRequestRefreshTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request was accepted on RequstAddFriendActivity: its row now shows "accepted".
		if (requestCode == RequstAddFriendActivity.REQUEST_CODE
				&& resultCode == RequstAddFriendActivity.RESULT_FRIEND_ADDED) {
			loadRequests();
		}
	}

	@Override
	protected void onDestroy() {
		ContactsDispatcher.getInstance().removeListener(LISTENER_KEY);
		super.onDestroy();
	}

	/**
	 * Whether the logged-in user sent this request (then there is nothing to accept or refuse).
	 */
	private boolean isOwnRequest(UncertaintyContactsDto contact) {
		RegisterLoginItem item = LoginManager.getInstance().getLoginItem();
		return item != null && item.getIm_user() != null && item.getIm_user().equals(contact.getRequestid());
	}

	class NavListener implements NavigationView.OnBaseNavListener {
		@Override
		public void onLeftImgClick(View v) {
			finish();
		}

		@Override
		public void onRightImgClick(View v) {
			// the title bar of this screen has no right action
		}
	}

	/**
	 * Accept button of a row; the row's contact is the button's tag. Only a pending received
	 * request (consent 0) can be accepted.
	 */
	class AcceptClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			UncertaintyContactsDto contact = (UncertaintyContactsDto) v.getTag();
			if (contact != null && contact.getConsent() == 0 && !isOwnRequest(contact)) {
				ActivityUtils.startAddFriendActivity(FriendRequestListActivity.this, contact);
			}
		}
	}

	/**
	 * Long press on a pending received request asks whether to refuse it.
	 */
	class RefuseLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			final UncertaintyContactsDto contact = (UncertaintyContactsDto) adapter.getItem(position);
			if (contact == null || contact.getConsent() != 0 || isOwnRequest(contact)) {
				return false;
			}
			dialogManager.showDialog(DialogType.COMMON, new RefuseDialogListener(contact, position),
					"\u62d2\u7edd\u597d\u53cb\u8bf7\u6c42\uff1f");
			return true;
		}
	}

	class RefuseDialogListener implements DialogManager.OnClickListenerContent {
		final UncertaintyContactsDto contact;
		final int position;

		RefuseDialogListener(UncertaintyContactsDto contact, int position) {
			this.contact = contact;
			this.position = position;
		}

		@Override
		public void onClick(View v, Object... objects) {
			dialogManager.dismissDialog();
			if (v.getId() == R.id.dialog_ok_text) {
				// Refuses through the chat server and removes the stored request.
				contactsPresenter.refuseInvite(contact);
				adapter.removeContactAt(position);
				adapter.notifyDataSetChanged();
				if (adapter.getCount() == 0) {
					stateView.show(ZzStateView.NetState.EMPTY);
				}
			}
		}
	}

	/**
	 * A new request or an answer stored while the screen is open reloads the list.
	 */
	class RequestChangeListener implements ContactsListener {
		@Override
		public void onFriendContactsLoaded(FriendContactsDto contacts) {
		}

		@Override
		public void onUncertaintyContactsLoaded(UncertaintyContactsDto contacts) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadRequests();
				}
			});
		}

		@Override
		public void onFriendContactsChanged(FriendContactsDto dto) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadRequests();
				}
			});
		}

		@Override
		public void onFriendContactsRemoved(FriendContactsDto dto) {
		}

		@Override
		public void onFriendContactsBlocked(FriendContactsDto dto) {
		}
	}
}
