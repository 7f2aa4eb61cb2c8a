/*
 * Callback interface that passes on a finished list of topic DTOs.
 */
package com.elneria.app.presentation.presenter.topic;

import com.elneria.app.presentation.model.dto.topic.TopicMainDto;

import java.util.List;

public interface TopicCacheListener {
    public void onComplete(List<TopicMainDto> dtoList);

}
