package com.efs.sdk.base.core.config.remote;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpEnv;
import com.efs.sdk.base.http.HttpResponse;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * The remote config. refreshConfig fetches it from GlobalEnvStruct.configUrl (GET
 * ?version=N&app=ID) when an answer told of a newer version; the answer is JSON
 * {"version":N,"uploadUrl":"...","limits":{"key":"bytes"}}.
 */
public final class RemoteConfigManager {
  private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
  public volatile RemoteConfig remoteConfig = new RemoteConfig();

  public static RemoteConfigManager getInstance() {
    return INSTANCE;
  }

  /** The server's upload address when it gave one, else the setting. */
  public String getUploadUrl(boolean ignored) {
    String url = remoteConfig.uploadUrl;
    return url == null || url.isEmpty() ? ControllerCenter.getGlobalEnvStruct().uploadUrl : url;
  }

  public Map<String, String> getLimitConfig() {
    return remoteConfig.limits;
  }

  public synchronized boolean refreshConfig(int version) {
    if (version <= remoteConfig.mConfigVersion) {
      return false;
    }
    GlobalEnvStruct env = ControllerCenter.getGlobalEnvStruct();
    if (env.configUrl == null) {
      return false;
    }
    HttpResponse response = HttpEnv.getInstance().getHttpUtil()
        .get(env.configUrl + "?version=" + version + "&app=" + env.getAppid(), null);
    if (response == null || !response.succ || response.data == null) {
      return false;
    }
    try {
      JSONObject json = new JSONObject(response.data);
      RemoteConfig config = new RemoteConfig();
      config.mConfigVersion = json.getInt("version");
      config.uploadUrl = json.optString("uploadUrl", null);
      JSONObject limits = json.optJSONObject("limits");
      if (limits != null) {
        for (Iterator<String> it = limits.keys(); it.hasNext(); ) {
          String key = it.next();
          config.limits.put(key, limits.getString(key));
        }
      }
      remoteConfig = config;
      return true;
    } catch (Exception e) {
      Log.e("efs.config", "bad config", e);
      return false;
    }
  }
}
