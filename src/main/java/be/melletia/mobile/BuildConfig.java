package be.melletia.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "be.melletia.mobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1460;
  public static final String VERSION_NAME = "9.0.5";
  public static final String API = "https://rails.backend.example";
  public static final String FRONTEND = "https://app.backend.example";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final String PRODUCTION = "1";
}
