/*
 * Resolves an ad click into an external app launch and, when that cannot be done, into a fallback
 * renderer or the next handler in the landing chain. handle first tries a material keyed by
 * deepLinkUrl, then opens the ad config's formatted title as a URI through openUrl, which adds
 * tracking parameters and passes the intent to launchIntent. launchIntent logs the attempt, starts
 * the activity and routes success or failure into the reporting helpers, which may forward events
 * through the host bridge. The setters must be called before handle because every step reads the
 * flags directOpen, fallbackEnabled and done.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventManager;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.LandingHandler;
import com.bytedance.sdk.openadsdk.core.landing.route.LandingRouter;
import com.bytedance.sdk.openadsdk.core.render.fallback.DeepLinkFallbackRenderer;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdTrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings2.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.settings2.MaterialConfigMap;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.UrlParamUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Landing-chain step that tries an app launch and falls back to nextHandler or the fallback
 * renderer depending on the outcome and the configured flags.
 */
public class DeepLinkHandler2 implements LandingHandler {
    private AdModel ad;
    private String logTag;
    private Context context;
    private LandingHandler nextHandler;
    /**
     * Optional config supplied by the caller; handle uses the ad's own AdInfo when this is null.
     */
    private AdInfo config;
    /**
     * When true, an extra event with the URI scheme is logged before launch and different success
     * and result events are chosen.
     */
    private boolean directOpen = false;
    /**
     * Turns on bridge-forwarded events and makes handle pass failures to nextHandler instead of
     * the fallback renderer.
     */
    private boolean fallbackEnabled = false;
    private String deepLinkUrl;
    private DeepLinkFallbackRenderer callback;
    private Bridge bridge;
    /**
     * Set once a failure event has been logged locally because the bridge declined it, so that
     * later failures do not retry the bridge for that event.
     */
    private boolean fallbackRetried;
    /**
     * When true, reportOpenFailure stops after the failure events and skips the final result
     * event.
     */
    private boolean done;

    public DeepLinkHandler2(LandingHandler handler, AdModel ad, String str, AdInfo adInfo, Context context) {
        this.nextHandler = handler;
        this.ad = ad;
        this.logTag = str;
        this.context = context;
        this.config = adInfo;
        // The bridge is read once here, so if it is null now, every invokeBridge call returns
        // false and events are logged locally.
        bridge = AdSdkManager.getInstance().getBridge();
    }

