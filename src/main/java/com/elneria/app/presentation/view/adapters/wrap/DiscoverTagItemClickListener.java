/*
 * Click handler that records a find-tags analytics event and then opens the tag detail screen for
 * the DiscoverTagDto stored as the clicked view's tag, using the owning wrap's context.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.discover.DiscoverTagDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class DiscoverTagItemClickListener implements View.OnClickListener {
    final DiscoverTagWrap wrap;

    DiscoverTagItemClickListener(DiscoverTagWrap discovertagwrap) {
        wrap = discovertagwrap;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a DiscoverTagDto; DiscoverTagWrap.bindView sets it on the
        // top container before attaching this listener.
        DiscoverTagDto tag = (DiscoverTagDto) v.getTag();
        EventTracker.getInstance().trackFindTagsClick(wrap.context, tag.getId(), tag.getName());
        ActivityUtils.startTagDetailActivity(wrap.context, tag.getId(), tag.getName());
    }
}
