package com.efs.sdk.base.core.config;

import android.content.Context;

/**
 * Settings of the efs base, given by the host app: app id and secret (they sign each upload),
 * user and device ids, the upload address (uploadUrl) and the remote config address
 * (configUrl), and the loop's timing.
 */
public class GlobalEnvStruct {
  public Context mAppContext;
  public String appId;
  public String secret;
  public String uid;
  public String logUid = "";
  public String logDid = "";
  public String channel = "";
  public String uploadUrl;
  public String configUrl;
  public boolean enableWaStat = true;
  public boolean debug;
  public long logSendIntervalMills = 60_000L;
  public long logSendDelayMills = 10 * 60_000L;

  public String getAppid() {
    return appId;
  }

  public String getSecret() {
    return secret;
  }

  public String getUid() {
    return uid;
  }

  public String getLogUid() {
    return logUid;
  }

  public String getLogDid() {
    return logDid;
  }

  public boolean isEnableWaStat() {
    return enableWaStat;
  }

  public boolean isDebug() {
    return debug;
  }

  public long getLogSendIntervalMills() {
    return logSendIntervalMills;
  }

  /** The pause after five failed uploads in a row. */
  public long getLogSendDelayMills() {
    return logSendDelayMills;
  }
}
