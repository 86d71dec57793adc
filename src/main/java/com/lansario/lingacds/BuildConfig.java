package com.lansario.lingacds;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lansario.lingacds";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2603001;
  public static final String VERSION_NAME = "26.03.001";
}