    public void setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setCallback(DeepLinkFallbackRenderer callback) {
        this.callback = callback;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    private AdInfo getConfig() {
        AdInfo config = this.config;
        if (config == null) {
            return new AdInfo();
        }
        return config;
    }

    /**
     * Returns null when no launch was attempted (empty URL or the intent could not be opened);
     * otherwise it returns launchIntent's result.
     */
    public Boolean openUrl(final Map<String, Object> map, String str) {
        final String appendTrackingParams = appendTrackingParams(str);
        if (TextUtils.isEmpty(appendTrackingParams)) return null;
        // Clears a static prefix on AdInfo before every launch attempt, whether or not it
        // succeeds.
        AdInfo.setPrefix(null);
        final Intent intent = new Intent(decrypt_string.decrypt(new int[]{7578, 251, 244, 254, 232, 245, 243, 254, 180, 243, 244, 238, 255, 244, 238, 180, 251, 249, 238, 243, 245, 244, 180, 204, 211, 223, 205}));
        intent.setData(Uri.parse(appendTrackingParams));

        if (directOpen) {
            AdEventLogger.onEvent(ad, logTag, decrypt_string.decrypt(new int[]{16711, 43, 55, 24, 40, 55, 34, 41, 24, 35, 55, 43}), getScheme(appendTrackingParams));
        }
        // With the permission granted, the intent is checked first; an intent that openIntent
        // rejects is reported with flag true and result code 1 and never started. Without the
        // permission it is started directly, with flag false.
        if (AdPolicy.isPermissionGranted(context)) {
            if (AdPolicy.openIntent(context, intent)) {
                return launchIntent(map, intent, true);
            }
            reportOpenFailure(true);
            reportOpenResult(1);
            return null;
        }
        return launchIntent(map, intent, false);
    }

    /**
     * Null means there is no usable material for deepLinkUrl, which tells handle to continue with
     * the config-driven launch.
     */
    private Boolean tryDeepLink() {
        if (TextUtils.isEmpty(deepLinkUrl)) return null;
        if (!MaterialConfigMap.hasMaterial(ad, deepLinkUrl)) return null;
        // Material type 1 is sent to an in-app landing page instead of an external intent.
        if (MaterialConfigMap.getMaterialType(ad, deepLinkUrl) == 1) {
            return openLandingPage();
        }
        return openUrl(new HashMap<String, Object>(), MaterialConfigMap.getMaterialUrl(ad, deepLinkUrl));
    }

    private boolean openLandingPage() {
        String materialUrl = MaterialConfigMap.getMaterialUrl(ad, deepLinkUrl);
        // The router's type is derived from the same log tag that is used for events.
        LandingRouter lp = new LandingRouter(ad, context, logTag, AdPolicy.mapStringToType(logTag));
        lp.setFillParams(true);
        lp.setPageUrl(materialUrl);

        return lp.handle(new HashMap<String, Object>());
    }

    /**
     * The flag records whether the intent was checked by AdPolicy.openIntent before launch;
     * reportOpenFailure uses it to decide whether to log its extra fallback event.
     */
    private Boolean launchIntent(final Map<String, Object> map, final Intent intent, final boolean flag) {
        AdPolicy.prepareIntent(intent);
        // Registers the return-prompt listener before starting the activity, so a resume caused by
        // this launch is timed from here.
        listenPageReady(intent);

        String eventTag = decrypt_string.decrypt(new int[]{51547, 52, 43, 62, 53, 4, 46, 41, 55, 4, 58, 43, 43});
        // With fallback enabled the event is first offered to the bridge, and it is logged locally
        // only when the bridge returns false.
        if (fallbackEnabled) {
            if (!invokeBridge(logTag, decrypt_string.decrypt(new int[]{2374, 41, 54, 35, 40, 25, 32, 39, 42, 42, 36, 39, 37, 45, 25, 51, 52, 42}), ad)) {
                AdEventLogger.logEvent(ad, logTag, eventTag, null);
            }
        } else {
            AdEventLogger.logEvent(ad, logTag, eventTag, null);
        }

        final AtomicBoolean responsed = new AtomicBoolean(false);
        ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                responsed.set(true);
                if (directOpen) {
                    AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{53473, 141, 145, 190, 142, 145, 132, 143, 148, 147, 141}));
                    AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{64264, 100, 120, 87, 108, 109, 109, 120, 100, 97, 102, 99, 87, 123, 125, 107, 107, 109, 123, 123, 87, 122, 109, 105, 100, 124, 97, 101, 109}));
                } else {
                    AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{15941, 33, 32, 32, 53, 41, 44, 43, 46, 26, 54, 48, 38, 38, 32, 54, 54, 26, 55, 32, 36, 41, 49, 44, 40, 32}));
                }
                EventManager.getInstance().onDeepLinkResult(ad, logTag, directOpen);
                reportOpenResult(0);
            }

            @Override
            public void onFailure(Throwable throwable) {
                responsed.set(false);
                reportOpenFailure(flag);
                reportOpenResult(3);
            }
        });

        // Returns the flag as it stands when startActivity returns, so the result is true only if
        // onSuccess ran before that point.
        return responsed.get();
    }

    /**
     * Result codes used here: 0 for a launch that succeeded, 1 for an intent that openIntent
     * rejected, 3 for a launch that failed. Nothing is logged unless the ad's open report type is
     * 1.
     */
    private void reportOpenResult(int i) {
        if (ad != null && ad.getOpenReportType() == 1)
            AdEventLogger.logOpenReport(ad, logTag, 1, 1, i, SdkConstants.getRuntimeInfo());
    }

    /**
     * Logs up to four events in order: an unchecked-launch fallback event, a fallback marker, the
     * failure event (via the bridge or locally), and a result event unless done is set.
     */
    private void reportOpenFailure(boolean flag) {
        if (fallbackEnabled && !flag)
            AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{52697, 182, 169, 188, 183, 134, 191, 184, 181, 181, 187, 184, 186, 178, 134, 189, 182, 174, 183, 181, 182, 184, 189}));

        String eventTag = decrypt_string.decrypt(new int[]{14932, 59, 36, 49, 58, 11, 50, 53, 56, 56, 54, 53, 55, 63, 11, 33, 38, 56});
        if (fallbackEnabled) {
            AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{3567, 131, 159, 176, 128, 159, 138, 129, 154, 157, 131, 176, 137, 142, 134, 131, 138, 139}));
            // The local log happens only when the bridge declines, and fallbackRetried then blocks
            // the bridge attempt for later failures on this handler.
            if (!fallbackRetried && !invokeBridge(logTag, eventTag, ad)) {
                fallbackRetried = true;
                AdEventLogger.logEvent(ad, logTag, eventTag, null);
            }
        } else
            AdEventLogger.logEvent(ad, logTag, eventTag, null);

        if (done) return;

        String resultTag = decrypt_string.decrypt(new int[]{61952, 100, 101, 101, 112, 108, 105, 110, 107, 95, 102, 97, 105, 108, 95, 114, 101, 97, 108, 116, 105, 109, 101});
        // The realtime result tag is replaced by a different one only when both fallbackEnabled
        // and directOpen are true.
        if (fallbackEnabled && directOpen) {
            resultTag = decrypt_string.decrypt(new int[]{55196, 240, 236, 195, 248, 249, 249, 236, 240, 245, 242, 247, 195, 250, 253, 245, 240, 195, 238, 249, 253, 240, 232, 245, 241, 249});
        }
        AdEventLogger.logEvent(ad, logTag, resultTag);
    }

    /**
     * Sends the tag, the event name and the ad serialized as JSON to bridge call code 2; the
     * returned boolean tells the caller whether the event was handled there.
     */
    private boolean invokeBridge(String str, String str2, AdModel adModel) {
        if (bridge == null) return false;

        BridgeParams stringValue = new BridgeParams<>().put(decrypt_string.decrypt(new int[]{14572, 152, 141, 139, 165, 130, 152, 137, 158, 143, 137, 156, 152}), str).put(decrypt_string.decrypt(new int[]{35301, 137, 132, 135, 128, 137}), str2).put(decrypt_string.decrypt(new int[]{61433, 148, 156, 141, 152}), adModel.toJson().toString());
        return bridge.call(2, BridgeCallFactory.create().put(0, stringValue).build(), Boolean.class).booleanValue();
    }

    protected String getScheme(String str) {
        // The same fixed value is returned for an empty string, an unparsable URI and a URI
        // without a scheme.
        if (TextUtils.isEmpty(str)) return decrypt_string.decrypt(new int[]{29995});
        Uri parse = Uri.parse(str);
        if (parse == null) return decrypt_string.decrypt(new int[]{29995});
        if (TextUtils.isEmpty(parse.getScheme())) return decrypt_string.decrypt(new int[]{29995});

        // Locale.US keeps the lowercase scheme independent of the device locale, so comparisons
        // against fixed scheme strings stay stable.
        return parse.getScheme().toLowerCase(Locale.US);
    }

    public void listenPageReady(final Intent intent) {
        // The start time is taken before the guards, at the moment the launch is prepared.
        final long startTime = System.currentTimeMillis();
        if (ad == null || intent == null || context == null) return;

        // Only ads with the return prompt enabled get a resume listener.
        if (!ad.isReturnPromptEnabled()) return;

        final ActivityLifecycleTracker tracker = AdSdkManager.getInstance().getLifecycleTracker();
        if (tracker == null) return;

        // The tracker holds a single callback; setting it here takes the place of any earlier one.
        tracker.setActivityCallback(new ActivityLifecycleTracker.LifecycleCallback2() {
            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
                // Only prompt when the user comes back within three seconds of the launch
                if (System.currentTimeMillis() - startTime <= 3000) {
                    downloadApp(intent);
                }
                // The callback is cleared on the first resume whether or not the prompt was shown,
                // so only one return is checked per launch.
                if (tracker != null) {
                    tracker.clearActivityCallback();
                }
            }

            @Override
            public void onCreate() {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * Shows a confirmation dialog after a quick return; if the user confirms, the same intent is
     * launched again and reported as a non-direct open.
     */
    private void downloadApp(final Intent intent) {
        if (ad == null || context == null || intent == null) return;

        // A fixed title is used when the ad has no app info; a message variant that omits the
        // title is chosen when the title is empty.
        String title = ad.getAppInfo() != null ? ad.getAppInfo().getAppName() : decrypt_string.decrypt(new int[]{56863});
        String message = TextUtils.isEmpty(title) ? decrypt_string.decrypt(new int[]{9467, 82644, 94429, 89648, 96136, 83624, 97275, 96879, 86483}) : decrypt_string.decrypt(new int[]{58533, 98954, 110723, 106094, 112598, 100086, 113573}) + title;
        String packageName = ad.getPackageName();

        DelegateLauncher.show(context, packageName, title, message, decrypt_string.decrypt(new int[]{45129, 117378, 123706, 119322, 126793}), decrypt_string.decrypt(new int[]{41012, 77876, 127438}), new DelegateLauncher.ActionCallback() {
            @Override
            public void onSuccess() {
                AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{61023, 48, 47, 58, 49, 0, 42, 45, 51, 0, 62, 47, 47}), null);
                ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        EventManager.getInstance().onDeepLinkResult(ad, logTag, false);
                        AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{30646, 210, 211, 211, 198, 218, 223, 216, 221, 233, 197, 195, 213, 213, 211, 197, 197, 233, 196, 211, 215, 218, 194, 223, 219, 211}));
                    }

                    @Override
                    public void onFailure(Throwable th) {
                        AdEventLogger.logEvent(ad, logTag, decrypt_string.decrypt(new int[]{20887, 243, 242, 242, 231, 251, 254, 249, 252, 200, 241, 246, 254, 251, 200, 229, 242, 246, 251, 227, 254, 250, 242}));
                    }
                });
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns the input unchanged when it is empty, the ad is null, display config is off, there
     * is no tracking info, or parsing or building throws.
     */
    private String appendTrackingParams(String str) {
        if (TextUtils.isEmpty(str) || ad == null) return str;

        boolean enabled = DisplayConfig.isEnabled(ad);
        if (!enabled) return str;

        AdTrackingInfo trackingInfo = ad.getTrackingInfo();
        if (trackingInfo == null) return str;

        try {
            String token = trackingInfo.getToken();
            String extra = trackingInfo.getExtra();
            Map<String, String> urlParams = UrlParamUtils.parseUrlParams(str);
            // Two fixed query keys receive the token and extra; putting them into the parsed map
            // replaces any values the URL already had for those keys.
            urlParams.put(decrypt_string.decrypt(new int[]{32860, 48, 53, 42, 57, 3, 47, 52, 51, 46, 40, 3, 40, 51, 41, 63, 52, 3, 44, 61, 46, 61, 49, 47}), token);
            urlParams.put(decrypt_string.decrypt(new int[]{9638, 195, 222, 210, 212, 199, 249, 214, 199, 200, 193, 202, 195, 249, 213, 197, 206, 195, 203, 195, 249, 214, 199, 212, 199, 203, 213}), extra);
            String buildUrl = UrlParamUtils.buildUrl(str, urlParams);
            // A stored flag is set to true each time tracking parameters are appended
            // successfully.
            ConfigManager.getStore().putBoolean(decrypt_string.decrypt(new int[]{13670, 15, 21, 57, 20, 3, 17, 7, 20, 2, 57, 2, 3, 3, 22, 57, 10, 15, 8, 13, 57, 18, 9, 57, 10, 15, 16, 3}), true);
            return buildUrl;
        } catch (Exception unused) {
            return str;
        }
    }

    @Override
    public boolean handle(Map<String, Object> map) {
        Boolean tryDeepLink;
        boolean tryChainLanding;
        // A successful material launch ends the chain immediately; a null or false result falls
        // through to the config-driven launch.
        if ((tryDeepLink = tryDeepLink()) != null && tryDeepLink) return true;

        AdInfo config = this.config;
        if (config == null) {
            config = ad.getAdInfo();
        }

        // Without a config or a formatted title there is nothing to open, so control passes to
        // nextHandler, or false is returned when there is none.
        if (config == null || TextUtils.isEmpty(config.getFormattedTitle())) {
            if (nextHandler != null)
                return nextHandler.handle(map);
            else
                return false;
        }

        Boolean openUrl = openUrl(map, config.getFormattedTitle());
        // The fallback renderer is used only when the level is 2, a callback is set, fallback is
        // disabled and the launch did not return true. Example: level 2, callback set, fallback
        // off, openUrl false → renderer shown, handle returns true.
        if (config.getLevel() != 2 || callback == null || fallbackEnabled || (openUrl != null && openUrl)) {
            // With fallback disabled, a null launch result returns false; with fallback enabled, a
            // true result returns true and any other result is passed to nextHandler. Example:
            // fallback on, openUrl null, nextHandler present → nextHandler.handle(map).
            if (openUrl == null || fallbackEnabled) {
                if (!fallbackEnabled) return false;

                if (openUrl != null && openUrl) return true;

                tryChainLanding = nextHandler != null;
                if (tryChainLanding) {
                    return nextHandler.handle(map);
                }
                else
                    return false;

            }
            // Reached only with fallback disabled and a non-null result, so a false launch at a
            // level other than 2 returns false here.
            return openUrl;
        }

        // Auto-show is turned off before show is called on the renderer with the ad's landing
        // target.
        callback.setAutoShow(false);
        callback.show(ad, AdModel.getLandingTarget(ad));

        return true;
    }
}
