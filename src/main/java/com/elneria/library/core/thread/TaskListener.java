package com.elneria.library.core.thread;

/**
 * 任务监听; every call comes on the main thread, except onTaskBegin, which comes on the thread
 * that calls execute.
 */
public interface TaskListener<Progress, Result> {

    void onTaskBegin();

    void onTaskCancelled();

    void onTaskFailed(Task.TaskFailed taskFailed);

    void onTaskEnd(Result result);

    void onProgressUpdate(Progress... values);
}
