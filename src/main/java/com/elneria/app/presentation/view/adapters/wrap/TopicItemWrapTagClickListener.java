/*
 * Opens the tag detail screen when a tag in a topic row is tapped. It passes the adapter's context
 * with the tag's id and name, and one instance is set on each row that has tags.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CustomMoreTagView;
import com.elneria.app.presentation.model.dto.SimpleTagBean;

class TopicItemWrapTagClickListener implements CustomMoreTagView.OnListTagClickListener {
    final TopicItemWrap adapter;

    TopicItemWrapTagClickListener(TopicItemWrap adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClickTag(SimpleTagBean tag) {
        ActivityUtils.startTagDetailActivity(adapter.context, tag.getTagid(),
                tag.getTagname());
    }
}
