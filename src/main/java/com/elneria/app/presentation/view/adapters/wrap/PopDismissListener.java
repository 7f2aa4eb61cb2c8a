/*
 * Closes the row's more popup. bindMoreActions sets it as the click listener of morePop itself, so
 * a click on that widget dismisses the popup that MoreClickListener opened.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

class PopDismissListener implements View.OnClickListener
{

    final TopicAdapter adapter;

    final TopicAdapter.TopicViewHolder holder;

    PopDismissListener(TopicAdapter adapter, TopicAdapter.TopicViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.morePop.getPop().dismiss();
    }
}
