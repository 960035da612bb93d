package com.brabevel.formulacarracing.chase;

import com.common.decrypt_string;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(decrypt_string.decrypt(new int[]{35346, 102, 96, 103, 119}));
  public static final String APPLICATION_ID = "com.brabevel.formulacarracing.chase";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.20";
}
