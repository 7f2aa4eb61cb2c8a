package com.elneria.app.presentation.presenter.events;

/**
 * inner callback, notified when listeners are registered
 */
public interface Callback {
    /**
     * Called by AccountRegistry, InterceptorChain and EventBroadcaster after each add.
     * ResultDispatcher calls it only when callbacks are registered.
     */
    void onChanged();
}
