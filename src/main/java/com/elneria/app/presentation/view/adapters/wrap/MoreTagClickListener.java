/*
 * Forwards a tag tapped inside a MoreTagWrap row's CustomSearchResultTagView to the wrap's
 * onTagClick, together with that row's result view taken from the holder.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.CustomSearchResultTagView;
import com.elneria.app.presentation.model.dto.BaseItemDto;

class MoreTagClickListener implements CustomSearchResultTagView.OnListTagClickListener {
    final MoreTagWrap wrap;
    final MoreTagWrap.MoreTagViewHolder holder;

    MoreTagClickListener(MoreTagWrap morewrap, MoreTagWrap.MoreTagViewHolder holder) {
        wrap = morewrap;
        this.holder = holder;
    }

    @Override
    public void onClickTag(BaseItemDto tag) {
        wrap.onTagClick(holder.resultView, tag);
    }
}
