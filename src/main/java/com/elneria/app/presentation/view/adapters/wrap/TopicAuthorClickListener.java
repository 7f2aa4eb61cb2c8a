/*
 * Handles a tap on a topic's author. It records the same topic-list portrait click event as the
 * avatar listener, using the author id, then opens the author's profile screen with the author's
 * id and name.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class TopicAuthorClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final TopicDto topic;


    TopicAuthorClickListener(TopicAdapter adapter, TopicDto topic) {
        this.adapter = adapter;
        this.topic = topic;
    }


    @Override
    public void onClick(View v) {
        // 统计-个人展示用户主页访问次数（从话题列表页进入个人主页）
        EventTracker.getInstance().trackTopicsListPortraitClick(adapter.context, topic.getAuthorid());
        ActivityUtils.startOtherInfoActivity(adapter.context, topic.getAuthorid(), topic.getAuthor());
    }
}
