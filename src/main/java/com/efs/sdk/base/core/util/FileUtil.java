package com.efs.sdk.base.core.util;

import java.io.Closeable;
import java.io.File;

/** File helpers of the efs base. */
public final class FileUtil {
  private FileUtil() {
  }

  /** Deletes a file or a whole folder. */
  public static void delete(File file) {
    if (file == null || !file.exists()) {
      return;
    }
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    file.delete();
  }

  public static void safeClose(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Throwable ignored) {
        // nothing to do
      }
    }
  }
}
