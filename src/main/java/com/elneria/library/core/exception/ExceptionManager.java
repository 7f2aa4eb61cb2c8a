package com.elneria.library.core.exception;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异常管理器
 * <p>
 * Once a delivery is registered, uncaught exceptions of any thread go to every delivery as
 * {@link Level#FATAL}; unless one of them reports the exception handled, it then goes on to the
 * handler that was installed before.
 */
public class ExceptionManager {

    private static ExceptionManager INSTANCE;

    public static synchronized ExceptionManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ExceptionManager();
        }
        return INSTANCE;
    }

    private final List<Delivery> mDeliveries = new CopyOnWriteArrayList<Delivery>();
    private Thread.UncaughtExceptionHandler mPrevious;
    private boolean mInstalled;

    private ExceptionManager() {
    }

    public synchronized void registerDelivery(Delivery delivery) {
        if (delivery == null) {
            return;
        }
        mDeliveries.add(delivery);
        if (!mInstalled) {
            mInstalled = true;
            mPrevious = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    if (!deliver(Level.FATAL, throwable) && mPrevious != null) {
                        mPrevious.uncaughtException(thread, throwable);
                    }
                }
            });
        }
    }

    private boolean deliver(Level level, Throwable throwable) {
        boolean handled = false;
        for (Delivery delivery : mDeliveries) {
            try {
                handled |= delivery.onCatch(level, throwable);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return handled;
    }
}
