/*
 * Handles a tap on a label image from DiscoverLabelAdapter. It reads the DiscoverLabelItemDto
 * stored in the view's tag, opens that label's detail activity with its id and name, then records
 * a featured-tag click event with the same id and name.
 */
package com.elneria.app.presentation.view.adapters;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.discover.DiscoverLabelItemDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class LabelItemClickListener implements View.OnClickListener {
    final DiscoverLabelAdapter adapter;

    LabelItemClickListener(DiscoverLabelAdapter labelAdapter) {
        adapter = labelAdapter;
    }

    @Override
    public void onClick(View v) {

        DiscoverLabelItemDto item = (DiscoverLabelItemDto) v.getTag();
        ActivityUtils.startTagDetailActivity(adapter.context,item.getId(),item.getName());

        EventTracker.getInstance().trackFeaturedTagClick(adapter.context,item.getId(),item.getName());

    }
}
