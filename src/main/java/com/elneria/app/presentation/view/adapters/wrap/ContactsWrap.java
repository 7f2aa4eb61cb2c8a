/*
 * Builds friend contact rows with an avatar, a display name and an optional letter header.
 * createView inflates the row only when no convertView is given and tags it with a ContactsHolder.
 * bindView stores the bound contact in that holder and sets a ContactsItemClickListener on the row
 * itself. Because the row's tag is the holder, the listener reads the current contact at click
 * time, opens the chat profile and then records a friend-list click.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CircularImage;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class ContactsWrap extends BaseWrap<BaseItemDto> {
    /**
     * The context from the constructor is used for inflating, for Picasso loads and for launching
     * the profile screen.
     */
    private Context hostContext;

    public ContactsWrap(Context context) {
        this.hostContext = context;
    }

    @Override
    public View createView(BaseItemDto item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(hostContext, R.layout.zeze_contacts_list_item, null);
            ContactsHolder holder = new ContactsHolder();
            holder.avatar = (CircularImage) convertView.findViewById(R.id.friend_contacts_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.friend_contacts_name);
            holder.letterLayout = (RelativeLayout) convertView.findViewById(R.id.contacts_letter_layout);
            holder.letterView = (TextView) convertView.findViewById(R.id.contacts_letter_tv);
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        ContactsHolder holder = (ContactsHolder) view.getTag();
        FriendContactsDto contact = (FriendContactsDto) item;
        // The contact is stored even when null, so a later click on this row sees the contact from
        // the latest bind.
        holder.contact = contact;
        if (contact != null) {
            // With an empty avatar any pending load is cancelled and the default head is shown.
            if (!(TextUtils.isEmpty(contact.getAvatar()))) {
                // The error and placeholder images are both the default head image.
                Picasso.with(hostContext).load(contact.getAvatar()).error(R.drawable.general_icon_head).placeholder(R.drawable.general_icon_head)
                        .into(holder.avatar);
            } else {
                Picasso.with(hostContext).cancelRequest(holder.avatar);
                holder.avatar.setImageResource(R.drawable.general_icon_head);
            }
            view.setOnClickListener(new ContactsItemClickListener());
            // A non-empty remark takes precedence over the nickname. The click listener makes the
            // same choice for the profile screen's title.
            if (!(TextUtils.isEmpty(contact.getRemark()))) {
                holder.nameView.setText(contact.getRemark());
            } else {
                holder.nameView.setText(contact.getNickname());
            }

            holder.letterView.setText(contact.getSortChar());
            // The letter header is visible only for a contact flagged to begin a letter group.
            if (contact.isShowLetter()) {
                holder.letterLayout.setVisibility(View.VISIBLE);
            } else {
                holder.letterLayout.setVisibility(View.GONE);
            }
        }
    }

    class ContactsHolder {
        CircularImage avatar;
        TextView nameView;
        TextView letterView;
        RelativeLayout letterLayout;
        /**
         * The contact last bound to this row, read by ContactsItemClickListener.
         */
        FriendContactsDto contact;
    }

    class ContactsItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The clicked view is the row whose tag was set to the holder in createView.
            ContactsHolder holder = (ContactsHolder) view.getTag();
            FriendContactsDto contact = holder.contact;
            // A row last bound to null does nothing when clicked.
            if (contact != null) {
                ActivityUtils.startChatOtherInfoActivity(
                        hostContext,
                        contact.getUid(),
                        !TextUtils.isEmpty(contact.getRemark()) ? contact.getRemark() : contact.getNickname());

                // 统计-关注人列表点击次数
                EventTracker.getInstance().trackFriendListClick(hostContext);
            }
        }
    }
}
