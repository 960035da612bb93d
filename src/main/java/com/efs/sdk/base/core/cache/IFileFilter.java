package com.efs.sdk.base.core.cache;

import java.io.File;

/** Chooses which cached log files go out in a round; a round of code logs is a task. */
public interface IFileFilter {
  boolean accept(File file);

  boolean hasTask();

  void finish();
}
