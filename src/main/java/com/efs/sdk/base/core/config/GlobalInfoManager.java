package com.efs.sdk.base.core.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** Facts about the device that the upload loop and rate limiter read. */
public final class GlobalInfoManager {
  private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();

  public static GlobalInfoManager getInstance() {
    return INSTANCE;
  }

  /** "wifi", "mobile", "other", or "disconnected" when there is no network. */
  public String getNetStatus() {
    try {
      ConnectivityManager cm = (ConnectivityManager) ControllerCenter.getGlobalEnvStruct().mAppContext
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
      if (caps == null) {
        return "disconnected";
      }
      if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        return "wifi";
      }
      return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
    } catch (Throwable e) {
      return "other";
    }
  }
}
