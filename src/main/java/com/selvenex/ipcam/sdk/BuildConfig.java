package com.selvenex.ipcam.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "com.selvenex.ipcam.sdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "dyneArm7";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "49.0";
  public static final String FLAVOR_company = "dyne";
  public static final String FLAVOR_cpuArch = "arm7";
  public static final String BUILD_TIMESTAMP = "2021-03-19 06:24:08";
  public static final String LIBRARY_PACKAGE_NAME = "com.selvenex.ipcam.sdk";
}
