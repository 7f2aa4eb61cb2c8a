/*
 * Click handler for a discover row's title that tracks a find-tags click and then opens tag detail
 * for the DiscoverTagDto held as the view's tag.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.discover.DiscoverTagDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class DiscoverTagTitleClickListener implements View.OnClickListener {
    final DiscoverTagWrap wrap;

    DiscoverTagTitleClickListener(DiscoverTagWrap discovertagwrap) {
        wrap = discovertagwrap;
    }

    @Override
    public void onClick(View v) {
        // DiscoverTagWrap.bindView stores the tag on the title TextView; any other tag type fails
        // this cast with a ClassCastException.
        DiscoverTagDto tag = (DiscoverTagDto) v.getTag();
        EventTracker.getInstance().trackFindTagsClick(wrap.context, tag.getId(), tag.getName());
        ActivityUtils.startTagDetailActivity(wrap.context, tag.getId(), tag.getName());
    }
}
