package com.elneria.app.presentation.presenter.errorreport;

import android.content.Context;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.UserUtils;

/**
 * Turns the result code of a failed request into what the user sees. Client codes come from the
 * network layer (timeout, no network, parse failure...), the others from the server; any other
 * value (e.g. a status other than 1) is shown as a general failure.
 */
public class ErrorHandler {

    /** Server: the login is no longer valid. */
    public static final int CODE_LOGIN_INVALID = 2103;
    /** Server: the topic was deleted. */
    public static final int CODE_TOPIC_DELETED = 1029;
    public static final int CODE_NUMBER_ILLEGAL = 2109;
    public static final int CODE_TERMS_ERROR = 2110;
    public static final int CODE_NUMBER_REGISTERED = 2111;
    public static final int CODE_NUMBER_FORMAT = 2112;
    public static final int CODE_VERIFY_CODE_WRONG = 2116;

    public static final int CODE_DECODE_FAILED = 100091;
    public static final int CODE_PARSE_FAILED = 100092;
    public static final int CODE_TIMEOUT = -900007;
    public static final int CODE_SERVER_FAILED = -900008;
    public static final int CODE_NO_NETWORK = -900009;
    public static final int CODE_HTTP_STATUS = -8001;
    public static final int CODE_BAD_METHOD = -8002;
    public static final int CODE_NULL_RESPONSE = -8003;

    private ErrorHandler() {
    }

    /**
     * The text shown for a code.
     */
    public static String getMessage(int code) {
        switch (code) {
            case CODE_NO_NETWORK:
                return "网络不可用，请检查网络设置";
            case CODE_TIMEOUT:
                return "网络连接超时，请稍后重试";
            case CODE_SERVER_FAILED:
            case CODE_HTTP_STATUS:
            case CODE_BAD_METHOD:
            case CODE_NULL_RESPONSE:
                return "服务器繁忙，请稍后重试";
            case CODE_DECODE_FAILED:
            case CODE_PARSE_FAILED:
                return "数据解析失败，请稍后重试";
            case CODE_LOGIN_INVALID:
                return "登录已失效，请重新登录";
            case CODE_TOPIC_DELETED:
                return "该话题已被删除";
            case CODE_NUMBER_ILLEGAL:
                return "手机号码不可用";
            case CODE_TERMS_ERROR:
                return "注册信息有误";
            case CODE_NUMBER_REGISTERED:
                return "该手机号已注册";
            case CODE_NUMBER_FORMAT:
                return "手机号码格式错误";
            case CODE_VERIFY_CODE_WRONG:
                return "验证码错误";
            default:
                return "加载失败，请稍后重试";
        }
    }

    /**
     * Shows the code's message only.
     */
    public static void showError(Context context, int code) {
        ToastUtils.showShortToast(context, getMessage(code));
    }

    /**
     * Shows the code's message; for an invalid login the stored login is cleared and the login
     * screen opens.
     */
    public static void handleError(Context context, int code) {
        showError(context, code);
        if (code == CODE_LOGIN_INVALID) {
            UserUtils.getInstance().clearLoging();
            if (context != null) {
                ActivityUtils.startLoginActivity(context);
            }
        }
    }

    /**
     * Writes the failure to the error log, then handles it as {@link #handleError}.
     */
    public static void reportError(Context context, int code) {
        LogUtils.e("ErrorHandler", "request failed, code " + code + " (" + getMessage(code) + ")"
                + (context != null ? " in " + context.getClass().getSimpleName() : ""));
        handleError(context, code);
    }
}
