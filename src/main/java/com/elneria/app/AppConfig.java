/*
 * Holds compile-time constants describing this build: type, version code and name, package name
 * and debug flag.
 */
package com.elneria.app;

public final class AppConfig {
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 304;
  public static final String versionName = "3.0.4";
  public static final String packageName = "com.elneria.app";
  public static final boolean debug = false;
}
