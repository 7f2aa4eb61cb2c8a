/*
 * Click handler for the ordering control, which is attached only to the header whose title matches
 * string_topic_detail_all_response. On click it passes the view and the captured reply to the
 * adapter's onItemClick.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.ReplyDto;

class HeaderOrderClickListener implements View.OnClickListener {

    final TopicReplyAdapter adapter;
    final ReplyDto dto;

    HeaderOrderClickListener(TopicReplyAdapter topicreplyadapter, ReplyDto reply) {
        this.adapter = topicreplyadapter;
        this.dto = reply;
    }

    public void onClick(View view) {
        this.adapter.onItemClick(view, this.dto);
    }
}
