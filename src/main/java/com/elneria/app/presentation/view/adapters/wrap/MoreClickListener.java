/*
 * Opens the row's more popup, anchored at the clicked view. bindMoreActions sets it on
 * attentionUnaddIcon, and PopDismissListener closes the popup again.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

class MoreClickListener implements View.OnClickListener{

    final TopicAdapter adapter;

    final TopicAdapter.TopicViewHolder holder;

    MoreClickListener(TopicAdapter adapter,TopicAdapter.TopicViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.morePop.showPopWindow(v);
    }
}
