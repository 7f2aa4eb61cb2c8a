package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;

/**
 * A poll topic at the top of its detail page: the topic as HeaderViewObtain shows it, then one
 * R.layout.view_poll_item row per option in pollview (name, share of the votes, vote count) and
 * the vote button zz_item_toupiao_btn carrying the Bean_Item. Tapping an open option selects it
 * (a single-choice poll drops the other selection) and tells the content click listener.
 */
public class PollViewObtain extends HeaderViewObtain {

    /** Told of an option tapped on the poll; used where a tap votes for it at once. */
    public interface OnContentClickListener {
        void votePollOption(Bean_Item.Poll poll, Bean_Item.PollOption option);
    }

    /** Told of an option tapped on the poll. */
    public interface ContentClickListener {
        void onPollOptionClick(Bean_Item.Poll poll, Bean_Item.PollOption option);
    }

    /**
     * The views of one option row, kept on the option (PollOption.pollTag) so a tap can redraw it.
     */
    public static class OptionTag {
        View row;
        TextView name;
        ProgressBar progress;
        TextView votes;
    }

    private OnContentClickListener onContentClickListener;
    private ContentClickListener contentClickListener;

    public PollViewObtain(View.OnClickListener listener) {
        super(listener);
    }

    public void setContentClickListener(OnContentClickListener listener) {
        this.onContentClickListener = listener;
    }

    public void setContentClickListener(ContentClickListener listener) {
        this.contentClickListener = listener;
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        View view = super.createView(data, position, contentView, parent);
        view.findViewById(R.id.pollview).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (!(data instanceof Bean_Item)) {
            return;
        }
        Bean_Item item = (Bean_Item) data;
        bindTopic(item, view);
        LinearLayout options = (LinearLayout) view.findViewById(R.id.pollview);
        options.removeAllViews();
        View vote = view.findViewById(R.id.zz_item_toupiao_btn);
        final Bean_Item.Poll poll = item.getPoll();
        if (poll == null || poll.getOption() == null) {
            vote.setVisibility(View.GONE);
            return;
        }
        boolean open = !poll.isP_Ok() && poll.getExpired() == 0;
        vote.setVisibility(open ? View.VISIBLE : View.GONE);
        ObtainViews.click(vote, item, mOnClickListener);
        for (final Bean_Item.PollOption option : poll.getOption()) {
            OptionTag tag = new OptionTag();
            tag.row = getView(R.layout.view_poll_item);
            tag.name = (TextView) tag.row.findViewById(R.id.poll_item_name);
            tag.progress = (ProgressBar) tag.row.findViewById(R.id.poll_item_progress);
            tag.votes = (TextView) tag.row.findViewById(R.id.poll_item_right_content);
            option.pollTag = tag;
            showOption(poll, option);
            if (open) {
                tag.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(poll, option);
                    }
                });
            }
            options.addView(tag.row);
        }
    }

    private void select(Bean_Item.Poll poll, Bean_Item.PollOption option) {
        if (!poll.isP_Multiple()) {
            for (Bean_Item.PollOption other : poll.getOption()) {
                if (other != option && other.isSelect()) {
                    other.setSelect(false);
                    showOption(poll, other);
                }
            }
        }
        option.setSelect(!option.isSelect());
        showOption(poll, option);
        if (onContentClickListener != null) {
            onContentClickListener.votePollOption(poll, option);
        }
        if (contentClickListener != null) {
            contentClickListener.onPollOptionClick(poll, option);
        }
    }

    private void showOption(Bean_Item.Poll poll, Bean_Item.PollOption option) {
        OptionTag tag = option.pollTag;
        if (tag == null) {
            return;
        }
        tag.name.setText((option.isSelect() || option.getIs_vote() == 1 ? "✓ " : "") + option.getPolloption());
        int total = poll.getVotetotal();
        tag.progress.setMax(100);
        tag.progress.setProgress(total > 0 ? option.getVotes() * 100 / total : 0);
        tag.votes.setText(String.valueOf(option.getVotes()));
    }
}
