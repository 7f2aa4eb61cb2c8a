package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.NewsNote;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

/**
 * Opens topic detail for the note's tid, after tracking the list click. System rows ignore the
 * click, as do rows without a note.
 */
class NewsTopicClickListener implements View.OnClickListener {
    final boolean isSystem;
    final NewsNote note;
    final NewsWrap wrap;

    NewsTopicClickListener(NewsWrap wrap,boolean isSystem, NewsNote note) {
        this.wrap = wrap;
        this.isSystem = isSystem;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        if (!isSystem && note != null) {
            EventTracker.getInstance().trackListClick(wrap.mContext);
            ActivityUtils.startTopicDetailActivity(wrap.mContext, note.getTid(),
                    0);
        }
    }
}
