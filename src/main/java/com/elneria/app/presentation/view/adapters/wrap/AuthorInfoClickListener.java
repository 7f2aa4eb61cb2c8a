/*
 * Click handler for a reply row's avatar. On click it passes three values to
 * ActivityUtils.startOtherInfoActivity: the adapter's context, and the author id and author name
 * of the reply captured when the row was bound.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.ReplyDto;

class AuthorInfoClickListener implements View.OnClickListener {

    final TopicReplyAdapter adapter;
    final ReplyDto dto;

    AuthorInfoClickListener(TopicReplyAdapter topicreplyadapter, ReplyDto reply) {
        this.adapter = topicreplyadapter;
        this.dto = reply;
    }

    public void onClick(View view) {
        ActivityUtils.startOtherInfoActivity(this.adapter.context, dto.getAuthorid(), dto.getAuthor());
    }
}
