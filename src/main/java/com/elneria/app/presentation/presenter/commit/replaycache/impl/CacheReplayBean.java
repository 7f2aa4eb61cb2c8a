/*
 * Reply draft bean that adds a pid and the reply text to the inherited path list; CacheReplayImpl
 * writes it out as a string and rebuilds it on lookup.
 */
package com.elneria.app.presentation.presenter.commit.replaycache.impl;

import com.elneria.app.presentation.presenter.commit.replaycache.TRBaseBean;

/**
 * 描述：回帖缓存Bean
 */
public class CacheReplayBean extends TRBaseBean {

    private String pid;

    private String replayContent;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getReplayContent() {
        return replayContent;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }
}
