/*
 * Pairs a tab's id and title with the Fragment shown under it, for building the circle page's
 * tabs. Unlike the DTOs around it, it does not implement Serializable, and it holds a live
 * Fragment object.
 */
package com.elneria.app.presentation.model.dto.homecircle;

import android.support.v4.app.Fragment;

/**
 * A tab of the circle page: its id, title and fragment.
 */
public class TabBean {

    private String tabId;
    private String tabName;
    private Fragment tabFragement;

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public Fragment getTabFragement() {
        return tabFragement;
    }

    public void setTabFragement(Fragment tabFragement) {
        this.tabFragement = tabFragement;
    }

}
