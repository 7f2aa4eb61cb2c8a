/*
 * Selects which request SelectTagBiz builds and is echoed to its listener.
 */
package com.elneria.app.presentation.model.business.sendtopic;

public enum CheckTagType {
    /**
     * 最近使用标签
     */
    FAVOURITE,
    /**
     * 搜索标签
     */
    SEARCH
}
