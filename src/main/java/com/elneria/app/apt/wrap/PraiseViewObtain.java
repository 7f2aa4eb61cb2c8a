/*
 * Binds a Bean_Item to the praise bar on each updateView and ignores any other bean type. The
 * icon, both counts and both tags come fresh from the item every time, so a recycled bar shows
 * only the state of the item it was last bound to.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * The praise and reply bar under a topic (R.layout.zz_item_praise): nomal_praise with the praise
 * count, lit once praised, and nomal_comment with the reply count; both carry the Bean_Item.
 */
public class PraiseViewObtain extends Base_ViewObtain<Base_Bean> {

    public PraiseViewObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_praise);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (!(data instanceof Bean_Item)) {
            return;
        }
        Bean_Item item = (Bean_Item) data;
        // Either isPraise or isPraiseIng selects ic_praise_sel; only when both are false does
        // ic_praise_nor show.
        boolean praised = item.isPraise() || item.isPraiseIng();
        ((ImageView) view.findViewById(R.id.nomal_praise_iv)).setImageResource(praised ? R.drawable.ic_praise_sel : R.drawable.ic_praise_nor);
        ((TextView) view.findViewById(R.id.nomal_praise_tv)).setText(String.valueOf(item.getRecommend_add()));
        // The tag and listener go on the nomal_praise container, not on the icon or count inside
        // it.
        ObtainViews.click(view.findViewById(R.id.nomal_praise), item, mOnClickListener);
        TextView comment = (TextView) view.findViewById(R.id.nomal_comment);
        // The reply count is its own click target; the same listener receives both taps, each with
        // the same item as tag.
        comment.setText(String.valueOf(item.getReplies()));
        ObtainViews.click(comment, item, mOnClickListener);
    }
}
