package com.elneria.library.core.exception;

/**
 * 异常分发: receives the exceptions the {@link ExceptionManager} catches.
 */
public interface Delivery {

    /**
     * @return true when the exception was fully handled and must not reach the default handler
     */
    boolean onCatch(Level level, Throwable throwable);
}
