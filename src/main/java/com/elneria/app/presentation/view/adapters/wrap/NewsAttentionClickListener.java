/*
 * On a tap of the NewsAttentionWrap row, zeroes the shared bean's follow count so the next bind
 * takes the plain zero branch, then reports the click to the wrap with a null item.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.NewsAttentionBean;

class NewsAttentionClickListener implements View.OnClickListener{

    final NewsAttentionBean feedInfo;
    final NewsAttentionWrap wrap;

    NewsAttentionClickListener(NewsAttentionWrap wrap,NewsAttentionBean feedInfo) {
        this.wrap = wrap;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick(View v) {
        feedInfo.setNewsFollow(0);
        wrap.notifyItemClick(v, null);
    }
}
