package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;

import org.json.JSONObject;

/**
 * The jumps an ad makes to a URL (a deep link, a market or web page), from a button click or
 * from TTDelegateActivity and JumpKllkActivity; each is true when something opened.
 */
public class AdJumpHelper {
    public static boolean jump(Context context, DownloadModelBundle info, String url, JSONObject extra, boolean fromClick, int funnelType) {
        return open(context, url);
    }

    public static boolean openDeepLink(Context context, String url, long adId, boolean useBackUrl) {
        return open(context, url);
    }

    public static boolean openDeepLinkWithPackage(Context context, String url, long adId, String backUrl, boolean withPackage) {
        return open(context, url) || open(context, backUrl);
    }

    public static boolean openMarketOrFallback(Context context, String url, long modelId) {
        return open(context, url);
    }

    public static boolean openOppoInterceptedMarket(Context context, String url, long modelId) {
        return open(context, url);
    }

    public static boolean openWithJsonParams(Context context, String url, long modelId, String params, String extra) {
        return open(context, url);
    }

    public static boolean openWithMarketParams(Context context, String url, long modelId, String params) {
        return open(context, url);
    }

    public static boolean openWithParamsAndTrack(Context context, String url, long modelId, String params) {
        return open(context, url);
    }

    private static boolean open(Context context, String url) {
        return !TextUtils.isEmpty(url) && AppLinkResolver.start(context, AppLinkResolver.viewIntent(Uri.parse(url)));
    }
}
