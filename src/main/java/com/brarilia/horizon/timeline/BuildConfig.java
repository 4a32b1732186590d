package com.brarilia.horizon.timeline;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarilia.horizon.timeline";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "timelineFreeEdition";
  public static final int VERSION_CODE = 80031;
  public static final String VERSION_NAME = "8.3.1tf";
}
