/*
 * Handles a vote tap on a topic's poll. After the login and network check passes, it asks the
 * adapter's presenter to run click_poll with the topic id and the chosen option id. It then counts
 * the vote locally on the poll and option beans and refreshes the voter count text without waiting
 * for a reply.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.R;
import com.elneria.app.library.widgets.PollView;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.dto.PollBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

class PollClickListener implements PollView.OnPollClickListener {
    final TopicItemWrap adapter;
    final TopicDto topic;
    final TopicItemWrap.TopicViewHolder holder;
    final PollBean poll;

    PollClickListener(TopicItemWrap adapter, TopicDto dto, TopicItemWrap.TopicViewHolder viewHolder, PollBean bean) {
        this.adapter = adapter;
        this.topic = dto;
        this.holder = viewHolder;
        this.poll = bean;
    }

    @Override
    public void onPollClick(PollBean pollBean, final PollBean.Option option) {
        if (AttentionItemPresenter.checkLoginAndOnline(adapter.context)) {
            adapter.presenter.onExecute(OperateFunctionBiz.FunctionType.click_poll, topic.getTid(), option.getOptionid());// 点击投票
            // For example, a poll with 4 voters whose chosen option had 2 votes becomes 5 voters
            // and 3 votes, and both beans are flagged as voted (1).
            pollBean.setVoters(pollBean.getVoters() + 1);
            option.setVotes(option.getVotes() + 1);
            option.setIs_vote(1);
            pollBean.setIs_vote(1);
            holder.pollCount.setText(adapter.context.getResources().getString(R.string.string_poll_item_voters_attend, poll.getVoters()));
        }
    }
}
