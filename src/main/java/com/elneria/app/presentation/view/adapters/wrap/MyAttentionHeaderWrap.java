/*
 * Builds and fills a header row from a MyAttentionHeaderBean: an icon from a resource id plus a
 * title and a subtitle, each hidden when its text is empty. getView stores the three child views
 * in a holder tag for bindView to read.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyAttentionHeaderBean;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class MyAttentionHeaderWrap extends BaseWrap<BaseItemDto> {

    @Override
    public View getView(BaseItemDto info, int position, View convertView,
                        ViewGroup parent) {
        // convertView is ignored, so each call gets a newly inflated view with the layout's
        // default visibility.
        View container = inflateView(R.layout.wrap_my_attention_header_layout);
        MyAttentionHeaderHolder holder = new MyAttentionHeaderHolder();
        holder.icon = (ImageView) container
                .findViewById(R.id.wrap_my_attention_header_icon);
        holder.title = (TextView) container
                .findViewById(R.id.wrap_my_attention_title);
        holder.subtitle = (TextView) container
                .findViewById(R.id.wrap_my_attention_subtitle);
        container.setTag(holder);
        return container;
    }

    @Override
    public void bindView(BaseItemDto info, int position, View convertView) {
        MyAttentionHeaderHolder holder = (MyAttentionHeaderHolder) convertView
                .getTag();
        // Other item types leave the header as inflated.
        if (info instanceof MyAttentionHeaderBean) {
            MyAttentionHeaderBean bean = (MyAttentionHeaderBean) info;
            holder.icon.setImageResource(bean.getHeaderIconId());
            // Only the empty case changes visibility; non-empty text keeps whatever visibility the
            // view already has, which after getView is the layout's default.
            if (TextUtils.isEmpty(bean.getHeaderName())) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setText(bean.getHeaderName());
            }
            if (TextUtils.isEmpty(bean.getHeaderSubName())) {
                holder.subtitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setText(bean.getHeaderSubName());
            }
        }
    }

    private class MyAttentionHeaderHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView icon;
    }
}
