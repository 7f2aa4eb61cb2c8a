/*
 * Opens the profile screen of a followed author when the centre area of a MyAttentionWrap row is
 * tapped, using the same author id and name as the avatar listener.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.NewsDto;

class MyAttentionNameClickListener implements View.OnClickListener{
    final NewsDto feedInfo;
    final MyAttentionWrap wrap;

    MyAttentionNameClickListener(MyAttentionWrap wrap, NewsDto feedInfo) {
        this.wrap = wrap;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startOtherInfoActivity(wrap.mContext,
                feedInfo.getAuthorid(), feedInfo.getAuthor());
    }
}
