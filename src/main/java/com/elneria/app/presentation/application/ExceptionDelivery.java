/*
 * Receives exceptions from the library's ExceptionManager, logs each one as "level/message" and
 * passes the same text to ExceptionObserver.
 */
package com.elneria.app.presentation.application;

import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.module.exception.ExceptionObserver;
import com.elneria.library.core.exception.Delivery;
import com.elneria.library.core.exception.Level;

class ExceptionDelivery implements Delivery {

    final AppInitializer appInitializer;

    ExceptionDelivery(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public boolean onCatch(Level level, Throwable throwable) {
        LogUtils.e("Error", level.name()+"/"+throwable.getMessage()+"");
        ExceptionObserver.collapseExceptionInform(level.name()+"/"+throwable.getMessage());
        // Returns false for every level and throwable.
        return false;
    }
}
