package com.efs.sdk.base.core.cache;

import java.io.File;

/** Takes every non-empty log file; always has work. */
public class DefaultFileFilter implements IFileFilter {
  @Override
  public boolean accept(File file) {
    return file.isFile() && file.length() > 0;
  }

  @Override
  public boolean hasTask() {
    return true;
  }

  @Override
  public void finish() {
  }
}
