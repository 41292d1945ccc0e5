package com.rennobex.education;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String HOST = "https://api.edu-platform.example/";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.rennobex.education";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0_BetaV1.0.6";
  public static final int IM_SDK_APPID = 0;
  public static final long HW_PUSH_BUZID = 12329;

  public static final long MZ_PUSH_BUZID = 12330;

  public static final long XM_PUSH_BUZID = 12328;

  public static final long OPPO_PUSH_BUZID = 12332;

  public static final long VIVO_PUSH_BUZID = 12331;
}
