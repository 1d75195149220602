package cn.com.jalmevan.myshop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.jalmevan.myshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10601;
  public static final String VERSION_NAME = "1.6.1";
  // Fields from the variant
  public static final boolean LOG_MODE = false;
  public static final boolean DEBUG_MODE = false;
}
