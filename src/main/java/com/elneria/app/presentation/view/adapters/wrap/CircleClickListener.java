/*
 * Handles a tap on a circle row. It records a circle-view analytics event with the circle's fid
 * and name, then opens the circle detail screen using the context of the CircleWrap that created
 * it.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.CircleDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class CircleClickListener implements View.OnClickListener {
    final CircleWrap adapter;
    final CircleDto circle;

    CircleClickListener(CircleWrap adapter, CircleDto circle) {
        this.adapter = adapter;
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        // 统计-圈子埋点
        EventTracker.getInstance().trackCircleLookCount(adapter.context, circle.getFid(), circle.getName());
        ActivityUtils.startTag_Cirlce_DetailActivity(adapter.context, circle.getFid(), circle.getName(), true);
    }
}
