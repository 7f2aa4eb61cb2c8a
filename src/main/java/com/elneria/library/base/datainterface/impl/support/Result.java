package com.elneria.library.base.datainterface.impl.support;

/**
 * 请求结果
 * <p>
 * The outcome of a request: code 0 is success; server codes come from the reply, client codes
 * are 100091 (reply not decodable), 100092 (reply empty or not parsable), -900007 (timeout),
 * -900008 (server or other failure) and -900009 (no network).
 */
public class Result {

    private int code = 0;
    private String errmsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * 可展示的错误内容: the server's message when there is one, else a text for the code.
     */
    public String getContent() {
        if (errmsg != null && errmsg.length() > 0) {
            return errmsg;
        }
        switch (code) {
            case 0:
                return "";
            case 100091:
                return "The reply could not be decoded";
            case 100092:
                return "The reply could not be read";
            case -900007:
                return "The connection timed out";
            case -900008:
                return "The server could not be reached";
            case -900009:
                return "No network";
            default:
                return "Error " + code;
        }
    }
}
