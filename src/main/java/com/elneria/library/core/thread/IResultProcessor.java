package com.elneria.library.core.thread;

import com.elneria.library.core.thread.impl.HttpActionProxy;

import java.util.HashMap;

/**
 * 结果处理器: called on the worker thread once the reply is in the proxy's cache entry.
 */
public interface IResultProcessor {

    /**
     * @param jsonDataHolder "code" and "errmsg" the server sent in its reply headers, if any
     */
    void onDoInBackgroundProcess(HttpActionProxy actionProxy, HashMap<String, String> jsonDataHolder);
}
