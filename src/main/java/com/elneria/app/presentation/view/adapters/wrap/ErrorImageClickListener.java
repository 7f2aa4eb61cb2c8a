package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

/**
 * Tap on the error image loads the same URL with the same bounds again, passing false for
 * isDisplayError.
 */
class ErrorImageClickListener implements View.OnClickListener
{

    final TopicAdapter adapter;

    final TopicAdapter.TopicViewHolder holder;

    final int[] sizes;

    final String url;

    ErrorImageClickListener(TopicAdapter adapter, TopicAdapter.TopicViewHolder holder, int[] sizes, String url)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.sizes = sizes;
        this.url = url;
    }

    @Override
    public void onClick(View v)
    {
        adapter.loadCenterImage(holder, sizes, url, false);
    }
}
