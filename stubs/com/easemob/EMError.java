// Stand-in for the Easemob chat SDK 2.x: EMError, the error codes passed to EMCallBack.onError.
package com.easemob;

public class EMError {
    /** Login refused: the user name or password is wrong. */
    public static final int INVALID_PASSWORD_USERNAME = 1;
}
