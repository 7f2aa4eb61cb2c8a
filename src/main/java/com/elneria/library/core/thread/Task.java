package com.elneria.library.core.thread;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.conn.ConnectTimeoutException;

import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务
 * <p>
 * Runs doInBackground on a shared worker pool and reports to its {@link TaskListener} on the
 * main looper: exactly one of onTaskEnd, onTaskFailed or onTaskCancelled per execution.
 */
public abstract class Task<Params, Progress, Result> {

    /**
     * 失败原因
     */
    public enum TaskFailed {
        // 连接超时
        HTTPTIMEOUT,
        // 无网络
        NONENETWORK,
        // 其他错误
        NORMAL
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "elneria-task-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskListener<Progress, Result> mListener;
    private final AtomicBoolean mStarted = new AtomicBoolean();
    private final AtomicBoolean mDelivered = new AtomicBoolean();
    private volatile boolean mCancelled;
    private volatile Future<?> mFuture;

    public void setTaskListener(TaskListener<Progress, Result> listener) {
        mListener = listener;
    }

    /**
     * Starts the task once; a second call throws IllegalStateException.
     */
    public void execute(final Params params) {
        if (!mStarted.compareAndSet(false, true)) {
            throw new IllegalStateException("task already executed");
        }
        if (mListener != null) {
            mListener.onTaskBegin();
        }
        if (mCancelled) {
            return;
        }
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Result result = doInBackground(params);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onTaskEnd(result);
                            }
                        }
                    });
                } catch (Throwable e) {
                    if (mCancelled) {
                        return;
                    }
                    e.printStackTrace();
                    final TaskFailed cause = failCause(e);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onTaskFailed(cause);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Cancels the task; the listener hears onTaskCancelled unless the task already ended.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        if (mCancelled || mDelivered.get()) {
            return;
        }
        mCancelled = true;
        onCancel();
        Future<?> future = mFuture;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        if (mDelivered.compareAndSet(false, true)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onTaskCancelled();
                    }
                }
            });
        }
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Whether the task was started and has not ended, failed or been cancelled.
     */
    public boolean isRunning() {
        return mStarted.get() && !mDelivered.get();
    }

    /**
     * 后台执行
     */
    protected abstract Result doInBackground(Params params) throws Exception;

    /**
     * Hook run by cancel, on the caller's thread, to stop blocking work.
     */
    protected abstract void onCancel();

    /**
     * 发布进度 (delivered on the main looper while the task is not cancelled)
     */
    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (mCancelled) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled && mListener != null) {
                    mListener.onProgressUpdate(values);
                }
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (!mCancelled && mDelivered.compareAndSet(false, true)) {
            post(runnable);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Sorts a failure by its cause: timeouts, unknown or unreachable hosts, and the rest.
     */
    static TaskFailed failCause(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SocketTimeoutException || t instanceof ConnectTimeoutException) {
                return TaskFailed.HTTPTIMEOUT;
            }
            if (t instanceof UnknownHostException || t instanceof NoRouteToHostException) {
                return TaskFailed.NONENETWORK;
            }
        }
        return TaskFailed.NORMAL;
    }
}
