package com.elneria.app.presentation.presenter.error;

import android.content.Context;

/**
 * Entry used by some screens; the handling is that of
 * {@link com.elneria.app.presentation.presenter.errorreport.ErrorHandler}.
 */
public class ErrorHandler {

    private ErrorHandler() {
    }

    public static void handle(Context context, int code) {
        handleError(context, code);
    }

    /**
     * Shows the code's message and, for an invalid login, logs out and opens the login screen.
     */
    public static void handleError(Context context, int code) {
        com.elneria.app.presentation.presenter.errorreport.ErrorHandler.handleError(context, code);
    }
}
