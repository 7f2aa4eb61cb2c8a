package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Keeps the progress bar shown while bytes of the center image arrive and hides it once all have
 * arrived.
 */
class CenterImageProgressListener implements ImageLoadingProgressListener
{

    final TopicAdapter adapter;

    final TopicAdapter.TopicViewHolder holder;

    CenterImageProgressListener(TopicAdapter adapter, TopicAdapter.TopicViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total)
    {
        holder.progressBar.setVisibility(current < total ? View.VISIBLE : View.GONE);
    }
}
