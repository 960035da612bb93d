/*
 * Connects the SDK to a live-streaming plugin through two `Bridge` objects: the main SDK bridge,
 * and an `adapter` taken from bridge 2. Construction registers the plugin under a fixed key and
 * hands the adapter a `JsBridgeHandler`, so the plugin's callbacks reach `onStateChanged`,
 * `notifyResult`, `handleRequest` and `onCheck` on this instance. `onDestroy` is the path that
 * actually starts the plugin, and it passes only after several gates. Most queries go through
 * `queryValue` (adapter call 7) and only while `state` is 2. The shared fields `state`, `started`,
 * `params` and `cachedRequest` carry results between these callbacks, and they may be called from
 * different threads.
 */
package com.bytedance.sdk.openadsdk.core.live.action;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdStatUtils;
import com.bytedance.sdk.openadsdk.core.config.FeatureSwitch;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.core.live.bridge.JsBridgeHandler;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveCallback;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.it.LiveEventLogger;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings2.ApiResult;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;
import com.bytedance.sdk.openadsdk.tools.StateMarker;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveController extends LiveAdBridge {
  /**
   * Set to true only on the success branch of `onDestroy`; after that, every later `onDestroy`
   * call logs and returns at once.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);
  /**
   * Starts at 0. `init` may raise it to 1, `onDestroy` sets it to 4, and `onStateChanged`
   * overwrites it with whatever code the plugin reports. `isActive` and `queryValue` both require
   * exactly 2. It is volatile so that callbacks on other threads see the latest value.
   */
  private volatile int state = 0;
  /**
   * Result of `readMetaValue`, passed to `register` in `init`; it is null when the manifest entry
   * is absent or unreadable.
   */
  protected String metaValue;
  /** The code id the SDK registers the live plugin under, and counts its starts by. */
  protected String codeId;
  /** The tag the controller's events go under; the default tag while none is set. */
  protected String animationConfig;
  /**
   * Null until the first `isAllowedUrl` call that misses the prefix check, which fills it with
   * fixed entries.
   */
  private volatile Set<String> whitelist;

  public LiveController() {
    init();
  }

  /**
   * Order matters here: `refreshMetaValue` first lets the plugin's url reach `onUrl`, then the
   * manifest value is read, and only then is the plugin registered. The adapter is looked up only
   * if none is already set.
   */
  public void init() {
    refreshMetaValue();
    metaValue = readMetaValue(AdSdkContext.getContext());
    String key = decrypt_string.decrypt(new int[]{33174, 245, 249, 251, 184, 244, 239, 226, 243, 242, 184, 250, 255, 224, 243, 184, 250, 255, 226, 243});
    AdSdkManager.getInstance().register(key, metaValue, codeId, null);
    if (adapter == null) {
      adapter = AdSdkManager.getInstance().getBridge(2);
    }
    if (adapter != null) {
      // Passes a handler wrapping this controller as argument 0 of call 9, so the plugin can call
      // back into this instance.
      adapter.call(9, BridgeCallFactory.create().put(0, new JsBridgeHandler(this)).build(), Void.class);
    } else {
      LogUtils.log(decrypt_string.decrypt(new int[]{42360, 54, 23, 88, 26, 10, 17, 28, 31, 29, 88, 30, 23, 10, 88, 20, 17, 14, 29}));
    }
    Bridge bridge = AdSdkManager.getInstance().getBridge();
    ValueSet set = BridgeCallFactory.create().put(0, key).build();
    // A missing main bridge counts as false, so `state` is left unchanged.
    Boolean result = bridge != null ? bridge.call(6, set, Boolean.class) : false;
    // The `state != 2` test keeps a value of 2, already reported through the handler during
    // registration, from being lowered to 1.
    if (result && state != 2) {
      state = 1;
    }
  }

  /**
   * Asks the main bridge for a string with call type 8 and forwards it to `onUrl`, which may be
   * null. It does nothing without a bridge. It runs both in `init` and again when the plugin
   * reports state 2.
   */
  private void refreshMetaValue() {
    Bridge bridge = AdSdkManager.getInstance().getBridge();
    if (bridge == null) {
      return;
    }
    String url = callBridge(bridge, 8, String.class);
    onUrl(url);
  }

  /**
   * Reads an app meta-data string, parses it as JSON and returns one int field passed through
   * `joinDigits`. Any failure returns null: no package info, an empty entry, or invalid JSON. A
   * null `metaData` bundle makes `getString` throw, and that is caught and also yields null.
   */
  private String readMetaValue(Context context) {
    Bundle bundle;
    try {
      ApplicationInfo applicationInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (applicationInfo == null) {
        return null;
      }
      bundle = applicationInfo.metaData;
    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    }
    String key = decrypt_string.decrypt(new int[]{20011, 113, 110, 126, 120, 116, 123, 103, 126, 108, 98, 101, 116, 103, 98, 125, 110});
    JSONObject jSONObject;
    try {
      String metaStr = bundle.getString(key);
      if (TextUtils.isEmpty(metaStr)) {
        return null;
      }
      jSONObject = new JSONObject(metaStr);
    } catch (Throwable e2) {
      e2.printStackTrace();
      return null;
    }
    String values = decrypt_string.decrypt(new int[]{60766, 63, 46, 55, 8, 59, 44, 45, 55, 49, 48, 29, 49, 58, 59});
    try {
      // `optInt` returns 0 for an absent or non-numeric field, so that case yields "0" rather than
      // null.
      return joinDigits(jSONObject.optInt(values));
    } catch (Throwable e3) {
      e3.printStackTrace();
    }
    return null;
  }

  /**
   * Every main-bridge query sends the same fixed string as argument 0; only the call type and the
   * expected result class vary.
   */
  private <T> T callBridge(Bridge bridge, int type, Class<T> clazz) {
    return bridge.call(type, BridgeCallFactory
        .create().put(0, decrypt_string.decrypt(new int[]{15072, 131, 143, 141, 206, 130, 153, 148, 133, 132, 206, 140, 137, 150, 133, 206, 140, 137, 148, 133}))
        .build(), clazz);
  }

  // Joins the digits of the number with a separator between each pair.
  private String joinDigits(int code) {
    // A separator follows every character except the last. For example, 305 gives '3', sep, '0',
    // sep, '5', which is two separators, while 0 gives just "0". A negative number's minus sign
    // counts as a character too.
    char[] split = String.valueOf(code).toCharArray();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < split.length; i++) {
      sb.append(split[i]);
      if (i < split.length - 1) {
        sb.append(decrypt_string.decrypt(new int[]{18368, 238}));
      }
    }
    return sb.toString();
  }

  @Override
  public void onDestroy() {
    // From here the start path checks its gates in order: already started, state below 1, state 2,
    // not ready, over the start limit. Each failing gate logs under the same tag and returns.
    if (started.get()) {
      LogUtils.info(decrypt_string.decrypt(new int[]{12365, 25, 25, 1, 36, 59, 40, 30, 9, 38, 15, 63, 36, 41, 42, 40}), decrypt_string.decrypt(new int[]{49624, 185, 180, 170, 189, 185, 188, 161, 248, 177, 182, 177, 172, 249}));
      return;
    }
    // Covers the initial 0 and any negative code stored by `onStateChanged`, such as -3.
    if (state < 1) {
      LogUtils.info(decrypt_string.decrypt(new int[]{12365, 25, 25, 1, 36, 59, 40, 30, 9, 38, 15, 63, 36, 41, 42, 40}), decrypt_string.decrypt(new int[]{62127, 223, 195, 218, 200, 198, 193, 143, 193, 192, 219, 143, 227, 192, 206, 203, 142}));
      return;
    } else if (state == 2) {
      LogUtils.info(decrypt_string.decrypt(new int[]{12365, 25, 25, 1, 36, 59, 40, 30, 9, 38, 15, 63, 36, 41, 42, 40}), decrypt_string.decrypt(new int[]{8457, 96, 103, 96, 125, 41, 122, 125, 104, 123, 125, 108, 109, 41, 102, 123, 41, 122, 124, 106, 106, 108, 122, 122, 108, 109, 51})+state);
      return;
    } else if (!isReady()) {
      LogUtils.info(decrypt_string.decrypt(new int[]{12365, 25, 25, 1, 36, 59, 40, 30, 9, 38, 15, 63, 36, 41, 42, 40}), decrypt_string.decrypt(new int[]{47566, 167, 160, 167, 186, 238, 162, 167, 184, 171, 238, 168, 175, 167, 162, 171, 170, 83663, 238, 160, 161, 186, 238, 184, 175, 162, 167, 170, 238, 171, 160, 184, 83663}));
      return;
    } else if (!LiveEventLogger.isUnderLimit(codeId)) {
      LogUtils.log(decrypt_string.decrypt(new int[]{12365, 25, 25, 1, 36, 59, 40, 30, 9, 38, 15, 63, 36, 41, 42, 40}), decrypt_string.decrypt(new int[]{41812, 56, 61, 34, 49, 116, 39, 48, 63, 116, 61, 58, 61, 32, 116, 55, 38, 53, 39, 60, 116, 57, 59, 38, 49, 116, 32, 60, 53, 58, 116, 55, 59, 58, 39, 49, 55, 33, 32, 61, 34, 49, 116, 97, 116, 32, 61, 57, 49, 39, 116, 120, 116, 56, 61, 34, 49, 116, 36, 56, 33, 51, 61, 58, 116, 60, 53, 48, 116, 33, 58, 61, 58, 39, 32, 53, 56, 56, 49, 48, 116, 117, 116, 21, 36, 36, 116, 55, 59, 56, 48, 116, 39, 32, 53, 38, 32, 116, 35, 61, 56, 56, 116, 38, 49, 37, 33, 49, 39, 32, 116, 58, 49, 35, 116, 56, 61, 34, 49, 116, 36, 56, 33, 51, 61, 58, 116, 89173}));
      LiveEventLogger.recordAndReport(codeId);
      return;
    } else {
      // `started`, the start count and state 4 are all set before the adapter call. They are set
      // even when `adapter` is null, in which case nothing is sent but the event is still
      // recorded.
      started.set(true);
      LiveEventLogger.incrementCount(codeId);
      state = 4;
      if (adapter != null) {
        LogUtils.debug(decrypt_string.decrypt(new int[]{12365, 25, 25, 1, 36, 59, 40, 30, 9, 38, 15, 63, 36, 41, 42, 40}), decrypt_string.decrypt(new int[]{7496, 36, 33, 62, 45, 27, 12, 35, 10, 58, 33, 44, 47, 45, 104, 33, 38, 33, 60, 104, 33, 38, 62, 39, 35, 45, 104, 125, 125, 120, 120}));
        adapter.call(5, BridgeCallFactory.create().put(0, buildParams()).build(), null);
      }
      LiveEventLogger.recordEvent(codeId);
    }
  }

  /**
   * True only with a non-null, successful `ApiResult`, an enabled config, and a `LiveManager`
   * status other than 4 or 5. `getSdkConfig()` is used without a null check.
   */
  private boolean isReady() {
    SdkSettings config = AdSdkContext.getSdkConfig();
    ApiResult result = config.getApiResult();
    int status = LiveManager.getInstance().getStatus();
    return result != null && result.isSuccess() && config.isEnabled() && status != 4 && status != 5;
  }

  /**
   * Builds the start parameters sent with adapter call 5. The package name, two fixed pairs and
   * the debug flag are always present. The three `ApiResult` entries appear only when a result
   * exists, and the switch flag only when a `FeatureSwitch` exists. The download settings are
   * always put, even if null, which `HashMap` allows.
   */
  private Map buildParams() {
    Map<String, Object> map = new HashMap<>();
    map.put(decrypt_string.decrypt(new int[]{4758, 247, 230, 230, 201, 248, 247, 251, 243}), AdSdkContext.getContext().getPackageName());
    ApiResult result = AdSdkContext.getSdkConfig().getApiResult();
    if (result != null) {
      map.put(decrypt_string.decrypt(new int[]{47921, 65, 80, 67, 69, 95, 84, 67}), result.getMessage());
      map.put(decrypt_string.decrypt(new int[]{43321, 73, 102, 74, 92, 90, 75, 92, 77}), result.getData());
      map.put(decrypt_string.decrypt(new int[]{6228, 51, 11, 53, 36, 36, 61, 48}), String.valueOf(result.getCode()));
    }
    map.put(decrypt_string.decrypt(new int[]{55813, 102, 109, 100, 107, 107, 96, 105}), decrypt_string.decrypt(new int[]{61838, 237, 253, 228, 209, 237, 230, 239, 224, 224, 235, 226}));
    Boolean logEnabled = LogUtils.isDebugEnabled();
    map.put(decrypt_string.decrypt(new int[]{2030, 138, 139, 140, 155, 137}), logEnabled);
    map.put(decrypt_string.decrypt(new int[]{17714, 87, 81, 109, 90, 93, 65, 70, 109, 83, 66, 66, 91, 86}), decrypt_string.decrypt(new int[]{17621, 228, 230, 226, 228}));
    FeatureSwitch featureSwitch = AdSdkContext.getSdkConfig().getFeatureSwitch();
    if (featureSwitch != null) {
      Object[] objArr = new Object[2];
      objArr[0] = decrypt_string.decrypt(new int[]{43029, 92, 91, 92, 65, 74, 70, 64, 87, 74, 69, 71, 90, 86, 80, 70, 70, 40});
      boolean switchOn = featureSwitch.isOn();
      objArr[1] = switchOn;
      // The switch value is logged under a fixed label before it is stored in the map.
      LogUtils.logValues(decrypt_string.decrypt(new int[]{59915, 95, 95, 71, 98, 125, 110, 88, 79, 96, 73, 121, 98, 111, 108, 110}), objArr);
      Boolean switchValue = switchOn;
      map.put(decrypt_string.decrypt(new int[]{2204, 239, 233, 254, 195, 236, 238, 243, 255, 249, 239, 239}), switchValue);
    }
    DownloadSettingsInfo downloadSettings = AdSdkManager.getInstance().getDownloadSettings();
    map.put(decrypt_string.decrypt(new int[]{19618, 193, 253, 193, 205, 204, 214, 208, 205, 206}), downloadSettings);
    return map;
  }

  @Override
  public int getMode() {
    // Returns the raw `state` code, not a translated mode.
    return state;
  }

  @Override
  public void reset() {
    // Does nothing unless there is an adapter and the state is 2; the value returned by the query
    // is discarded.
    if (adapter == null || !isActive()) return;
    queryValue(decrypt_string.decrypt(new int[]{7176, 127, 105, 122, 101, 97, 102, 111, 93, 120, 74, 109, 110, 103, 122, 109, 77, 102, 124, 109, 122}));
  }

  /**
   * Wraps the key in a one-entry map under a fixed name and sends it with adapter call 7,
   * returning whatever the plugin gives back. Outside state 2 it logs the key and state and
   * returns null; with no adapter it also returns null. `onCheck` uses the same call type with an
   * extra arguments entry.
   */
  private Object queryValue(String key) {
    Object res = null;
    if (state != 2) {
      LogUtils.info(decrypt_string.decrypt(new int[]{10021, 113, 113, 105, 76, 83, 64, 118, 97, 78, 103, 87, 76, 65, 66, 64}), decrypt_string.decrypt(new int[]{49306, 249, 251, 246, 246, 201, 243, 247, 234, 246, 255, 223, 226, 234, 251, 244, 254, 215, 255, 238, 242, 245, 254, 186}) + key + decrypt_string.decrypt(new int[]{65469, 157, 219, 220, 212, 209, 216, 217, 157, 219, 210, 207, 157, 205, 209, 200, 218, 212, 211, 157, 206, 201, 220, 201, 216, 157, 128, 157}) + state);
      return null;
    }
    HashMap hashMap = new HashMap();
    hashMap.put(decrypt_string.decrypt(new int[]{8419, 134, 155, 147, 130, 141, 135, 188, 142, 134, 151, 139, 140, 135, 188, 141, 130, 142, 134}), key);
    if (adapter != null) {
      res = adapter.call(7, BridgeCallFactory.create().put(0, hashMap).build(), null);
    }
    return res;
  }

  @Override
  public int queryState() {
    // Only a `Boolean` true from the query gives 2. A null, a non-`Boolean`, false, a missing
    // adapter or an inactive state all give 1.
    boolean authorized = false;
    if (adapter != null && isActive()) {
      Object obj = queryValue(decrypt_string.decrypt(new int[]{46915, 43, 34, 48, 2, 54, 55, 43, 38, 45, 55, 42, 32, 34, 55, 38, 39}));
      if (obj != null && obj instanceof Boolean) {
        authorized = ((Boolean) obj);
      }
    }
    return authorized ? 2 : 1;
  }

  @Override
  public boolean isActive() {
    return state == 2;
  }

  /**
   * `params` is replaced only when the plugin returns a `JSONObject`; otherwise the previous value
   * stays. It loads nothing outside state 2, because `queryValue` returns null there.
   */
  private void loadConfig() {
    Object obj = queryValue(decrypt_string.decrypt(new int[]{589, 42, 40, 57, 1, 36, 59, 40, 30, 41, 38, 14, 34, 35, 43, 36, 42}));
    if (obj != null && obj instanceof JSONObject) {
      params = (JSONObject) obj;
    }
  }

  @Override
  public JSONObject getExtras() {
    // Returns the last value `loadConfig` stored, without reloading it.
    return params;
  }

  public void onStateChanged(int res, String linkUrl, boolean savedData) {
    // `state` is assigned before the switch so that, in case 2, `loadConfig`'s call into
    // `queryValue` already sees state 2 and does not return null.
    state = res;
    switch (res) {
      case 1:
        StateMarker.mark(21, decrypt_string.decrypt(new int[]{56551, 214}));
        break;
      case 2:
        // A true `savedData` suppresses the report in both case 2 and case -3; the markers and
        // reloads still run.
        if (!savedData) {
          EventReporter2.getInstance().reportBoolean(true);
        }
        String del2 = decrypt_string.decrypt(new int[]{56551, 214});
        StateMarker.mark(21, del2);
        StateMarker.mark(20, del2);
        // The plugin url is fetched again first, then the plugin config is loaded into `params`.
        refreshMetaValue();
        loadConfig();
        break;
      case -3:
        if (!savedData) {
          // Reports the plugin's link url paired with a fixed string.
          EventReporter2.reportPair(linkUrl, decrypt_string.decrypt(new int[]{18636, 175, 163, 161, 226, 174, 181, 184, 169, 168, 226, 160, 165, 186, 169, 226, 160, 165, 184, 169}));
        }
        break;
      default:
        break;
    }
  }

  /**
   * Logs the outcome, then posts `loadConfig` to the main thread, so `params` is not yet updated
   * when this method returns. It logs a status against the cached ad, and on success hands
   * `savedUrl` to the listener parsed from `requestId`, then flags the cached ad.
   */
  public void notifyResult(final boolean success, final String savedUrl) {
    String logInfo = decrypt_string.decrypt(new int[]{51403, 164, 165, 138, 190, 191, 163, 136, 170, 167, 167, 169, 170, 168, 160, 235, 162, 184, 138, 190, 191, 163, 246}) + success + decrypt_string.decrypt(new int[]{59381, 217, 213, 154, 133, 144, 155, 160, 156, 145, 200}) + savedUrl + decrypt_string.decrypt(new int[]{3780, 228, 168, 173, 183, 176, 143, 161, 189, 249, 228}) + requestId;
    LogUtils.log(decrypt_string.decrypt(new int[]{5635, 87, 87, 79, 106, 117, 102, 80, 71, 104, 65, 113, 106, 103, 100, 102}), logInfo);
    ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{56101, 66, 64, 81, 105, 76, 83, 64, 118, 65, 78})) {
      @Override
      public void run() {
        loadConfig();
      }
    });
    if (cachedRequest != null && cachedRequest.get() != null) {
      AdModel adModel = cachedRequest.get();
      // Success logs status 2, failure logs 1; the tag falls back to a fixed default while
      // `animationConfig` is null.
      int i = success ? 2 : 1;
      String logTag = animationConfig != null ? animationConfig : decrypt_string.decrypt(new int[]{33627});
      AdEventLogger.logStatus(adModel, logTag, i);
    }
    // A failure or a null `requestId` ends the method here, without notifying any listener.
    if (success && requestId != null) {
      DownloadListener2 listener = AdStatUtils.fromJson(requestId, DownloadListener2.class);
      // When `requestId` does not parse into a listener, the method logs and returns, so
      // `applyRedirectFlag` is skipped too.
      if (listener == null) {
        LogUtils.log(decrypt_string.decrypt(new int[]{5635, 87, 87, 79, 106, 117, 102, 80, 71, 104, 65, 113, 106, 103, 100, 102}), decrypt_string.decrypt(new int[]{8340, 251, 250, 213, 225, 224, 252, 215, 245, 248, 248, 246, 245, 247, 255, 180, 248, 253, 231, 224, 241, 250, 241, 230, 180, 253, 231, 180, 250, 225, 248, 248}));
        return;
      }
      HashMap hashMap = new HashMap();
      hashMap.put(decrypt_string.decrypt(new int[]{40127, 208, 207, 218, 209, 224, 202, 214, 219}), savedUrl);
      listener.notifyInterceptor(1, hashMap);
      applyRedirectFlag();
    }
  }

  // Marks the first entry of type 10002 in the cached ad's list, if the ad matches the current request.
  private void applyRedirectFlag() {
    AdModel adModel;
    // The cached ad must still be alive and its unique key must equal `requestId`; otherwise
    // nothing is changed.
    if (cachedRequest == null || cachedRequest.get() == null || !TextUtils.equals((adModel = cachedRequest.get()).getUniqueKey(), requestId)) {
      return;
    }
    AdResponse response = adModel.getAdResponse();
    if (response == null) {
      return;
    }
    JSONArray images = response.getImages();
    if (images == null || images.length() == 0) {
      return;
    }
    try {
      int size = images.length();
      // Only the first matching entry is set to 1, after which the loop returns. A `JSONException`
      // from `putOpt` is swallowed, leaving the list as it was.
      for (int i = 0; i < size; i++) {
        JSONObject image = images.optJSONObject(i);
        if (image.optInt(decrypt_string.decrypt(new int[]{28983, 67, 78, 71, 82})) == 10002) {
          image.putOpt(decrypt_string.decrypt(new int[]{22165, 230, 225, 244, 225, 224, 230}), 1);
          return;
        }
      }
    } catch (JSONException ignore) {
    }
  }

  @Override
  public int onCheck(LiveCallback callback, boolean enabled) {
    if (adapter != null) {
      if (isActive()) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(decrypt_string.decrypt(new int[]{64022, 115, 110, 102, 119, 120, 114, 73, 123, 115, 98, 126, 121, 114, 73, 120, 119, 123, 115}), decrypt_string.decrypt(new int[]{18291, 1, 22, 2, 6, 22, 0, 7, 55, 10, 50, 6, 7, 27}));
        Object[] args = {AdSdkManager.getInstance().getAppId(), callback, enabled};
        param.put(decrypt_string.decrypt(new int[]{20259, 70, 91, 83, 66, 77, 71, 124, 78, 70, 87, 75, 76, 71, 124, 83, 66, 81, 66, 78}), args);
        adapter.call(7, BridgeCallFactory.create().put(0, param).build(), null);
        return 1;
      }
      return 11;
    }
    return 12;
  }

  /**
   * `props` must not be null. An empty url, or one rejected by `isAllowedUrl`, ends the method
   * without reporting. With a cached ad, the open is reported on that ad and a position mismatch
   * is logged. Without one, a new request is sent and the missing ad is logged.
   */
  public void handleRequest(Map<String, String> props) {
    String url = props.get(decrypt_string.decrypt(new int[]{49351, 171, 166, 165, 162, 171}));
    String pos = props.get(decrypt_string.decrypt(new int[]{31772, 110, 121, 109, 67, 117, 120}));
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (!isAllowedUrl(url)) {
      LogUtils.info(decrypt_string.decrypt(new int[]{59248, 36, 36, 60, 25, 6, 21, 35, 52, 27, 50, 2, 25, 20, 23, 21}), decrypt_string.decrypt(new int[]{27715, 45, 44, 55, 99, 53, 34, 47, 42, 39, 99, 47, 34, 33, 38, 47, 99}) + url);
      return;
    }
    AdModel ad;
    if (cachedRequest == null) {
      ad = null;
    } else {
      ad = cachedRequest.get();
    }
    final String extra = props.get(decrypt_string.decrypt(new int[]{10895, 238, 235, 208, 234, 247, 251, 253, 238, 208, 235, 238, 251, 238}));
    EventCallback updateCallback = new EventCallback() {
      @Override
      public void fillParams(JSONObject data) throws JSONException {
        // Data is added only when `extra` is non-empty. `pos` is inserted into the parsed `extra`
        // object, which is then nested in `data`. An invalid `extra` string makes `fillParams`
        // throw a `JSONException` to its caller.
        if (!TextUtils.isEmpty(extra)) {
          JSONObject ex = new JSONObject(extra);
          String str = pos;
          ex.put(decrypt_string.decrypt(new int[]{61495, 69, 82, 70, 104, 94, 83}), str);
          data.put(decrypt_string.decrypt(new int[]{51015, 38, 35, 24, 34, 63, 51, 53, 38, 24, 35, 38, 51, 38}), ex);
        }
      }
    };
    if (ad != null) {
      AdEventLogger.reportOpen(ad, animationConfig, url, updateCallback);
      String position = ad.getPosition();
      // `TextUtils.equals` treats two nulls as equal, so a missing position on both sides logs
      // nothing.
      if (!TextUtils.equals(position, pos)) {
        logEvent(pos, url, decrypt_string.decrypt(new int[]{62015, 82, 94, 75, 90, 31, 77, 90, 78, 31, 86, 76, 31}) + position);
      }
    } else {
      new AdRequestBuilder().tag(animationConfig).setUrl(url).send(updateCallback);
      logEvent(pos, url, decrypt_string.decrypt(new int[]{11100, 49, 61, 40, 57, 124, 53, 47, 124, 50, 41, 48, 48}));
    }
  }

  /**
   * Reports an error event with the position, url and reason. `putOpt` skips null values, so a
   * null `pos` or `url` is just left out. The report is sent even if building the JSON fails.
   */
  private void logEvent(String pos, String url, String reason) {
    JSONObject jSONObject = new JSONObject();
    try {
      jSONObject.putOpt(decrypt_string.decrypt(new int[]{36233, 251, 236, 248, 214, 224, 237}), pos);
      jSONObject.putOpt(decrypt_string.decrypt(new int[]{43812, 72, 69, 70, 65, 72}), url);
      jSONObject.putOpt(decrypt_string.decrypt(new int[]{32299, 70, 78, 88, 74, 76, 78}), reason);
    } catch (JSONException e) {
    }
    EventReporter2.getInstance().reportError(decrypt_string.decrypt(new int[]{1716, 198, 209, 196, 219, 198, 192, 228, 213, 218, 211, 216, 209, 241, 194, 209, 218, 192}), jSONObject, null);
  }

  // Accepts urls with a known prefix or listed in a lazily built set.
  private boolean isAllowedUrl(String url) {
    // A url with this prefix passes without consulting the set.
    if (url.startsWith(decrypt_string.decrypt(new int[]{61582, 237, 253, 228, 209, 253, 239, 239, 253}))) {
      return true;
    }
    if (whitelist == null) {
      // Built once with fixed entries.
      whitelist = new HashSet<>(11);
      whitelist.add(decrypt_string.decrypt(new int[]{38890, 153, 139, 139, 153, 181, 143, 139, 153, 147, 154, 134, 139, 147, 139, 136, 134, 143}));
      whitelist.add(decrypt_string.decrypt(new int[]{50451, 97, 118, 114, 127, 76, 114, 102, 103, 123, 76, 96, 103, 114, 103, 102, 96}));
      whitelist.add(decrypt_string.decrypt(new int[]{43851, 39, 34, 61, 46, 20, 59, 42, 37, 46, 39}));
      whitelist.add(decrypt_string.decrypt(new int[]{44730, 214, 211, 204, 223, 229, 223, 194, 211, 206}));
      whitelist.add(decrypt_string.decrypt(new int[]{25867, 102, 101, 123, 103, 84, 126, 120, 110, 121, 84, 104, 103, 100, 120, 110}));
      whitelist.add(decrypt_string.decrypt(new int[]{24412, 63, 48, 53, 63, 55, 61, 46, 57, 61}));
      whitelist.add(decrypt_string.decrypt(new int[]{9737, 108, 103, 125, 108, 123, 90, 108, 106, 125, 96, 102, 103}));
      whitelist.add(decrypt_string.decrypt(new int[]{20682, 167, 163, 164, 163, 149, 186, 166, 171, 179, 171, 168, 166, 175, 149, 184, 175, 171, 166, 149, 185, 162, 165, 189}));
      whitelist.add(decrypt_string.decrypt(new int[]{25867, 102, 101, 123, 103, 84, 126, 120, 110, 121, 84, 104, 103, 100, 120, 110}));
      whitelist.add(decrypt_string.decrypt(new int[]{53234, 159, 156, 130, 158, 173, 129, 150, 153, 173, 158, 155, 148, 151, 145, 139, 145, 158, 151, 173, 129, 134, 147, 134, 135, 129}));
    }
    // This is an exact string match, not a prefix match, so a listed value with anything appended
    // is rejected.
    return whitelist.contains(url);
  }
}
