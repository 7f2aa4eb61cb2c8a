/*
 * Binds one circle row with an icon, a name, a description, a today's-posts count and a join
 * button whose look depends on login state and on a manager mode. createView stores the child
 * views in a Tag, and updateView reads it back and fills them from a CircleBean. JoinState picks
 * which of two buttons to show, and updataJoinState sets its enabled state, text and colour from
 * the bean's join flag. The two boolean fields are set through public setters and take effect on
 * the next updateView.
 */
package com.elneria.app.presentation.view.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.presentation.model.dto.circle.CircleBean;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class CircleCommonWrap extends Base_ViewObtain<Strong_BaseBean> {

    /**
     * When false, updateView skips the AccountManager check and treats the user as logged out, so
     * the join button is always shown disabled.
     */
    private boolean mBtnEnbable = true;
    /**
     * Chooses between btn_join_m and btn_join for logged-in users. isCircleManager and
     * setBtnManager read and write it.
     */
    private boolean isBtnManager = false;
    public CircleCommonWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean data, int position, View contentView, ViewGroup parent) {
        // The two join buttons are both looked up here, and JoinState decides on each bind which
        // of them is visible.
        View view = getView(R.layout.wrap_commoncircle_item);
        Tag tag = new Tag();
        tag.rl_item_container = (RelativeLayout) view.findViewById(R.id.rl_circle_container);
        tag.img_item_icon = (ImageView) view.findViewById(R.id.img_circle_icon);
        tag.rl_btn_container = (RelativeLayout) view.findViewById(R.id.rl_btn_container);
        tag.btn_join = (Button) view.findViewById(R.id.btn_join);
        tag.btn_join_m = (Button)view.findViewById(R.id.btn_join_manager);
        tag.tv_title = (TextView) view.findViewById(R.id.tv_circle_title);
        tag.tv_count = (TextView) view.findViewById(R.id.tv_circle_read_count);
        tag.tv_desc = (TextView) view.findViewById(R.id.tv_circle_desc);
        view.setTag(tag);
        return view;
    }



    @Override
    public void updateView(Strong_BaseBean data, int position, View view) {
        Tag tag = (Tag) view.getTag();
        // Beans of other types leave the row untouched.
        if(data instanceof CircleBean){
            final CircleBean bean = (CircleBean) data;

            // The listener is set again on every bind, so a recycled row reports the bean it now
            // shows rather than an older one.
            tag.rl_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemElementClick(v, bean);
                }
            });
            Picasso.with(mActivity).load(bean.getIcon()).placeholder(R.drawable.ic_channel_bk).into(tag.img_item_icon);
            tag.tv_title.setText(bean.getName());
            tag.tv_desc.setText(bean.getDesc());

            // A count of zero hides the label. The text below is still set either way, so the
            // label is correct if a later bind shows it.
            int count = bean.getTodayposts();
            if(count == 0){
                tag.tv_count.setVisibility(View.GONE);
            }else{
                tag.tv_count.setVisibility(View.VISIBLE);
            }
            // The count is turned into a string twice: once as the part to colour, and once as the
            // argument to the formatted resource string it sits in.
            tag.tv_count.setText(ImgOperateController.getInstance(mActivity).operateColorTextStr(count+"", mActivity.getResources().getString(
                    R.string.string_circle_count_str, count+""), R.color.dialog_edit_stroke_yes_color));

            // Stays false when buttons are disabled, which sends JoinState down its logged-out
            // branch.
            boolean isLogin = false;
            if(mBtnEnbable){
                isLogin = AccountManager.getInstance().isLogin();
            }
            JoinState(tag, bean, isLogin);
        }
    }

    /**
     * The click listener captures isLogin as it was at bind time, so a click reports that value
     * even if the login state has changed since.
     */
    private void JoinState(Tag tag, final CircleBean bean, final boolean isLogin){
        tag.rl_btn_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemElementClick(v, bean, isLogin);
            }
        });
        // Only logged-in users get the join button that matches isBtnManager. In the logged-out
        // branch btn_join is shown with the logged-out state and btn_join_m is hidden.
        if(isLogin){
            if(isBtnManager){
                tag.btn_join_m.setVisibility(View.VISIBLE);
                tag.btn_join.setVisibility(View.GONE);
                updataJoinState(bean.getJoin() != 0, tag.btn_join_m,  R.string.string_circle_nojoin_cancel, R.color.color_white);
            }else{
                tag.btn_join_m.setVisibility(View.GONE);
                tag.btn_join.setVisibility(View.VISIBLE);
                updataJoinState(bean.getJoin() != 0, tag.btn_join,  R.string.string_circle_hasjoin, R.color.code_invisible_text_color);
            }
        }else{
            tag.btn_join_m.setVisibility(View.GONE);
            tag.btn_join.setVisibility(View.VISIBLE);
            tag.btn_join.setEnabled(false);
            tag.btn_join.setTextColor(mActivity.getResources().getColor(R.color.code_invisible_text_color));
            tag.btn_join.setText(mActivity.getResources().getString(R.string.string_circle_nojoin_nologin));
        }
    }

    /**
     * A bean not yet joined (getJoin() == 0) gets an enabled button with white text and the
     * "nojoin" string. A joined bean gets a disabled button with the string and colour passed by
     * the caller. In manager mode these are string_circle_nojoin_cancel in white, otherwise
     * string_circle_hasjoin in code_invisible_text_color.
     */
    private void updataJoinState(boolean isJoin, Button btn, int disableStr, int disableColor){
        if(!isJoin){
            btn.setEnabled(true);
            btn.setTextColor(mActivity.getResources().getColor(R.color.color_white));
            btn.setText(mActivity.getResources().getString(R.string.string_circle_nojoin));
        }else{
            btn.setEnabled(false);
            btn.setTextColor(mActivity.getResources().getColor(disableColor));
            btn.setText(mActivity.getResources().getString(disableStr));
        }
    }

    /**
     * Affects only later updateView calls, and rows already bound keep their button state until
     * they are bound again.
     */
    public void setBtnEnable(boolean enable){
        this.mBtnEnbable = enable;
    }

    public boolean isCircleManager() {
        return isBtnManager;
    }

    public void setBtnManager(boolean isBtnManager) {
        this.isBtnManager = isBtnManager;
    }

    /**
     * Holder for the row's views, attached in createView and cast back in updateView.
     */
    private class Tag{

        RelativeLayout rl_item_container;
        ImageView img_item_icon;
        RelativeLayout rl_btn_container;
        Button btn_join;
        Button btn_join_m;
        TextView tv_title;
        TextView tv_count;
        TextView tv_desc;
    }
}
