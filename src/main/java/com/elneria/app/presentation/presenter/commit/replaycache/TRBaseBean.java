/*
 * Base bean for cached topic and reply drafts, holding a list of path strings that every subclass
 * inherits.
 */
package com.elneria.app.presentation.presenter.commit.replaycache;

import java.util.List;

/**
 * 描述：发帖-回帖基类Bean
 */
public class TRBaseBean {

    /**
     * Null until setmMapPaths is called; the setter keeps the given list reference as passed.
     */
    private List<String> mMapPaths;

    public List<String> getmMapPaths() {
        return mMapPaths;
    }

    public void setmMapPaths(List<String> mMapPaths) {
        this.mMapPaths = mMapPaths;
    }
}
