package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

/** Folders of the efs base under the app's files. */
public final class CacheDirUtil {
  private CacheDirUtil() {
  }

  /** The old cache folder of an app id, which RateLimiter clears at start. */
  public static File getCacheDir(Context context, String appId) {
    return new File(context.getCacheDir(), "efs" + File.separator + appId);
  }

  /** Where logs wait for upload. */
  public static File getLogDir(Context context, String appId) {
    return new File(context.getFilesDir(), "efs" + File.separator + appId);
  }
}
