/*
 * Shows user search results as rows with avatar, nickname, account line, a VIP tag, a sex icon and
 * a follow control. The item list can be replaced, appended or cleared; getView inflates or reuses
 * a row through its holder tag and fills it from the result at that position. bindAttention gives
 * each row's follow control a FriendAttentionListener that reaches back into this adapter for its
 * context and item listener, through which follow actions leave the adapter.
 */
package com.elneria.app.presentation.view.adapters.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.search.SearchFrindResultDto;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {

    /**
     * Package-visible so FriendAttentionListener can use it for its login check and tracking.
     */
    Context context;
    private List<SearchFrindResultDto> items;
    /**
     * Must be set before rows are bound, since getView calls equals on it.
     */
    private String currentUid;
    private ItemClickListener itemListener;

    public SearchFriendAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<SearchFrindResultDto> items) {
        // The list passed in is kept as the backing list, so later addItems and clearItems act on
        // that same list.
        this.items = items;
    }

    public void addItems(List<SearchFrindResultDto> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        this.items.clear();
    }

    @Override
    public int getCount() {
        return items != null? items.size():0;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Does nothing until setItemListener has been called; the arguments are passed through as
     * given.
     */
    protected void notifyItemListener(View view, Object... args) {
        if (itemListener != null) {
            itemListener.onItemClick(view, args);
        }
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() > position  ?  items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setCurrentUid(String uid) {
        this.currentUid = uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder friendViewHolder;
        if (convertView == null) {
            friendViewHolder = new FriendViewHolder();
            convertView = View.inflate(context, R.layout.wrap_attention_top, null);
            friendViewHolder.headerContainer = convertView.findViewById(R.id.attention_header_container);
            friendViewHolder.headerDivider = convertView.findViewById(R.id.attention_header_divide);
            friendViewHolder.headerTitle = (TextView) convertView.findViewById(R.id.wrap_attenter_header_title);
            friendViewHolder.icon = (ImageView) convertView.findViewById(R.id.wrap_attention_top_icon);
            friendViewHolder.title = (TextView) convertView.findViewById(R.id.wrap_attention_top_title);
            friendViewHolder.subtitle = (TextView) convertView.findViewById(R.id.wrap_attention_top_subtitle);
            friendViewHolder.attentionView = (AttentionView) convertView.findViewById(R.id.wrap_attention_view);
            friendViewHolder.sexTag = (ImageView) convertView.findViewById(R.id.wrap_sex_tag);
            friendViewHolder.topLine = convertView.findViewById(R.id.wrap_attention_top_line);
            friendViewHolder.vipTag = (ImageView)convertView.findViewById(R.id.wrap_topic_vip_tag);
            convertView.setTag(friendViewHolder);
        } else {
            friendViewHolder = (FriendViewHolder) convertView.getTag();
        }
        // A null entry skips binding, so the recycled row keeps its previous contents.
        if (items.get(position) != null) {
            friendViewHolder.topLine.setVisibility(View.VISIBLE);
            SearchFrindResultDto searchFrindResultDto = items.get(position);
            // The nickname is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            friendViewHolder.title.setText(Html.fromHtml(searchFrindResultDto.getNickName()));
            // A result whose uid equals currentUid gets an HTML-formatted account line with a
            // colour argument; every other result gets the plain format string.
            if(currentUid.equals(searchFrindResultDto.getUid())) {
                friendViewHolder.subtitle.setText(Html.fromHtml(context.getString(R.string.search_frind_account, "#ff4444", searchFrindResultDto.getUid())));
            }else {
                friendViewHolder.subtitle.setText(context.getString(R.string.search_frind_account_default, searchFrindResultDto.getUid()));
            }
            if (!TextUtils.isEmpty(searchFrindResultDto.getAvatar())) {
                // The avatar passes through String_Utils.getPics as a one-element array, and the
                // first result is loaded.
                String[] pics = String_Utils.getPics(new String[]{searchFrindResultDto.getAvatar()});
                Picasso.with(context)
                        .load(pics[0])
                        .error(R.drawable.general_icon_head)
                        .placeholder(R.drawable.general_icon_head)
                        .into(friendViewHolder.icon);
            } else {
                // Cancelling stops an earlier request for this recycled row from later replacing
                // the default head icon.
                Picasso.with(context).cancelRequest(friendViewHolder.icon);
                friendViewHolder.icon.setImageResource(R.drawable.general_icon_head);
            }
            // A non-empty title is what shows the VIP tag.
            if (!TextUtils.isEmpty(searchFrindResultDto.getTitle())) {
                friendViewHolder.vipTag.setVisibility(View.VISIBLE);
            } else {
                friendViewHolder.vipTag.setVisibility(View.GONE);
            }
            bindAttention(searchFrindResultDto, friendViewHolder);
            // 性别 - 未填/男/女
            switch (searchFrindResultDto.getSex()) {
                case 0:
                    friendViewHolder.sexTag.setVisibility(View.GONE);
                    break;
                case 1:
                    friendViewHolder.sexTag.setImageResource(R.drawable.home_icon_boy);
                    friendViewHolder.sexTag.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    friendViewHolder.sexTag.setImageResource(R.drawable.home_icon_girl);
                    friendViewHolder.sexTag.setVisibility(View.VISIBLE);
                    break;
            }

        }
        return convertView;
    }

    /* 绑定关注 */
    private void bindAttention(final SearchFrindResultDto searchFrindResultDto, final FriendViewHolder friendViewHolder) {
        // is_follow must hold an integer string, or parseInt throws while binding.
        friendViewHolder.attentionView.operateAddViewState(Integer.parseInt(searchFrindResultDto.getIs_follow()));
        // The attention view's tag holds the uid of the bound result.
        friendViewHolder.attentionView.setTag(searchFrindResultDto.getUid());
        // A fresh listener per bind ties the control to this row's current result and holder.
        friendViewHolder.attentionView.setOnAttentionListener(new FriendAttentionListener(this, searchFrindResultDto, friendViewHolder));
    }


    class FriendViewHolder {
        View headerContainer;
        View headerDivider;
        TextView headerTitle;
        ImageView icon;
        TextView title;
        TextView subtitle;
        AttentionView attentionView;
        ImageView vipTag;
        ImageView sexTag;
        View topLine;
    }
}
