package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

/**
 * Holds the application context that the ad SDK runs with. The SDK's start sets it once; code
 * running in a process that the start did not reach sets it from the context it was handed.
 */
public final class AdSdkContext {
    private static volatile Context context;
    private static final TrackSender TRACK_SENDER = new TrackSender();
    private static final EventHub EVENT_HUB = new EventHub();

    private AdSdkContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** The sender of the ads' tracking addresses. */
    public static TrackSender getTrackSender() {
        return TRACK_SENDER;
    }

    /** The settings switches from the settings server. */
    public static SdkSettings getSettings() {
        return SdkSettings.getInstance();
    }

    /** The same settings, as the callers that read the whole answer reach them. */
    public static SdkSettings getInstance() {
        return SdkSettings.getInstance();
    }

    /** The same settings, as the request code reaches them. */
    public static SdkSettings getSdkConfig() {
        return SdkSettings.getInstance();
    }

    /** The same settings, as the ad policy reaches them. */
    public static SdkSettings getConfig() {
        return SdkSettings.getInstance();
    }

    /**
     * The host's service under an id, as the bridge that the host handed AdSdkManager answers
     * that call; null where the host gave no bridge or has no such service.
     */
    public static Object getService(int id) {
        com.bykv.vk.openvk.api.proto.Bridge bridge = AdSdkManager.getInstance().getBridge();
        return bridge == null ? null : bridge.call(id, null, Object.class);
    }

    /** The SDK's event centre, to which pages forward their ads' events. */
    public static EventHub getEventHub() {
        return EVENT_HUB;
    }

    /** The ad requests, as the live page and the reward flow name them: the same as getAdCallbacks. */
    public static AdCallbacks getAdManager() {
        return getAdCallbacks();
    }

    /** The ad requests of the ad flows (splash, feed, reward). */
    public static AdCallbacks getAdCallbacks() {
        return AdRequester.getInstance();
    }
}
