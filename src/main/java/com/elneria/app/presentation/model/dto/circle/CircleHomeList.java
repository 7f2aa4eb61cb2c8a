/*
 * Groups the circle home page data in four lists: banners in list_1, categories in list_2, and two
 * CircleBean lists in list_3 and list_4. Unlike its sibling classes, it has no base class.
 */
package com.elneria.app.presentation.model.dto.circle;

import java.util.List;

/**
 * @描述 圈子首页总体接口
 */
public class CircleHomeList {
    private List<CircleBannerData> list_1;

    private List<CircleCategory> list_2;

    /**
     * list_3 and list_4 share the CircleBean type, so only their position tells them apart.
     */
    private List<CircleBean> list_3;

    private List<CircleBean> list_4;

    public List<CircleBannerData> getList_1() {
        return list_1;
    }

    public void setList_1(List<CircleBannerData> list_1) {
        this.list_1 = list_1;
    }

    public List<CircleCategory> getList_2() {
        return list_2;
    }

    public void setList_2(List<CircleCategory> list_2) {
        this.list_2 = list_2;
    }

    public List<CircleBean> getList_3() {
        return list_3;
    }

    public void setList_3(List<CircleBean> list_3) {
        this.list_3 = list_3;
    }

    public List<CircleBean> getList_4() {
        return list_4;
    }

    public void setList_4(List<CircleBean> list_4) {
        this.list_4 = list_4;
    }
}
