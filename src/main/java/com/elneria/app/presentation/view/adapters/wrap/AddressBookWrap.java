/*
 * Builds and fills address-book rows. createView inflates the row layout and caches its child
 * views in an AddressBookHolder stored as the view tag, and bindView reads that tag back to show
 * one PersionInfoBean. Each row shows an optional letter header, an avatar, a nickname and a
 * friend button whose state depends on the person's friend flag and uid. bindView casts the tag
 * without checking, so it needs a view that came from createView.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.CommonUtil;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.widgets.CustomAddFriendBtn;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class AddressBookWrap extends BaseWrap<BaseSortBean> {

    @Override
    public View createView(BaseSortBean item, int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so the holder
        // always matches this layout.
        View view = inflateView(R.layout.wrap_address_book);
        AddressBookHolder holder = new AddressBookHolder();
        holder.headerContainer = view.findViewById(R.id.address_book_header_container);
        holder.headerContent = (TextView) view.findViewById(R.id.address_book_header_content);
        holder.contentContainer = view.findViewById(R.id.address_book_content_container);
        holder.contentName = (TextView) view.findViewById(R.id.address_book_content_name);
        holder.contentIcon = (ImageView) view.findViewById(R.id.address_book_content_icon);
        holder.addFriendBtn = (CustomAddFriendBtn) view.findViewById(R.id.address_book_content_btn);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(BaseSortBean item, int position, View view) {
        // Items that are not a PersionInfoBean, null included, leave the row as it is.
        if (item != null && item instanceof PersionInfoBean) {
            AddressBookHolder holder = (AddressBookHolder) view.getTag();
            PersionInfoBean personInfo = (PersionInfoBean) item;
            LogUtils.i("test", "isShowLetter" + personInfo.isShowLetter());
            // The letter header shows only for an entry flagged to start a letter group. Other
            // entries use GONE so the header takes no space.
            holder.headerContainer.setVisibility(personInfo.isShowLetter() ? View.VISIBLE : View.GONE);
            holder.headerContent.setText(personInfo.getSortChar());
            // A local header icon takes precedence. Otherwise the avatar URL is loaded through
            // Picasso, resized and center-cropped to the item icon dimension, and an empty avatar
            // string becomes null so that only the placeholder head is shown.
            if (personInfo.getHeaderIcon() != null) {
                holder.contentIcon.setImageBitmap(CommonUtil.getHeaderByUri(personInfo.getHeaderIcon(), context));
            } else {
                int iconWH = (int) context.getResources().getDimension(R.dimen.dimen_address_book_item_icon_wh);
                Picasso.with(context)
                        .load(TextUtils.isEmpty(personInfo.getAvatar()) ? null : personInfo.getAvatar())
                        .placeholder(R.drawable.general_icon_head)
                        .resize(iconWH, iconWH)
                        .centerCrop()
                        .into(holder.contentIcon);
            }
            holder.contentName.setText(personInfo.getNickName());
            // There are three cases. An is_firend value of 1 marks an existing friend. An empty
            // uid gets an invite button and no row click. Any other person gets an add button.
            // Example: is_firend 0 with a non-empty uid gives ADDFRIEND and a clickable row.
            if (personInfo.getIs_firend() == 1) {
                holder.addFriendBtn.setBtnType(CustomAddFriendBtn.FriendBtnType.HASADD);
                holder.contentContainer.setOnClickListener(new PersionInfoClickListener(this, personInfo));
            } else if (TextUtils.isEmpty(personInfo.getUid())) {
                holder.addFriendBtn.setBtnType(CustomAddFriendBtn.FriendBtnType.INVITEFRIEND);
                holder.contentContainer.setOnClickListener(null);
            } else {
                holder.addFriendBtn.setBtnType(CustomAddFriendBtn.FriendBtnType.ADDFRIEND);
                holder.contentContainer.setOnClickListener(new PersonInfoClickListener(this, personInfo));
            }
            // The button listener is built from this wrap, the row's holder and the person, and is
            // replaced on every bind.
            holder.addFriendBtn.setOnOperateFriendBtnListener(new FriendButtonListener(this, holder, personInfo));
        }
    }

    /**
     * Caches the row's child views so that bindView avoids repeated findViewById lookups.
     */
    class AddressBookHolder {
        public View headerContainer;
        public TextView headerContent;
        public View contentContainer;
        public ImageView contentIcon;
        public TextView contentName;
        public CustomAddFriendBtn addFriendBtn;
    }
}
