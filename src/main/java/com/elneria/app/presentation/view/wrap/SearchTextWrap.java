/*
 * Fills a group header row in the search list. The header container is shown or hidden according
 * to SearchGroupData.isShowGroupHeader, and its title is set from getGroupTitle. createView keeps
 * both views in a Tag holder for updateView, and items that are not SearchGroupData leave the row
 * unchanged.
 */
package com.elneria.app.presentation.view.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.search.SearchGroupData;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class SearchTextWrap extends Base_ViewObtain<Strong_BaseBean> {

    public SearchTextWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean itemData, int position, View contentView, ViewGroup parent) {
        contentView = getView(R.layout.wrap_searchtest);
        Tag tag = new Tag();
        tag.headerTitle = (TextView) contentView.findViewById(R.id.tv_search_grouptitle);
        tag.headerContainer = (RelativeLayout) contentView.findViewById(R.id.rl_search_title_container);
        contentView.setTag(tag);
        return contentView;
    }

    @Override
    public void updateView(Strong_BaseBean itemData, int position, View contentView) {
        Tag tag = (Tag) contentView.getTag();
        if (itemData instanceof SearchGroupData) {
            SearchGroupData searchGroupData = (SearchGroupData) itemData;
            // GONE rather than INVISIBLE, so a hidden header takes up no space in the row.
            tag.headerContainer.setVisibility(searchGroupData.isShowGroupHeader() ? View.VISIBLE : View.GONE);
            tag.headerTitle.setText(searchGroupData.getGroupTitle());
        }

    }


    /**
     * Holder for the header views found in createView.
     */
    private class Tag {
        RelativeLayout headerContainer;
        TextView headerTitle;
    }
}
