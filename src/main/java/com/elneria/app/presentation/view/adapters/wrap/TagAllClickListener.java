/*
 * Opens the recommend-label screen for the TagDto captured at construction, using the wrap's
 * baseContext; unlike the header listener, it records no analytics event.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.label.TagDto;

class TagAllClickListener implements View.OnClickListener {
    final TagWrap wrap;
    final TagDto tag;

    TagAllClickListener(TagWrap tagwrap, TagDto tagdto) {
        wrap = tagwrap;
        tag = tagdto;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startRecommendLabelActivity(wrap.baseContext, this.tag.getId());
    }
}
