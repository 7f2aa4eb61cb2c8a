package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.NewsNote;

/**
 * Opens the author's profile from the note's author id, passing an empty name. System rows ignore
 * the click, as do rows without a note.
 */
class NewsAuthorClickListener implements View.OnClickListener{
    final boolean isSystem;
    final NewsNote note;
    final NewsWrap wrap;

    NewsAuthorClickListener(NewsWrap wrap, boolean isSystem, NewsNote note) {
        this.wrap = wrap;
        this.isSystem = isSystem;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        if (!isSystem && note != null) {
            ActivityUtils.startOtherInfoActivity(wrap.mContext, note.getAuthorid(),
                    "");
        }
    }
}
