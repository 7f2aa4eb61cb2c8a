/*
 * Praises a topic at most once from its list row. After the login check, a topic whose isgood is
 * already 1 only gets a toast. Otherwise the model is marked praised and its count raised by one.
 * The row is then repainted, the click tracked and the topic reported through onItemOperate.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

class TopicPraiseClickListener implements View.OnClickListener
{

    final TopicAdapter adapter;

    final TopicDto topic;

    final TopicAdapter.TopicViewHolder holder;

    TopicPraiseClickListener(TopicAdapter adapter, TopicDto topic, TopicAdapter.TopicViewHolder holder)
    {
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (AttentionItemPresenter.checkLoginAndOnline(adapter.context))
        {
            if (topic.getIsgood() == 1)
            {
                ToastUtils.showShortToast(adapter.context, adapter.context.getResources().getString(
                        R.string.string_has_praise_str));
            }
            else
            {
                topic.setIsgood(1);
                // For example, recommend_add 9999 becomes 10000 and is then shown through
                // String_Utils.convert2W.
                int count = topic.getRecommend_add();
                count += 1;
                topic.setRecommend_add(count);
                // bindPraiseState changes only the color and icon, so the count text has to be
                // updated here.
                holder.praiseText.setText(String_Utils.convert2W(topic.getRecommend_add()));
                adapter.bindPraiseState(topic, holder);
                //统计点赞点击
                EventTracker.getInstance().trackTopicsListPraiseClick(adapter.context,topic.getTid());
                //通知点赞操作
                adapter.onItemOperate(v, new Object[]{topic});
            }

        }
    }
}
