/*
 * Carries the data for joining or creating circles: a top entry and a bottom entry, each an int id
 * paired with a name, plus a list of CircleBean for the circles themselves. All of it is exposed
 * through plain getters and setters.
 */
package com.elneria.app.presentation.model.dto.circle;

import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;

/**
 * @描述 加入圈子 / 创建圈子 接口
 */

public class CircleJoinList extends Strong_BaseBean {
    /**
     * The Rid fields are ints and default to 0 until set, while the names and the list default to
     * null.
     */
    private int topRid;
    private String topName;
    private int bottomRid;
    private String bottomName;


    private List<CircleBean> circleList;

    public int getTopRid() {
        return topRid;
    }

    public void setTopRid(int topRid) {
        this.topRid = topRid;
    }

    public String getTopName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public int getBottomRid() {
        return bottomRid;
    }

    public void setBottomRid(int bottomRid) {
        this.bottomRid = bottomRid;
    }

    public String getBottomName() {
        return bottomName;
    }

    public void setBottomName(String bottomName) {
        this.bottomName = bottomName;
    }

    public List<CircleBean> getCircleList() {
        return circleList;
    }

    public void setCircleList(List<CircleBean> circleList) {
        this.circleList = circleList;
    }
}
