package com.elneria.app.presentation.presenter.commit.replaycache.impl;

import com.elneria.app.presentation.presenter.commit.replaycache.TRBaseBean;

/**
 * 描述：发帖缓存Bean (title and text of an unsent topic, with its pictures in the base bean)
 */
public class CacheTopicBean extends TRBaseBean {

    private String topicTitle;
    private String topicContent;

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }
}
