/*
 * Decides whether an ad's click info can open a landing page and, if so, asks the SDK callbacks
 * for a link and opens it. tryOpenLanding reads the click config, cached in landingConfig, and
 * picks a route by its type. One route hands the returned URL and extra data to PluginBridge. The
 * other opens the returned link in an activity through openDeepLink. Both routes first post a
 * loading Toast and cancel it when a response arrives. Set the source tag, action type and
 * auto-open flag before the request completes, because the response handlers read those fields
 * when they run.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo2;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class LandingPageOpener {
  /**
   * Process-wide switch shared by every instance and touched only through the static accessors
   * here; volatile makes a write on one thread visible to the others.
   */
  private static volatile boolean enabled;
  final AdModel adInfo;
  private final Context context;
  private int actionType;
  /**
   * Click config cached by the first tryOpenLanding that finds one; while the ad has none it stays
   * null and is looked up again on the next call.
   */
  private ReportInfo2 landingConfig;
  String sourceTag;
  boolean autoOpen;
  /**
   * Loading toast created on the main thread by showLoadingToast; each new one cancels the
   * previous one, and the response handlers cancel it.
   */
  Toast toast;

  public static boolean getEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean flag) {
    enabled = flag;
  }

  public LandingPageOpener(AdModel adModel, Context context) {
    adInfo = adModel;
    this.context = context;
  }

  public LandingPageOpener setSourceTag(String string) {
    sourceTag = string;
    return this;
  }

  public LandingPageOpener setActionType(int i) {
    actionType = i;
    return this;
  }

  public LandingPageOpener setAutoOpen(boolean flag) {
    autoOpen = flag;
    return this;
  }

  /**
   * Returns true when a landing request was started or the case counts as handled, and false when
   * the caller should fall back.
   */
  public boolean tryOpenLanding(OpenCallback openCallback1) {
    if (landingConfig == null) landingConfig = adInfo != null ? adInfo.getClickInfo() : null;
    final ReportInfo2 config = landingConfig;
    if (config == null) return false;
    return switch (config.getType()) {
      // Type 1 never starts the timed request. With autoOpen off it returns false without touching
      // the plugin path, and with an empty label it returns true without starting anything; only a
      // non-empty label runs resolveLandingState, which may start the plugin request as a side
      // effect.
      case 1 ->
          autoOpen && (TextUtils.isEmpty(config.getLabel())
              || resolveLandingState(openCallback1) == 2);
      // Example: state 1 (status not 1, or plugin unavailable) with a non-empty name starts the
      // request with a 2000 ms timeout and returns true; the same state with an empty name returns
      // false.
      case 2 -> {
        int i = resolveLandingState(openCallback1);
        if (i == 0) {
          yield false;
        } else if (i == 2) {
          yield true;
        } else if (TextUtils.isEmpty(config.getName())) yield false;
        else {
          loadLandingPageWithTimeout(openCallback1, config, 2000);
          yield true;
        }
      }
      default -> false;
    };
  }

  /**
   * 返回 0 表示无法处理，1 表示不走此路径，2 表示已发起请求
   */
  private int resolveLandingState(OpenCallback openCallback1) {
    // Reads click info from adInfo again instead of using the cached landingConfig. The order of
    // checks matters: a status other than 1 or a missing plugin gives 1 before extra is checked,
    // so an empty extra gives 0 only when the plugin route is otherwise usable.
    if (adInfo == null) return 0;
    ReportInfo2 clickInfo = adInfo.getClickInfo();
    if (clickInfo == null) return 0;
    if (clickInfo.getStatus() != 1) return 1;
    if (!PluginBridge.getInstance().isAvailable()) return 1;
    if (TextUtils.isEmpty(clickInfo.getExtra())) return 0;
    loadLandingPage(openCallback1, clickInfo);
    return 2;
  }

  /**
   * Plugin route: request mode 1 with a fixed 2000 ms timeout, and a callback whose success path
   * forwards the URL and extra to PluginBridge instead of opening a link itself; errors still go
   * through UrlResponseCallback.onError.
   */
  private void loadLandingPage(OpenCallback callback, ReportInfo2 reportInfo) {
    showLoadingToast();
    UrlResponseCallback urlResponseCallback = new UrlResponseCallback(callback, reportInfo, toast) {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        String url = jsonObject.optString(decrypt_string.decrypt(
            new int[]{54430, 235, 237, 251, 236, 208, 255, 243, 251}));
        String extra = jsonObject.optString(
            decrypt_string.decrypt(new int[]{57091, 115, 98, 119, 107}));
        if (TextUtils.isEmpty(url)) {
          onError(605, decrypt_string.decrypt(new int[]{
              51668, 244, 161, 167, 177, 166, 154, 181, 185, 177, 244, 187, 166, 244, 164, 181,
              160, 188, 244, 189, 167, 244, 186, 161, 184, 184, 245}));
          return;
        }
        // Cancels whatever toast the outer field holds now, not the copy captured when the
        // callback was built.
        if (LandingPageOpener.this.toast != null) LandingPageOpener.this.toast.cancel();
        PluginBridge.getInstance()
            .dispatchCall(adInfo, url, extra, callback, sourceTag, autoOpen);
      }
    };
    AdSdkContext.getAdCallbacks()
        .requestLandingPage(reportInfo, adInfo.wm(), adInfo.getShakeThreshold(),
            urlResponseCallback, 1, 2000);
  }

  /**
   * Direct route: request mode 2 with the caller's timeout; the plain UrlResponseCallback opens
   * the returned link through openDeepLink.
   */
  private void loadLandingPageWithTimeout(OpenCallback callback, ReportInfo2 reportInfo,
      long timeout) {
    showLoadingToast();
    UrlResponseCallback urlResponseCallback = new UrlResponseCallback(callback, reportInfo, toast);
    AdSdkContext.getAdCallbacks()
        .requestLandingPage(reportInfo, adInfo.wm(), adInfo.getShakeThreshold(),
            urlResponseCallback, 2, timeout);
  }

  private void showLoadingToast() {
    // Toast work must run on the main thread, so this only posts it and the toast field is
    // assigned later, when the post runs. Any exception is logged and swallowed, and the request
    // is started right after the post either way.
    ThreadUtils2.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          if (toast != null) toast.cancel();
          toast = Toast.makeText(context, decrypt_string.decrypt(
              new int[]{1415, 87796, 88449, 100468, 101099, 88617, 84582, 169, 169, 169}), Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        } catch (Throwable throwable) {
          LogUtils.error(
              decrypt_string.decrypt(new int[]{28446, 106, 113, 127, 109, 106, 62, 123, 108, 108, 113,
                  108, 36}) + throwable.getMessage());
        }
      }
    });
  }

  private void openDeepLink(
      String link, ReportInfo2 info, OpenCallback callback
  ) {
    if (toast != null) toast.cancel();
    Uri uri = Uri.parse(link);
    Intent intent = new Intent(decrypt_string.decrypt(
        new int[]{49839, 206, 193, 203, 221, 192, 198, 203, 129, 198, 193, 219, 202, 193, 219, 129,
            206, 204, 219, 198, 192, 193, 129, 249, 230, 234, 248}));
    intent.setData(uri);
    // Needed because context may not be an Activity; starting an activity from another kind of
    // context requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Event source: the configured sourceTag for ads that AdTypeResolver recognises, otherwise a
    // name derived from actionType.
    final String source = AdTypeResolver.hasType(adInfo) ? sourceTag
        : AdPolicy.getTypeName(actionType);

    ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
      @Override
      public void onSuccess() {
        // Marks the click info with count 1 before logging the two events and reporting the
        // deep-link result.
        info.setCount(1);

        AdEventLogger.logEvent(adInfo, source, decrypt_string.decrypt(
            new int[]{11156, 240, 241, 241, 228, 248, 253, 250, 255, 203, 231, 225, 247, 247, 241,
                231, 231, 203, 230, 241, 245, 248, 224, 253, 249, 241}));
        AdEventLogger.logEvent(adInfo, source,
            decrypt_string.decrypt(
                new int[]{29574, 233, 246, 227, 232, 217, 243, 244, 234, 217, 231, 246, 246}),
            null);
        EventManager.getInstance().onDeepLinkResult(adInfo, source, false);

        if (callback != null) callback.onSuccess();
      }

      @Override
      public void onFailure(Throwable throwable1) {
        // A failed launch resets the count to 0 and logs no events.
        info.setCount(0);
        if (callback != null) callback.onFailure();
      }
    });
  }

  public interface OpenCallback {
    void onSuccess();

    void onFailure();
  }

  /**
   * Default response handler. On error it resets the config count, cancels the toast captured at
   * construction and notifies the caller; on success it opens the returned link.
   */
  class UrlResponseCallback implements AdCallbacks.Callback<JSONObject> {
    private final OpenCallback callback;
    private final ReportInfo2 config;
    private final Toast toast;

    UrlResponseCallback(OpenCallback callback, ReportInfo2 config, Toast toast) {
      this.callback = callback;
      this.config = config;
      this.toast = toast;
    }

    @Override
    public void onError(int i, String s) {
      LogUtils.warn(decrypt_string.decrypt(
              new int[]{54412, 219, 233, 239, 228, 237, 248, 207, 224, 229, 239, 231, 196, 237, 226,
                  232, 224, 233, 254}),
          decrypt_string.decrypt(
              new int[]{61779, 52, 54, 39, 4, 54, 48, 59, 50, 39, 31, 58, 61, 56, 115, 53, 50, 58,
                  63, 54, 55, 105}) + i + decrypt_string.decrypt(
              new int[]{39177, 37, 41}) + s);
      config.setCount(0);
      if (toast != null) toast.cancel();
      if (callback != null) callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
      final String url = jsonObject
          .optString(decrypt_string.decrypt(new int[]{21502, 141, 157, 150, 155, 147, 155}));
      if (TextUtils.isEmpty(url)) {
        // A missing or empty link field is routed to onError with code 605, so the caller still
        // gets onFailure.
        onError(605,
            decrypt_string.decrypt(new int[]{57905, 17, 66, 82, 89, 84, 92, 84, 17, 88, 66, 17, 95,
                68, 93, 93, 16}));
      } else {
        openDeepLink(url, config, callback);
      }
    }
  }
}
