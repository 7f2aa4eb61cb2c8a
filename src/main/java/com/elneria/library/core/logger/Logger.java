package com.elneria.library.core.logger;

import android.util.Log;

/**
 * 日志记录器
 * <p>
 * Writes to the Android log under a tag: the tag of the owner class's {@link LoggerConfig}, else
 * its simple name, or the given string. A LoggerConfig with open = false silences it, and
 * debug = false drops the d and v levels.
 */
public class Logger implements ILogger {

    private final String mTag;
    private final boolean mOpen;
    private final boolean mDebug;

    private Logger(String tag, boolean open, boolean debug) {
        mTag = tag;
        mOpen = open;
        mDebug = debug;
    }

    /**
     * @param owner the object that logs, its class, or a tag name
     */
    public static Logger getLogger(Object owner) {
        if (owner instanceof String) {
            return new Logger((String) owner, true, true);
        }
        Class<?> clazz = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        LoggerConfig config = clazz.getAnnotation(LoggerConfig.class);
        if (config == null) {
            return new Logger(clazz.getSimpleName(), true, true);
        }
        String tag = config.tag().length() > 0 ? config.tag() : clazz.getSimpleName();
        return new Logger(tag, config.open(), config.debug());
    }

    @Override
    public void i(Object value) {
        if (mOpen) {
            Log.i(mTag, String.valueOf(value));
        }
    }

    @Override
    public void d(Object value) {
        if (mOpen && mDebug) {
            Log.d(mTag, String.valueOf(value));
        }
    }

    @Override
    public void w(Object value) {
        if (mOpen) {
            Log.w(mTag, String.valueOf(value));
        }
    }

    @Override
    public void e(Object value) {
        if (mOpen) {
            Log.e(mTag, String.valueOf(value));
        }
    }

    @Override
    public void v(Object value) {
        if (mOpen && mDebug) {
            Log.v(mTag, String.valueOf(value));
        }
    }
}
