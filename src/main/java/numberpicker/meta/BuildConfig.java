package numberpicker.meta;

/**
 * Build constants for the number picker library; Java inlines static final primitives and strings
 * into callers at compile time.
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.4.6";
  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.shawnlin.numberpicker";
  // Fields from product flavor: 
  public static final String FLAVOR = "";
}
