package com.efs.sdk.base.core.stat;

/** The channel that statistics records carry (set by ControllerCenter.start). */
public class StatChannelInfo {
  public volatile String channel = "";
  public volatile String keyTypes2 = "";
}
