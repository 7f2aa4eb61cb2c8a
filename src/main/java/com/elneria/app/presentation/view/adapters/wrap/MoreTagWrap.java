/*
 * Binds a row that shows a MoreTagDto's tag list in one CustomSearchResultTagView. createView
 * inflates the layout and keeps that view in a holder stored as the root's tag, and bindView feeds
 * getMtags to it and attaches a MoreTagClickListener.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;
import com.elneria.app.library.widgets.CustomSearchResultTagView;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.label.MoreTagDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class MoreTagWrap extends BaseWrap<BaseItemDto> {

    @Override
    public View createView(BaseItemDto item, int position, View view, ViewGroup parent) {
        View contentView = inflate(R.layout.wrap_senttopic_tag_layout_2);
        MoreTagViewHolder holder = new MoreTagViewHolder();
        holder.resultView = (CustomSearchResultTagView) contentView.findViewById(R.id.tag_data_resultview);
        contentView.setTag(holder);
        return contentView;
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        MoreTagViewHolder holder = (MoreTagViewHolder) view.getTag();
        // Items of any other type leave the row untouched, so a recycled view keeps whatever it
        // showed before.
        if(item instanceof MoreTagDto) {
            MoreTagDto tag = (MoreTagDto) item;
            holder.resultView.setTagDatas(tag.getMtags());
            // A new listener per bind carries the holder, so clicks report this row's result view.
            holder.resultView.setOnListTagClickListener(new MoreTagClickListener(this,holder));
        }
    }

    /**
     * Package-private so MoreTagClickListener can reach resultView.
     */
    class MoreTagViewHolder {
        CustomSearchResultTagView resultView;
    }
}
