package com.efs.sdk.base.core.util.concurrent;

/** A unit of work that gives a result. */
public interface Task {
  Object execute();
}
