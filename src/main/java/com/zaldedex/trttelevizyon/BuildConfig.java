package com.zaldedex.trttelevizyon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "releaseProd";

  public static final String APPLICATION_ID = "com.zaldedex.trttelevizyon";

  public static final String FLAVOR = "google";

  public static final int VERSION_CODE = 91;

  public static final String VERSION_NAME = "2.5.0";

  public static final String BASE_URL = "https://api.tvportal.example/tv/v3/";

  public static final String PUSH_URL = "https://api.tvportal.example/subscribe";

  public static final String STATIC_BASE_URL = "https://tvportal.example/";

  public static final String SSO_URL = "https://sso.tvportal.example/";

  public static final String PUSH_PLATFORM = "android";
}
