/*
 * Holds the state that BeanUtils.getSortList sets on each item: its section letter and whether it
 * heads that letter's group. It also holds a flag that keeps the item out of letter sorting.
 */
package com.elneria.app.library.widgets.sort.data_operate;

import com.elneria.app.presentation.model.dto.BaseItemDto;

/**
 * 排序类的基类(添加对应的注解后，实现了此基类会自动排序)
 */

public class BaseSortBean extends BaseItemDto {
    private String sortChar;
    private boolean isShowLetter;
    /**
     * Defaults to true; when it is false the bean goes unsorted to the front of the list.
     */
    private boolean isSortLetter = true;

    //为false时即使带有注解也不参与排序

    public boolean isSortLetter() {
        return isSortLetter;
    }

    /**
     * 设置是否参与首字母排序
     *
     * @param sortLetter
     */
    public void setIsSortLetter(boolean sortLetter) {
        this.isSortLetter = sortLetter;
    }

    public String getSortChar() {
        return sortChar;
    }

    public void setSortChar(String sortChar) {
        this.sortChar = sortChar;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setIsShowLetter(boolean showLetter) {
        isShowLetter = showLetter;
    }
}
