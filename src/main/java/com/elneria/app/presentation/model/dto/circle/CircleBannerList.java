/*
 * Holds the carousel entries for the circle home page as a list of CircleBannerData; the list
 * stays null until setBannerList assigns it.
 */
package com.elneria.app.presentation.model.dto.circle;

import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;

/**圈子首页轮播数据接口
 * @描述 圈子轮播接口
 */
public class CircleBannerList extends Strong_BaseBean {
    private List<CircleBannerData> bannerList ;

    public List<CircleBannerData> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<CircleBannerData> bannerList) {
        this.bannerList = bannerList;
    }
}
