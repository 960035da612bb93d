package com.efs.sdk.base.core.stat;

/** The channel that statistics records carry (set by ControllerCenter.start). */
public class AdEventReporter {
  public volatile String channel = "";
  public volatile String keyTypes2 = "";
}
