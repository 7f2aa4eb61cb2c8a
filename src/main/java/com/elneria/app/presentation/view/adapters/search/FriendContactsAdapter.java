/*
 * Lists contacts for a search, showing each with its avatar and its remark or nickname, and
 * colouring the first place the search keyword occurs in that name. setContacts and setKeyword
 * supply the data; getView inflates or reuses a row whose holder is kept as the view tag, and
 * bindView fills it and sets a click listener that reads the bound contact back from that holder
 * to open the contact's info screen.
 */
package com.elneria.app.presentation.view.adapters.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CircularImage;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;

import java.util.List;

public class FriendContactsAdapter extends BaseAdapter {

    private Context context;
    private List<FriendContactsDto> contacts;
    private String keyword;

    public FriendContactsAdapter(Context context) {
        this.context = context;
    }

    public void setContacts(List<FriendContactsDto> contacts) {
        this.contacts = contacts;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return contacts != null && contacts.size() > position ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zeze_contacts_list_item, null);
            viewHolder = new ContactViewHolder();
            viewHolder.avatar = (CircularImage) convertView.findViewById(R.id.friend_contacts_avatar);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.friend_contacts_name);
            viewHolder.letterLayout = (RelativeLayout) convertView.findViewById(R.id.contacts_letter_layout);
            viewHolder.letterText = (TextView) convertView.findViewById(R.id.contacts_letter_tv);
            convertView.setTag(viewHolder);
        }
        // A recycled row already carries its holder tag, which bindView reads back.
        bindView(contacts.get(position), position, convertView);
        return convertView;
    }

    class ContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener is set on the row view, whose tag is the holder, so the contact it
            // opens is whichever one was bound to that row last.
            ContactViewHolder viewHolder = (ContactViewHolder) v.getTag();
            FriendContactsDto dto = viewHolder.contact;
            if (dto != null) {
                // decide which kind of name
                String name = TextUtils.isEmpty(dto.getRemark()) ? dto.getNickname() : dto.getRemark();
                ActivityUtils.startChatOtherInfoActivity(context, dto.getUid(), name);
            }
        }
    }


    class ContactViewHolder {
        CircularImage avatar;
        TextView nameText;
        TextView letterText;
        RelativeLayout letterLayout;
        /**
         * Written on each bind so the click listener sees the row's current contact.
         */
        FriendContactsDto contact;
    }

    private void highlightName(FriendContactsDto dto, ContactViewHolder holder) {
        if (dto == null) {
            return;
        }
        String containerData = "";
        if (!TextUtils.isEmpty(dto.getRemark())) {
            containerData = dto.getRemark();
        } else {
            containerData = dto.getNickname();
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_error_two));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(containerData);
        int currentIndex = 0;
        // Only the first match is coloured; for the name "Alice" and keyword "li", indexOf gives 1
        // and the span covers characters 1 up to 3.
        currentIndex = containerData.indexOf(keyword);
        if (currentIndex != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of the match.
            spannableStringBuilder.setSpan(foregroundColorSpan, currentIndex, currentIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(spannableStringBuilder);
        } else {
            holder.nameText.setText(containerData);
        }
    }

    /**
     * 通讯录自定义控件的初始化
     */
    public void bindView(FriendContactsDto data, int position, View view) {
        ContactViewHolder viewHolder = (ContactViewHolder) view.getTag();
        viewHolder.contact = data;
        // An empty avatar becomes null, which makes Picasso skip the request and show the
        // placeholder head icon.
        Picasso.with(context).load(TextUtils.isEmpty(data.getAvatar()) ? null : data.getAvatar()).error(R.drawable.general_icon_head).
                placeholder(R.drawable.general_icon_head).into(viewHolder.avatar);
        view.setOnClickListener(new ContactClickListener());
        // letter
        viewHolder.letterLayout.setVisibility(View.GONE);
        highlightName(data, viewHolder);
    }

}
