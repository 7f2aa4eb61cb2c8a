/*
 * Adds result and error callbacks that carry the request's CheckTagType, so one listener can tell
 * favourite results from search results.
 */
package com.elneria.app.presentation.model.business.sendtopic;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;

/**
 * 存在获取动态标签返回的CheckTagType参数
 */
public interface SearchTagBizListener extends BaseBizListener{
    void dataResult(Object data, Page page, int code,Object checkTag);
    void errerResult(int code, String result ,Object checkTag);
}
