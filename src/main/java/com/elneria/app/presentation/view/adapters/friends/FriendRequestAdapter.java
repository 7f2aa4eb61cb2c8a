/*
 * Lists friend requests, each with an avatar, a name, an info line and an accept button whose text
 * and style follow the contact's consent state. The list stays null until setContacts supplies
 * one, and getCount reports zero until then. getView tags the avatar, the name and the button with
 * the bound contact. ContactClickListener and the listener given to setButtonClickListener use
 * getTag to recover that contact from the clicked view. Binding a row whose consent is 2 also
 * deletes a matching untreated invite record through ContactsManagerDao, and this repeats every
 * time that row is bound.
 */
package com.elneria.app.presentation.view.adapters.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CircularImage;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.presentation.model.dto.UntreatedInviteInfoDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

import java.util.List;

public class FriendRequestAdapter extends BaseAdapter {
	private Context context;
	private List<UncertaintyContactsDto> contactList;
	private View.OnClickListener clickListener;
	/**
	 * Shared across getView calls and reassigned on each one, so it points to the holder of the
	 * most recently bound row.
	 */
	private RequestViewHolder holder = null;

	private ContactsManagerDao contactsManagerDao;

	public FriendRequestAdapter(Context context) {
		this.context = context;
		contactsManagerDao = new ContactsManagerDao();

	}

	/**
	 * 添加好友
	 */
	public void addContacts(List<UncertaintyContactsDto> list) {
		contactList.addAll(list);
	}

	/**
	 * Stores the caller's list itself, so addContacts, clearContacts and removeContactAt change
	 * that same list.
	 */
	public void setContacts(List<UncertaintyContactsDto> contactList) {
		this.contactList = contactList;
	}

	public void clearContacts() {
		contactList.clear();
	}

	/**
	 * 删除指定项
	 * 
	 * @param position
	 */
	public void removeContactAt(int position) {
		contactList.remove(position);
	}

	/**
	 * The listener is attached to the accept button inside getView, so only rows bound after this
	 * call receive it.
	 */
	public void setButtonClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		return contactList != null ? contactList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contactList != null && contactList.size() >= position ? contactList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new RequestViewHolder();
			convertView = View.inflate(context, R.layout.friend_reques_list_item, null);
			holder.avatar = (CircularImage) convertView.findViewById(R.id.request_friend_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.request_friend_name);
			holder.infoText = (TextView) convertView.findViewById(R.id.request_friend_info);
			holder.acceptButton = (Button) convertView.findViewById(R.id.accept_request_btn);
			convertView.setTag(holder);
		} else {
			holder = (RequestViewHolder) convertView.getTag();
		}
		// Reads the list directly instead of through getItem. ListView only requests positions
		// below getCount.
		UncertaintyContactsDto contact = contactList.get(position);
		holder.avatar.setTag(contact);
		holder.nameText.setTag(contact);
		// A new ContactClickListener is created on each bind. The name and the avatar both open
		// the same contact, taken from their tags.
		holder.nameText.setOnClickListener(new ContactClickListener());
		holder.avatar.setOnClickListener(new ContactClickListener());
		Picasso.with(context).load(TextUtils.isEmpty(contact.getAvatar()) ? null : contact.getAvatar()).placeholder(R.drawable.general_icon_head)
				.into(holder.avatar);
		// A set remark takes precedence over the nickname. ContactClickListener applies the same
		// rule to the title it passes on.
		if (!TextUtils.isEmpty(contact.getRemark())) {
			holder.nameText.setText(contact.getRemark());
		} else {
			holder.nameText.setText(contact.getNickname());
		}
		holder.acceptButton.setTag(contact);
		holder.acceptButton.setOnClickListener(clickListener);
		// Consent values other than 0, 2 and 4 leave the button and the info text as the recycled
		// row last set them.
		int consent = contact.getConsent();
		switch (consent) {
		case 0:
			// 当前用户发出的邀请，等待对方接受
			if (LoginManager.getInstance().getLoginItem().getIm_user()
					.equals(contact.getRequestid())) {
				holder.infoText.setText(R.string.await_accept);
				holder.acceptButton.setText(R.string.already_invitation);
				holder.acceptButton.setBackgroundResource(R.color.transparent);
				holder.acceptButton.setTextColor(context.getResources().getColor(R.color.support_login_btn_text));
			} else {
				// For a request not sent by the logged-in user, the button becomes the green
				// accept button. The info line shows the sender's information text, or the default
				// request text when that is empty.
				holder.acceptButton.setText(R.string.accept);
				holder.acceptButton.setBackgroundResource(R.drawable.zeze_register_bg_green_2);
				holder.acceptButton.setTextColor(context.getResources().getColor(R.color.white));
				if (!TextUtils.isEmpty(contact.getInformation())) {
					holder.infoText.setText(contact.getInformation());
				} else {
					holder.infoText.setText(context.getString(R.string.request_add_firend));
				}
			}
			break;
		case 4:
			// States 4 and 2 both show a transparent button in the support_login_btn_text color.
			// They differ in their texts, and only state 2 clears the stored invite.
			holder.acceptButton.setText(R.string.already_accept);
			holder.infoText.setText(R.string.already_invitation_firend);
			holder.acceptButton.setBackgroundResource(R.color.transparent);
			holder.acceptButton.setTextColor(context.getResources().getColor(R.color.support_login_btn_text));
			break;
		case 2: // 被添加
			holder.acceptButton.setText(R.string.already_add);
			holder.infoText.setText(R.string.already_add_firend);
			holder.acceptButton.setBackgroundResource(R.color.transparent);
			holder.acceptButton.setTextColor(context.getResources().getColor(R.color.support_login_btn_text));
			// The dto carries only a uid, taken from the contact's im_user, for
			// deleteUntreatedInviteInfo.
			UntreatedInviteInfoDto dto = new UntreatedInviteInfoDto();
			dto.setUid(contact.getIm_user());
			contactsManagerDao.deleteUntreatedInviteInfo(context, dto);
			break;
		}
		return convertView;
	}

	class RequestViewHolder {
		TextView nameText;
		TextView infoText;
		CircularImage avatar;
		Button acceptButton;

	}

	class ContactClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The contact comes from the tag set in getView, so this listener works only on views
			// tagged with an UncertaintyContactsDto.
			UncertaintyContactsDto contact = (UncertaintyContactsDto) v.getTag();
			ActivityUtils.startChatOtherInfoActivity(context, contact.getUid(), !TextUtils.isEmpty(contact.getRemark()) ? contact.getRemark() : contact.getNickname());
			// The click is recorded through EventTracker after the activity is started.
			EventTracker.getInstance().trackNewFriendListClick(context);
		}

	}
}
