/*
 * Opens reply detail for a row's header. On click it passes the adapter's context and the reply's
 * tid to ActivityUtils.startTopicReplyDetailActivity. It is attached only to headers other than
 * the all-replies header.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.ReplyDto;

class ReplyDetailClickListener implements View.OnClickListener {

    final TopicReplyAdapter adapter;
    final ReplyDto dto;

    ReplyDetailClickListener(TopicReplyAdapter topicreplyadapter, ReplyDto reply) {
        this.adapter = topicreplyadapter;
        this.dto = reply;
    }

    public void onClick(View view) {
        ActivityUtils.startTopicReplyDetailActivity(adapter.context, dto.getTid());
    }
}
