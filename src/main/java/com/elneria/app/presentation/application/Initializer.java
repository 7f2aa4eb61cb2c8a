package com.elneria.app.presentation.application;

import android.content.Context;

/**
 * Start-up steps of the application, run once from {@link ZezeApplication#onCreate()} through
 * {@link #init(Context)}, which decides which of the other steps run and in what order.
 */
public interface Initializer {

    void init(Context context);

    void initStorage();

    void setupDatabase();

    void initAnalytics();

    void initCrashReporting();

    void initNetwork();

    void initShare();

    void initPayment();

    void initAds();

    void initChatLogin();

    void initMiConfig();

    void initPermissions();

    void initWidgets();
}
