/*
 * Click handler set on a reply row's center area. On click it passes the clicked view and the
 * reply captured at bind time to TopicReplyAdapter.onItemClick.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.ReplyDto;

class CenterContainerClickListener implements View.OnClickListener {

    final TopicReplyAdapter adapter;
    final ReplyDto dto;

    CenterContainerClickListener(TopicReplyAdapter topicreplyadapter, ReplyDto reply) {
        this.adapter = topicreplyadapter;
        this.dto = reply;
    }

    public void onClick(View view) {
        this.adapter.onItemClick(view, this.dto);
    }
}
