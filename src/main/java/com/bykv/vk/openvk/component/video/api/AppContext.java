package com.bykv.vk.openvk.component.video.api;

import android.content.Context;

import com.bytedance.sdk.component.http.HttpClient;

/**
 * What the host hands the video cache: the application context, the HTTP client that fetches
 * video from the CDN, and the player mode.
 */
public final class AppContext {

    private static volatile Context context;

    private static volatile HttpClient httpClient;

    private static volatile int mode;

    private AppContext() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setHttpClient(HttpClient client) {
        httpClient = client;
    }

    public static void setMode(int playerMode) {
        mode = playerMode;
    }

    public static Context getContext() {
        return context;
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }

    public static int getMode() {
        return mode;
    }
}
