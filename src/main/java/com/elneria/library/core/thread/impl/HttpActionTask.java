package com.elneria.library.core.thread.impl;

import com.elneria.library.core.thread.Task;

/**
 * 接口请求任务: fetches the proxy's request and runs its processor on the worker thread.
 */
public class HttpActionTask extends Task<HttpActionProxy, Long, Void> {

    private volatile HttpActionProxy mProxy;

    @Override
    protected Void doInBackground(HttpActionProxy proxy) throws Exception {
        mProxy = proxy;
        proxy.fetch();
        if (!isCancelled()) {
            proxy.process();
        }
        return null;
    }

    @Override
    protected void onCancel() {
        HttpActionProxy proxy = mProxy;
        if (proxy != null) {
            proxy.abort();
        }
    }
}
