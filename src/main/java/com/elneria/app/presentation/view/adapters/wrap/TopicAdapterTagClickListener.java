/*
 * A tag tap in a TopicAdapter row opens the tag detail screen from the adapter's context; the tag
 * arrives with each callback, so one listener can serve every tag.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CustomMoreTagView;
import com.elneria.app.presentation.model.dto.SimpleTagBean;

/**
 * Opens the tag detail screen for the tapped tag's id and name.
 */
class TopicAdapterTagClickListener implements CustomMoreTagView.OnListTagClickListener
{

    final TopicAdapter adapter ;

    TopicAdapterTagClickListener(TopicAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClickTag(SimpleTagBean tag)
    {
        ActivityUtils.startTagDetailActivity(adapter.context, tag.getTagid(), tag.getTagname());
    }
}
