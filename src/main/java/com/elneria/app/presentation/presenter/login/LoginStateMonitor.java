/*
 * Process-wide registry that fans login outcomes out to callbacks registered under string tags.
 * All registries are static maps. One maps a tag to its result callback, a parallel one maps the
 * same tag to the AccountType it listens for, and a third holds plain login-state callbacks.
 * IssuedMonitor and IssuedErrerMonitor reach only tags whose stored type equals the given type,
 * while IssuedLoginState reaches every state callback.
 */
package com.elneria.app.presentation.presenter.login;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.login.AccountDto;

import java.util.HashMap;
import java.util.Map;

public class LoginStateMonitor {
    /**
     * Stored only by the getInstance overload, and only when that call creates the instance.
     * Otherwise it stays null and register notifies no one.
     */
    private static RealTimeDataCallback mRegisterCallback;
    private static LoginStateMonitor mMonitor;
    private static Map<String, LoginMonitorCallback> mMonitorMap = new HashMap<String, LoginMonitorCallback>();
    /**
     * Kept in step with mMonitorMap, because register and cancelRegister update both maps under
     * the same tag.
     */
    private static Map<String, AccountDto.AccountType> mAccountTyperMap = new HashMap<String, AccountDto.AccountType>();
    private static Map<String, LoginStateCallback> mLoginState = new HashMap<String, LoginStateCallback>();

    public static Map<String, LoginMonitorCallback> getmMonitorMap() {
        return mMonitorMap;
    }

    public static Map<String, LoginStateCallback> getLoginStateMap() {
        return mLoginState;
    }

    public void IssuedMonitor(AccountDto.AccountType accountType, Object result, Page mPage, int requestCode) {
        // The HashMap is iterated directly, so a callback must not register or cancel during
        // dispatch. Call order follows hash order, not registration order.
        for (Map.Entry<String, LoginMonitorCallback> m_monitor : mMonitorMap.entrySet()) {
            LoginMonitorCallback mCallback = m_monitor.getValue();
            // Compares enums by identity, so a null accountType matches tags registered with a
            // null type.
            if (mAccountTyperMap.get(m_monitor.getKey()) == accountType) {
                mCallback.monitorResult(result, mPage, requestCode);
            }
        }
    }

    public void IssuedLoginState(boolean isLogin) {
        for (Map.Entry<String, LoginStateCallback> m_monitor : mLoginState.entrySet()) {
            LoginStateCallback mCallback = m_monitor.getValue();
            mCallback.loginStateListener(isLogin);
        }
    }

    public void IssuedErrerMonitor(AccountDto.AccountType accountType, int errerCode, String errerMessage) {
        for (Map.Entry<String, LoginMonitorCallback> entry : mMonitorMap.entrySet()) {
            LoginMonitorCallback mCallback = entry.getValue();
            if (mAccountTyperMap.get(entry.getKey()) == accountType) {
                mCallback.monitorErrer(errerCode, errerMessage);
            }
        }
    }

    public static LoginStateMonitor getInstance() {
        if (mMonitor == null) {
            mMonitor = new LoginStateMonitor();
        }
        return mMonitor;
    }

    /**
     * If an instance already exists, registerCallback is ignored, so this overload must be the
     * first getInstance call to take effect.
     */
    public static LoginStateMonitor getInstance(RealTimeDataCallback registerCallback) {
        if (mMonitor == null) {
            mMonitor = new LoginStateMonitor();
            mRegisterCallback = registerCallback;
        }
        return mMonitor;
    }

    /**
     * A null callback or tag is silently ignored. Registering again under an existing tag replaces
     * its callback and type, and mRegisterCallback is told after every accepted registration.
     */
    public void register(AccountDto.AccountType accountType, LoginMonitorCallback callback, String Tag) {
        if (callback != null && Tag != null) {
            mMonitorMap.put(Tag, callback);
            mAccountTyperMap.put(Tag, accountType);
            if (mRegisterCallback != null) {
                mRegisterCallback.registerCallback();
            }
        }
    }

    public void registerloginStateListener(LoginStateCallback callback, String Tag) {
        if (callback != null && Tag != null) {
            mLoginState.put(Tag, callback);
        }
    }

    /**
     * True only while a state callback is stored under the tag.
     */
    public boolean isRegisterLoginState(String TAG) {
        LoginStateCallback loginState = mLoginState.get(TAG);
        return loginState == null ? false : true;
    }

    public boolean isRegister(String TAG) {
        LoginMonitorCallback mCallback = mMonitorMap.get(TAG);
        return mCallback == null ? false : true;
    }

    public void cancelLoginStateRegister(String TAG) {
        mLoginState.remove(TAG);
    }

    /**
     * Removes both the callback and its type so the parallel maps stay consistent.
     */
    public void cancelRegister(String TAG) {
        mMonitorMap.remove(TAG);
        mAccountTyperMap.remove(TAG);
    }

    public static interface LoginMonitorCallback {
        void monitorResult(Object result, Page mPage, int requestCode);
        void monitorErrer(int errCode, String errorMessage);
    }

    public static interface RealTimeDataCallback {
        void registerCallback();
    }

    public static interface LoginStateCallback {
        void loginStateListener(boolean isLogin);
    }

}
