package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between pixels and density-independent pixels with the screen density of a context.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

    /**
     * Adds the SDK context's screen width and height (pixels) to json, under prefix + "width" and
     * prefix + "height"; nothing while the SDK has no context.
     */
    public static void fillJsonInfo(JSONObject json, String prefix) throws JSONException {
        Context context = AdSdkContext.getContext();
        if (json == null || context == null) {
            return;
        }
        json.put(prefix + "width", getScreenWidth(context));
        json.put(prefix + "height", getScreenHeight(context));
    }
}
