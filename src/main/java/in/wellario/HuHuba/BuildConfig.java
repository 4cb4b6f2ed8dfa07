package in.wellario.HuHuba;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.wellario.HuHuba";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "core";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "2.6";
  public static final boolean CORE = true;
}
