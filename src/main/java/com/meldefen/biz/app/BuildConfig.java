package com.meldefen.biz.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meldefen.biz.app";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
  public static final String UTSVersion = "31323536384232";
  public static final int VERSION_CODE = 88;
  public static final String VERSION_NAME = "3.0";
}
