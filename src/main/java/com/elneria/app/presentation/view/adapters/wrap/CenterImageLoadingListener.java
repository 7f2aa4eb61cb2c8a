package com.elneria.app.presentation.view.adapters.wrap;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elneria.app.R;
import com.elneria.app.presentation.presenter.img.ImageRecycler;

/**
 * Shows the progress bar while the center image loads and the error image when it fails. On
 * failure, a locally cached file for the same URI is tried before the error stays visible.
 */
class CenterImageLoadingListener implements ImageLoadingListener
{

    final TopicAdapter adapter;

    final TopicAdapter.TopicViewHolder holder;

    CenterImageLoadingListener(TopicAdapter adapter, TopicAdapter.TopicViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        holder.centerImage.setImageResource(R.drawable.drawable_icon_bg_color);
        holder.centerErrorImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        holder.progressBar.setVisibility(View.GONE);
        holder.centerErrorImage.setVisibility(View.VISIBLE);
        String cacheFilePath = ImageRecycler.getCachePath(imageUri, adapter.context);
        if (!TextUtils.isEmpty(cacheFilePath))
        {
            Bitmap bitmap = ImageRecycler.loadBitmap(cacheFilePath);
            if (bitmap != null)
            {
                holder.centerImage.setImageBitmap(bitmap);
                holder.centerErrorImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        holder.progressBar.setVisibility(View.GONE);
        holder.centerErrorImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        // A cancelled load shows the error image, whose click listener loads again.
        holder.progressBar.setVisibility(View.GONE);
        holder.centerErrorImage.setVisibility(View.VISIBLE);
    }
}
