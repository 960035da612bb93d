package com.efs.sdk.base.core.config.remote;

import java.util.HashMap;
import java.util.Map;

/** The config the server hands out: its version, an upload address and upload limits. */
public class RemoteConfig {
  public int mConfigVersion;
  public String uploadUrl;
  public Map<String, String> limits = new HashMap<>();
}
