/*
 * Contract for business objects: set up, attach a listener, then start a request.
 */
package com.elneria.app.presentation.model.business;

import android.content.Context;

/**
* BiZ的基类
*/
public  interface IBaseBiz<T> {
    void initBiz(Context context);
    void registerListener(T listener);
    void startData(Object... t);
}
