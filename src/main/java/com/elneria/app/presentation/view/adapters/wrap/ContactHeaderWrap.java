/*
 * Builds the contact list header. It holds a search bar, four entry rows (new friend, seek
 * schoolmate, contacts friend, nearby person) each with a dot, an empty-state block and a fixed
 * robot contact row. createView inflates the header and stores a ContactHeaderHolder tag. bindView
 * wires the shared click listener onto the search bar and the four rows and sets each dot from a
 * stored boolean preference. bindView also saves the holder in a field, which setHeaderDotVisible
 * later uses to toggle the new friend dot directly.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.chat.ContacasNewInfoDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class ContactHeaderWrap extends BaseWrap<BaseItemDto> {
    /**
     * This one listener serves the search bar and all four entry rows. bindView copies whatever
     * value it has at that moment, so it must be set before binding; a null value leaves those
     * views with no listener.
     */
    private View.OnClickListener clickListener;
    /**
     * These are the preference keys for each entry's dot. A key that was never stored reads as
     * true, so its dot shows until false is saved under that key.
     */
    public static final String NEW_FRIEND_PREF = "contact_header_new_friend_d";
    public static final String SEEK_SCHOOLMATE_PREF = "contact_header_seek_schoolmate_d";
    public static final String CONTACTS_FRIEND_PREF = "contact_header_contaces_firend_d";
    public static final String NEARBY_PERSON_PREF = "contact_header_nearby_person_d";
    private boolean headerDotVisible = false;
    /**
     * Holder of the most recently bound header view, assigned only in bindView.
     */
    ContactHeaderHolder holder;

    @Override
    public View createView(BaseItemDto item, int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled one is returned as is and must already
        // hold a ContactHeaderHolder tag. The local holder here is not the field.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.contact_header_item, null);
            ContactHeaderHolder holder = new ContactHeaderHolder();
            holder.searchLayout = (RelativeLayout) convertView.findViewById(R.id.search_main_edit);
            holder.newFriendLayout = (RelativeLayout) convertView.findViewById(R.id.contact_header_new_friend_layout);
            holder.newFriendDot = (ImageView) convertView.findViewById(R.id.contact_header_new_friend_d);
            holder.seekSchoolmateLayout = (RelativeLayout) convertView.findViewById(R.id.contact_header_seek_schoolmate_layout);
            holder.seekSchoolmateDot = (ImageView) convertView.findViewById(R.id.contact_header_seek_schoolmate_d);
            holder.contactsFriendLayout = (RelativeLayout) convertView.findViewById(R.id.contact_header_contaces_firend_layout);
            holder.contactsFriendDot = (ImageView) convertView.findViewById(R.id.contact_header_contaces_firend_d);
            holder.nearbyPersonLayout = (RelativeLayout) convertView.findViewById(R.id.contact_header_nearby_person_layout);
            holder.nearbyPersonDot = (ImageView) convertView.findViewById(R.id.contact_header_nearby_person_d);
            holder.emptyContainer = (LinearLayout) convertView.findViewById(R.id.contact_empty);
            holder.letterView = (TextView) convertView.findViewById(R.id.contacts_letter_tv);
            holder.nameView = (TextView) convertView.findViewById(R.id.friend_contacts_name);
            holder.robotItem = convertView.findViewById(R.id.zeze_robot_item);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.friend_contacts_avatar);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * This method must run after bindView, because the holder field is null until then. It changes
     * the dot without touching the preference, so the next bindView recomputes the dot from the
     * item and the preference.
     */
    public void setHeaderDotVisible(boolean visible) {
        headerDotVisible = visible;
        if (visible) {
            holder.newFriendDot.setVisibility(View.VISIBLE);
        } else {
            holder.newFriendDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        holder = (ContactHeaderHolder) view.getTag();
        holder.searchLayout.setOnClickListener(clickListener);
        holder.newFriendLayout.setOnClickListener(clickListener);
        holder.seekSchoolmateLayout.setOnClickListener(clickListener);
        holder.contactsFriendLayout.setOnClickListener(clickListener);
        holder.nearbyPersonLayout.setOnClickListener(clickListener);
        // Assumes the item is a ContacasNewInfoDto; any other type throws ClassCastException.
        ContacasNewInfoDto newInfo = (ContacasNewInfoDto) item;
        boolean newFriend = PreferencesUtils.loadPrefBoolean(context, NEW_FRIEND_PREF, true);
        boolean seek = PreferencesUtils.loadPrefBoolean(context, SEEK_SCHOOLMATE_PREF, true);
        boolean contacts = PreferencesUtils.loadPrefBoolean(context, CONTACTS_FRIEND_PREF, true);
        boolean near = PreferencesUtils.loadPrefBoolean(context, NEARBY_PERSON_PREF, true);
        // 智子信息设置
        holder.letterView.setText(getContext().getString(R.string.public_user));
        // The robot row always shows the same text and icon, and it opens a chat through
        // RobotClickListener whatever the item holds.
        holder.nameView.setText(getContext().getString(R.string.zeze_robot));
        holder.avatarView.setImageResource(R.drawable.robot_icon);
        holder.robotItem.setOnClickListener(new RobotClickListener(this));
        // The new friend dot shows if the item flags new info or the preference is still true, and
        // hides only when both are false. Example: isShow false with a stored false gives GONE.
        if (newInfo.isShow() || newFriend) {
            holder.newFriendDot.setVisibility(View.VISIBLE);
        } else {
            holder.newFriendDot.setVisibility(View.GONE);
        }
        // The empty-state block is visible only while the item's isEmptu flag is set.
        if (newInfo.isEmptu()) {
            holder.emptyContainer.setVisibility(View.VISIBLE);
        } else {
            holder.emptyContainer.setVisibility(View.GONE);
        }
        // The other three dots depend only on their own preferences.
        if (seek) {
            holder.seekSchoolmateDot.setVisibility(View.VISIBLE);
        } else {
            holder.seekSchoolmateDot.setVisibility(View.GONE);
        }
        if (contacts) {
            holder.contactsFriendDot.setVisibility(View.VISIBLE);
        } else {
            holder.contactsFriendDot.setVisibility(View.GONE);
        }
        if (near) {
            holder.nearbyPersonDot.setVisibility(View.VISIBLE);
        } else {
            holder.nearbyPersonDot.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the header's views, looked up once in createView.
     */
    public class ContactHeaderHolder {
        RelativeLayout searchLayout;
        RelativeLayout newFriendLayout;
        ImageView newFriendDot;
        RelativeLayout seekSchoolmateLayout;
        ImageView seekSchoolmateDot;
        RelativeLayout contactsFriendLayout;
        ImageView contactsFriendDot;
        RelativeLayout nearbyPersonLayout;
        ImageView nearbyPersonDot;
        LinearLayout emptyContainer;
        TextView letterView;
        TextView nameView;
        ImageView avatarView;
        View robotItem;

    }
}
