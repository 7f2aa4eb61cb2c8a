/*
 * Reads the TagDto stored as the clicked view's tag, records an interested-tags click and then
 * opens the recommend-label screen for that tag's id.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class TagHeaderClickListener implements View.OnClickListener {
    final TagWrap wrap;

    TagHeaderClickListener(TagWrap tagwrap) {
        wrap = tagwrap;
    }

    @Override
    public void onClick(View v) {
        // TagWrap.bindView sets the tag on the header container before attaching this listener;
        // any other tag type causes a ClassCastException.
        TagDto tag = (TagDto) v.getTag();
        EventTracker.getInstance().trackInterestedTagsClick(wrap.baseContext,tag.getId());
        ActivityUtils.startRecommendLabelActivity(wrap.baseContext, tag.getId());
    }
}
