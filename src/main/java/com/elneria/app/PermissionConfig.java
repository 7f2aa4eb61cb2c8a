/*
 * Holds the name of the app's custom push-receive permission in a nested class.
 */
package com.elneria.app;

public final class PermissionConfig {
  public static final class MipushPermission {
    public static final String receivePermission = "com.elneria.app.permission.MIPUSH_RECEIVE";
  }
}
