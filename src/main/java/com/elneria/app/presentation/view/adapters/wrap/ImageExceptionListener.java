/*
 * Retries the center image when OperateRecyleImageView reports a load exception. It calls
 * TopicAdapter.loadCenterImage again with the holder, sizes and URL captured at bind time, passing
 * false for isDisplayError.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.OperateRecyleImageView;

class ImageExceptionListener implements OperateRecyleImageView.OperateRecyleExceptionListener
{

    final TopicAdapter adapter;

    final TopicAdapter.TopicViewHolder holder;

    final int[] sizes;

    final String url;

    ImageExceptionListener(TopicAdapter adapter,TopicAdapter.TopicViewHolder holder,int[] sizes,String url){
        this.adapter = adapter;
        this.holder = holder;
        this.sizes = sizes;
        this.url  = url;
    }

    @Override
    public void onException()
    {
        adapter.loadCenterImage(holder, sizes, url, false);
    }
}
