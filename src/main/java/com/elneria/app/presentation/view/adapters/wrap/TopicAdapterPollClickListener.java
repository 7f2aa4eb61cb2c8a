/*
 * A poll tap in a topic row passes click_poll, the topic id and the chosen option id to the
 * adapter's operatePresenter, then changes the poll and option objects in place and rewrites the
 * row's voter count text.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.R;
import com.elneria.app.library.widgets.PollView;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.dto.PollBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

/**
 * Works only after the login and online check passes. The vote request is sent first, then the
 * voter and option counts are raised by one locally without waiting for its result.
 */
class TopicAdapterPollClickListener implements PollView.OnPollClickListener{

    final TopicAdapter adapter;

    final TopicDto topic;

    final TopicAdapter.TopicViewHolder holder;

    /**
     * The poll the row was bound with; the count text at the end is read from this object.
     */
    final PollBean poll;

    TopicAdapterPollClickListener(TopicAdapter adapter,TopicDto topic,TopicAdapter.TopicViewHolder holder,PollBean poll){
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
        this.poll = poll;
    }

    @Override
    public void onPollClick(PollBean poll, PollBean.Option option)
    {
        if (AttentionItemPresenter.checkLoginAndOnline(adapter.context))
        {
            adapter.operatePresenter.onExecute(OperateFunctionBiz.FunctionType.click_poll, topic.getTid(),
                    option.getOptionid());
            // A local optimistic update: for example, 12 voters become 13 and the option's votes
            // rise by one, whatever the request later returns.
            poll.setVoters(poll.getVoters() + 1);
            option.setVotes(option.getVotes() + 1);
            // is_vote is set to 1 on both the option and the poll.
            option.setIs_vote(1);
            poll.setIs_vote(1);
            holder.pollCountText.setText(adapter.context.getResources().getString(
                    R.string.string_poll_item_voters_attend, this.poll.getVoters()));
        }
    }
}
