/*
 * Sorts BaseSortBean lists in place by first letter. For each bean whose class has SortClass and
 * whose isSortLetter is true, it reads the named property, falling back to lowValue if the result
 * is null or empty. It turns that text into a letter with CharacterParser and subStr, sorts these
 * beans with ASCSortComparator and marks the first bean of each letter. Beans that are not sorted
 * keep their order and go first.
 */
package com.elneria.app.library.widgets.sort.sortutil;

import android.text.TextUtils;

import com.elneria.app.library.widgets.sort.SortSlidebar;
import com.elneria.app.library.widgets.sort.data_operate.ASCSortComparator;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.library.widgets.sort.data_operate.SortClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 数据处理工具类
 */

public class BeanUtils {
    /**
     * 根据属性名获取属性值
     */
    public static Object getFieldValueByName(String fieldName, Object o) {
        Object finalValue=null;
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            // "name" becomes "getName". Any exception, such as an empty name, a null object or a
            // missing getter, is swallowed and null is returned.
            String getter = "get" + firstLetter + fieldName.substring(1);
            finalValue = o.getClass().getMethod(getter).invoke(o);
        } catch (Exception e) {
        }
        return finalValue;
    }

    public static <T extends BaseSortBean> List<T> getSortList(List<T> list) {
        List<T> aList = new ArrayList<>();
        List<T> forbitList = new ArrayList<>();
        // A null or empty list is returned as is.
        if (list != null && list.size() > 0) {
            aList.clear();
            forbitList.clear();
            for (int i = 0; i < list.size(); i++) {
                T bean = list.get(i);
                if (!bean.getClass().isAnnotationPresent(SortClass.class) ||!bean.isSortLetter()) {
                    forbitList.add(bean);
                } else {
                    Object value = null;
                    SortClass clas = (SortClass) bean.getClass().getAnnotation(SortClass.class);
                    String v = clas.value();
                    value = getFieldValueByName(v, bean);
                    if (value == null || TextUtils.isEmpty(value.toString())) {
                        v = clas.lowValue();
                        value = getFieldValueByName(v, bean);
                    }
                    // A bean with no value in either property gets "#", so it sorts last.
                    if (value == null)
                        bean.setSortChar("#");
                    else {
                        bean.setSortChar(subStr(CharacterParser.getInstance().getSelling(value.toString())));
                    }
                    aList.add(bean);
                }
            }
            //对排序属性进行升序排序
            if (aList.size() > 0) {
                // Collections.sort is stable, so beans with the same letter keep their input
                // order.
                Collections.sort(aList, new ASCSortComparator<T>());
            }
            // The first bean of each letter shows the letter header.
            for (int i = 0; i < aList.size(); i++) {
                // For sort chars A, A, B, the show-letter flags come out true, false, true.
                aList.get(i).setIsShowLetter(i == 0 || !aList.get(i).getSortChar().equals(aList.get(i - 1).getSortChar()));
            }
            // The caller's list object is refilled rather than replaced, so anyone holding it sees
            // the new order.
            list.clear();
            //不进行排序的放在前面，然后排序的放在后面
            list.addAll(forbitList);
            list.addAll(aList);
            forbitList.clear();
            aList.clear();
        }
        return list;
    }

    /**
     * 截取字母，否则显示#
     *
     * @param value
     * @return
     */
    private static String subStr(String value) {
        // The first character is uppercased and kept only if SortSlidebar.LETTERS contains it; "abc"
        // gives "A" when "A" is listed.
        String subStr = TextUtils.isEmpty(value) ? "#" : value.toUpperCase().substring(0, 1);
        List<String> list = Arrays.asList(SortSlidebar.LETTERS);
        // A "#" result sorts last under ASCSortComparator.
        return list.contains(subStr) ? subStr : "#";
    }
}
