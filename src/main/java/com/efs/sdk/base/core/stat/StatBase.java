package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** Statistics kept in memory until flush hands them to the controller. */
public abstract class StatBase {
  public ControllerCenter controller;

  public abstract void flush();
}
