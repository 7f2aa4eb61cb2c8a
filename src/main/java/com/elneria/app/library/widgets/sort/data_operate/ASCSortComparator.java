/*
 * Orders beans by sort char: "@" first, "#" last, all others by String.compareTo.
 */
package com.elneria.app.library.widgets.sort.data_operate;

import java.util.Comparator;

/**
 * 升序排序
 */
public class ASCSortComparator<T extends BaseSortBean> implements Comparator<T> {
    @Override
    //"@"排在最前，"#"排在最后，其余按字母升序
    public int compare(T p1, T p2) {
        if (p1.getSortChar().equals(p2.getSortChar())) {
            return 0;
        } else if (p1.getSortChar().equals("@") || p2.getSortChar().equals("#")) {
            return -1;
        } else if (p1.getSortChar().equals("#") || p2.getSortChar().equals("@")) {
            return 1;
        } else {
            return (p1.getSortChar()).compareTo(p2.getSortChar());
        }
    }
}
