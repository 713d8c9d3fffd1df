package com.quanotra.MobileCampus.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quanotra.MobileCampus.zzu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanwang";
  public static final int VERSION_CODE = 10440101;
  public static final String VERSION_NAME = "2.1.5";
  public static final boolean enabled = false;
}
