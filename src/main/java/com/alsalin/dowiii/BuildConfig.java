package com.alsalin.dowiii;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alsalin.dowiii";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.3.1";
  // Fields from default config.
  public static final int VERSION_CODE = 29070;
}
