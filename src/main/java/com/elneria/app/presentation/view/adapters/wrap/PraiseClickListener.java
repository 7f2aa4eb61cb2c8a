/*
 * Handles a tap on a reply's like control. Nothing happens unless
 * AttentionItemPresenter.checkLoginAndOnline passes. A reply already marked liked (isgood 1) only
 * gets a toast. Otherwise the reply is marked liked, its support count goes up by one, and the
 * like styling is refreshed before the tap is forwarded to onItemClick.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

class PraiseClickListener implements View.OnClickListener {

    final TopicReplyAdapter adapter;
    final ReplyDto dto;
    final TopicReplyAdapter.ViewHolder holder;

    PraiseClickListener(TopicReplyAdapter topicreplyadapter, ReplyDto reply, TopicReplyAdapter.ViewHolder viewholder) {
        this.adapter = topicreplyadapter;
        this.dto = reply;
        this.holder = viewholder;
    }

    public void onClick(View view) {
        if(AttentionItemPresenter.checkLoginAndOnline(this.adapter.context)) {
            if(this.dto.getIsgood() == 1) {
                ToastUtils.showShortToast(this.adapter.context, this.adapter.context.getResources().getString(R.string.string_has_praise_str));
            } else {
                // The DTO changes before the redraw, so later binds of this row keep the liked
                // state and count. For example, support 9 becomes 10 and is shown through
                // convert2W.
                this.dto.setIsgood(1);
                ReplyDto reply = this.dto;
                reply.setSupport(1 + reply.getSupport());
                this.holder.zanCount.setText(String_Utils.convert2W(this.dto.getSupport()));
                this.adapter.setPraiseState(this.dto, this.holder);
                this.adapter.onItemClick(view, this.dto);
            }
        }
    }
}
