/*
 * Binds one Bean_Item to the header layout: updateView passes only Bean_Item data on to bindTopic,
 * which PollViewObtain also calls before adding its options. bindTopic resets each part on every
 * call, showing or hiding views from the item's data and the logged-in user, so a recycled header
 * does not keep an earlier topic's state. Every clickable part reports to the one listener given
 * at construction, with the item or its Pk as tag.
 */
package com.elneria.app.apt.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * The topic itself at the top of its detail page (R.layout.zz_item_huati_header). Author block
 * (listitem_user_info_content) and follow button (zz_item_guanzhu_btn, "已关注" while isGuanzhu)
 * carry the Bean_Item; so do the circle name (item_table_name) and the report button (zz_jubao).
 * The delete button (zz_item_del_btn) shows only to the topic's author. The message parts and the
 * pictures go into inner_content; a PK topic shows its two sides as zz_item_pk_1_btn and
 * zz_item_pk_2_btn, each carrying the Bean_Item.Pk.
 */
public class HeaderViewObtain extends Base_ViewObtain<Base_Bean> {

    public HeaderViewObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_huati_header);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        // Any other bean type leaves the view exactly as it was.
        if (data instanceof Bean_Item) {
            bindTopic((Bean_Item) data, view);
        }
    }

    /**
     * Package-private so PollViewObtain can bind the shared topic part under its own updateView.
     */
    void bindTopic(Bean_Item item, View view) {
        ObtainViews.click(view.findViewById(R.id.listitem_user_info_content), item, mOnClickListener);
        ObtainViews.avatar((ImageView) view.findViewById(R.id.nomal_author_avatar), item.getAvatar());
        ((TextView) view.findViewById(R.id.nomal_author)).setText(item.getAuthor());
        ObtainViews.text((TextView) view.findViewById(R.id.time), item.getDateline());

        // With no login, user stays null, so own is false: the follow button shows and the delete
        // button hides.
        RegisterLoginItem user = AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUser() : null;
        // Author ids are compared with equals, and a null authorid also counts as not own.
        boolean own = user != null && item.getAuthorid() != null && item.getAuthorid().equals(user.getUid());
        TextView follow = (TextView) view.findViewById(R.id.zz_item_guanzhu_btn);
        follow.setVisibility(own ? View.GONE : View.VISIBLE);
        follow.setText(item.isGuanzhu ? "已关注" : "关注");
        ObtainViews.click(follow, item, mOnClickListener);
        View delete = view.findViewById(R.id.zz_item_del_btn);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        ObtainViews.click(delete, item, mOnClickListener);
        ObtainViews.click(view.findViewById(R.id.zz_jubao), item, mOnClickListener);

        TextView circle = (TextView) view.findViewById(R.id.item_table_name);
        ObtainViews.text(circle, item.getFname());
        ObtainViews.click(circle, item, mOnClickListener);
        ObtainViews.text((TextView) view.findViewById(R.id.title), item.getSubject());

        LinearLayout content = (LinearLayout) view.findViewById(R.id.inner_content);
        // A pre-split message is filled as it is, with its part sizes. Otherwise the raw text is
        // split, and description stands in when message is null or empty.
        if (item.getComment_splist() != null) {
            ContentViews.fill(mActivity, content, item.getComment_splist(), item.getComment_spsize(), item, mOnClickListener);
        } else {
            ContentViews.fillRaw(mActivity, content, TextUtils.isEmpty(item.getMessage()) ? item.getDescription() : item.getMessage(),
                    item, mOnClickListener);
        }
        // Pictures are appended after the message parts, which fill has just rebuilt in a cleared
        // container.
        ContentViews.pictures(mActivity, content, item.getPic(), mOnClickListener);

        View pkContainer = view.findViewById(R.id.center_container);
        Bean_Item.Pk pk = item.getPk();
        // Without a Pk the whole center_container hides. Each side shows its point, a space, then
        // its votes: a point "Yes" with 12 votes reads "Yes 12".
        if (pk != null) {
            pkContainer.setVisibility(View.VISIBLE);
            TextView first = (TextView) view.findViewById(R.id.zz_item_pk_1_btn);
            TextView second = (TextView) view.findViewById(R.id.zz_item_pk_2_btn);
            first.setText(pk.getAffirmpoint() + " " + pk.getAffirmvotes());
            second.setText(pk.getNegapoint() + " " + pk.getNegavotes());
            ObtainViews.click(first, pk, mOnClickListener);
            ObtainViews.click(second, pk, mOnClickListener);
        } else {
            pkContainer.setVisibility(View.GONE);
        }
    }
}
