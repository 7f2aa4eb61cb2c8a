/*
 * Holds the list of circle categories; the field is package-private and stays null until
 * setCategoryList assigns it.
 */
package com.elneria.app.presentation.model.dto.circle;

import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;

/**圈子分类信息
 * @描述 圈子分类信息
 */
public class CircleCategoryList extends Strong_BaseBean {
    List<CircleCategory> categoryList;

    public List<CircleCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CircleCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
