/*
 * Tries to open an app for the URL in the ad's report info through a launch intent, and passes the
 * click to the next handler when there is no report info or URL, or the launch fails. openDeepLink
 * decides between launching directly and first checking that the app is installed, and openIntent
 * starts the activity. With enableCallback set, each step logs an event, and a successful open is
 * reported through bridge call 2, with a local event log as fallback.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventManager;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.LandingHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.common.decrypt_string;

import java.util.Map;

public class MarketInterceptorHandler implements LandingHandler {
    private Bridge bridge;
    private Context context;
    private LandingHandler nextHandler;
    private String tag;
    private ReportInfo adInfo;
    private AdModel appInfo;
    private boolean enableCallback;

    /**
     * Built without a next handler, so handle returns false when nothing can be opened.
     */
    public MarketInterceptorHandler(ReportInfo reportInfo, Context context, String tag) {
        adInfo = reportInfo;
        this.context = context;
        this.tag = tag;
        bridge = AdSdkManager.getInstance().getBridge();
    }

    public MarketInterceptorHandler(LandingHandler landingHandler, ReportInfo reportInfo, Context context, String tag) {
        nextHandler = landingHandler;
        adInfo = reportInfo;
        this.context = context;
        this.tag = tag;
        bridge = AdSdkManager.getInstance().getBridge();
    }

    public void setAppInfo(AdModel model) {
        appInfo = model;
    }

    public void setEnableCallback(boolean enable) {
        enableCallback = enable;
    }

    @Override
    public boolean handle(Map<String, Object> map) {
        ReportInfo reportInfo = adInfo;
        if (reportInfo == null) {
            LandingHandler landingHandler = nextHandler;
            if (landingHandler != null) {
                return landingHandler.handle(map);
            }
            return false;
        }
        String url = reportInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            LandingHandler landingHandler2 = nextHandler;
            return landingHandler2 != null && landingHandler2.handle(map);
        }
        // After a launch, true is returned whether or not the bridge accepted the report. A false
        // or missing bridge answer only adds a local log with the download button text.
        if (openDeepLink(url)) {
            if (!callBridgeOpen(tag, decrypt_string.decrypt(new int[]{
                    31202, 129, 142, 139, 129, 137, 189, 141, 146, 135, 140
            }), appInfo)) {
                AdEventLogger.logEvent(appInfo, tag, AdPolicy.getDownloadButtonText(appInfo), null);
            }

            return true;
        }
        LandingHandler landingHandler3 = nextHandler;
        return landingHandler3 != null && landingHandler3.handle(map);
    }

    /**
     * Sends the event name, a detail string and the ad JSON as bridge call 2, and returns false
     * without calling when there is no bridge.
     */
    private boolean callBridgeOpen(String event, String detail, AdModel adModel) {
        if (bridge == null) {
            return false;
        }
        BridgeParams<String, Object> bridgeParamsAdd = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{
                25683, 39, 50, 52, 26, 61, 39, 54, 33, 48, 54, 35, 39
        }), event).add(decrypt_string.decrypt(new int[]{
                7995, 87, 90, 89, 94, 87
        }), detail);
        return bridge.call(2, BridgeCallFactory.create().put(0, bridgeParamsAdd.add(decrypt_string.decrypt(new int[]{
                3763, 222, 214, 199, 210
        }), adModel.toJson().toString())).build(), Boolean.class).booleanValue();
    }

    public boolean openDeepLink(String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return false;
        }
        if (enableCallback) {
            AdEventLogger.onEvent(appInfo, tag, decrypt_string.decrypt(new int[]{
                    7800, 20, 8, 39, 23, 8, 29, 22, 39, 28, 8, 20
            }), str);
        }

        // Without the permission the launch is tried straight away. With it, the launch happens
        // only for an installed app, and otherwise a not-installed event is logged (if enabled)
        // and false is returned.
        if (!AdPolicy.isPermissionGranted(context)) {
            return openIntent(str);
        }
        try {
            if (AdPolicy.isAppInstalled(context, str)) {
                return openIntent(str);
            }
            if (!enableCallback) {
                return false;
            }
            AdEventLogger.logEvent(appInfo, tag, decrypt_string.decrypt(new int[]{
                    21362, 30, 2, 45, 29, 2, 23, 28, 7, 0, 30, 45, 20, 19, 27, 30, 23, 22
            }));
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private boolean openIntent(String str) {
        Intent intent = null;
        try {
            // A null launch intent returns false without logging, unlike an exception from
            // starting the activity.
            Intent launchIntent = AdPolicy.getLaunchIntent(context, str);
            intent = launchIntent;
            if (launchIntent == null) {
                return false;
            }
            // A boolean extra set to true is added to the intent before the activity starts.
            intent.putExtra(decrypt_string.decrypt(new int[]{
                    55607, 100, 99, 118, 101, 99, 104, 120, 121, 123, 110, 104, 113, 120, 101, 104, 118, 121, 115, 101, 120, 126, 115
            }), true);
            context.startActivity(intent);
            if (enableCallback) {
                AdEventLogger.logEvent(appInfo, tag, decrypt_string.decrypt(new int[]{
                        35047, 139, 151, 184, 136, 151, 130, 137, 146, 149, 139}));
            }
            if (enableCallback) {
                EventManager.getInstance().onDeepLinkResult(appInfo, tag, true);
            }
            return true;
        } catch (Exception e) {
            if (enableCallback) {
                AdEventLogger.logEvent(appInfo, tag, decrypt_string.decrypt(new int[]{
                        48018, 254, 226, 205, 253, 226, 247, 252, 231, 224, 254, 205, 244, 243, 251, 254, 247, 246}));
            }
            return false;
        }
    }
}
