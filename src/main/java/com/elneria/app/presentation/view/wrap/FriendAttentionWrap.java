/*
 * Builds and fills one list row for a followed user, showing avatar, sex icon, name, a follow
 * button and a counts line. createView looks up the child views once and stores them in a Tag
 * holder on the row, and updateView reads that holder back, so updateView needs a view that came
 * from createView. The listener given to the constructor is attached to the info area and to the
 * follow button. Each of those views carries the row's AttentionDto as its view tag, so the shared
 * listener can tell which user was clicked.
 */
package com.elneria.app.presentation.view.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.app.commont.ImageConfig;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.AttentionDto;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;
import org.elrivex.mini.ui.weiget.CircularImage;

public class FriendAttentionWrap extends Base_ViewObtain<Strong_BaseBean> {
    /**
     * Kept here as well as passed to the base class, so createView and updateView can attach the
     * same listener to child views.
     */
    private View.OnClickListener mListener;

    public FriendAttentionWrap(View.OnClickListener listener) {
        super(listener);
        this.mListener = listener;
    }


    @Override
    public View createView(Strong_BaseBean itemData, int position, View contentView, ViewGroup parent) {
        Tag tag = new Tag();
        // The passed contentView is replaced by a fresh view from getView on every call.
        contentView = getView(R.layout.zz_friend_attention_item);
        tag.friend_userIcon = (CircularImage) contentView.findViewById(R.id.friend_userIcon);
        // 性别图标
        tag.friend_userSex = (ImageView) contentView.findViewById(R.id.friend_userSex);
        tag.friend_userName = (TextView) contentView.findViewById(R.id.friend_userName);
        // Held as a plain View, since only its click listener and tag are used.
        tag.inner_content = contentView.findViewById(R.id.friend_user_info_content);
        tag.friend_nomal_addguanzhu = (RelativeLayout) contentView.findViewById(R.id.friend_nomal_addguanzhu);
        tag.zeze_friend_guanzhu_icon = (ImageView) contentView.findViewById(R.id.zeze_friend_guanzhu_icon);
        tag.friend_message = (TextView) contentView.findViewById(R.id.friend_message);

        // Set once here; the dto tag that the listener reads is attached later, in updateView, so
        // a click always sees the row's current data.
        tag.inner_content.setOnClickListener(mListener);
        // The holder stored on the row lets updateView reach the children without another
        // findViewById.
        contentView.setTag(tag);
        return contentView;
    }

    @Override
    public void updateView(Strong_BaseBean itemData, int position, View contentView) {
        // There is no instanceof check here, so any other Strong_BaseBean subtype throws
        // ClassCastException.
        AttentionDto dto = (AttentionDto) itemData;
        Tag tag = (Tag) contentView.getTag();
        // The shared listener receives only the clicked view, so the dto rides on that view's tag.
        tag.inner_content.setTag(dto);
        if (!TextUtils.isEmpty(dto.getFusername())) {
            tag.friend_userName.setText(dto.getFusername());
        }
        tag.friend_nomal_addguanzhu.setTag(dto);
        // Unlike the info area, the follow button gets its listener again on every update.
        tag.friend_nomal_addguanzhu.setOnClickListener(mListener);
        mImageLoader.displayImage(dto.getAvatar(), tag.friend_userIcon, ImageConfig.zz_list_user_icon);
        // 性别图标
        if (dto.getSex() != 0) {
            if (dto.getSex() == 1 || dto.getSex() == 3) {
                tag.friend_userSex.setVisibility(View.VISIBLE);
                tag.friend_userSex.setImageResource(R.drawable.man);
            }
            if (dto.getSex() == 2 || dto.getSex() == 4) {
                tag.friend_userSex.setVisibility(View.VISIBLE);
                tag.friend_userSex.setImageResource(R.drawable.woman);
            }
            if ("0".equals(dto.getSex())) {
                tag.friend_userSex.setVisibility(View.GONE);
            }
        } else {
            tag.friend_userSex.setVisibility(View.GONE);
        }
        // When is_follow is 0, the button shows the add-follow background and icon and is forced
        // visible; any other value switches to the followed drawables.
        if (dto.getIs_follow() == 0) {
            tag.friend_nomal_addguanzhu.setBackgroundResource(R.drawable.nomal_btn_guanzhu);
            tag.zeze_friend_guanzhu_icon.setImageResource(R.drawable.icon_guanzhu_jiaguanzhu);
            tag.friend_nomal_addguanzhu.setVisibility(View.VISIBLE);
        } else {
            tag.friend_nomal_addguanzhu.setBackgroundResource(R.drawable.nomal_btn_guanzhued);
            tag.zeze_friend_guanzhu_icon.setImageResource(R.drawable.iconfont_guanzhu_yiguanzhu);
        }
        // Formats fiend_fans_count with the friend count first and the good count second, using
        // the application's resources.
        tag.friend_message.setText(Zz_Application.getApplication().getResources().getString(R.string.fiend_fans_count, dto.getFriendNum(), dto.getGood()));
    }

    /**
     * Holder for the child views found in createView.
     */
    private class Tag {
        CircularImage friend_userIcon;
        ImageView friend_userSex;
        TextView friend_userName;
        View inner_content;
        RelativeLayout friend_nomal_addguanzhu;
        ImageView zeze_friend_guanzhu_icon;
        TextView friend_message;
    }
}
