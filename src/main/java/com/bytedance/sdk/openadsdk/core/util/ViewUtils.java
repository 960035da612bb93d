package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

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

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** The view's place on screen (x, y) while it is shown; null for no view or a hidden one. */
    public static int[] getLocationIfVisible(View view) {
        return view == null || !view.isShown() ? null : getLocationOnScreen(view);
    }

    /** The view's width and height; null for no view. */
    public static int[] getViewSize(View view) {
        return view == null ? null : new int[] {view.getWidth(), view.getHeight()};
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

    public static final String KEY_COLOR = "color";
    public static final String KEY_COLOR_MODE = "color_mode";

    /**
     * Logs the dominant colour of an ad's image (the colour most of its pixels have, as
     * "#RRGGBB") as the ad's event under label and its material name, with the page's colour mode.
     */
    public static void reportDominantColor(Context context, AdModel ad, String materialName, String label,
                                           Bitmap bitmap, boolean flag, int colorMode) {
        if (ad == null || bitmap == null) {
            return;
        }
        Map<Integer, Integer> counts = new HashMap<>();
        int dominant = 0;
        int most = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int rgb = bitmap.getPixel(x, y) & 0xFFFFFF;
                int count = counts.getOrDefault(rgb, 0) + 1;
                counts.put(rgb, count);
                if (count > most) {
                    most = count;
                    dominant = rgb;
                }
            }
        }
        try {
            JSONObject extra = new JSONObject()
                    .put(KEY_COLOR, String.format("#%06X", dominant))
                    .put(KEY_COLOR_MODE, colorMode);
            AdEventLogger.logEvent(ad, materialName, label, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static volatile int[] activityScreenSize;

    /** Keeps the screen size (width, height in px) of the activity that the app has just started. */
    public static void checkDeviceState(Activity activity) {
        if (activity != null) {
            activityScreenSize = getScreenSize(activity);
        }
    }

    public static final String KEY_RECHECK_SYSTEM_BARS = "recheck_system_bars";

    /** The display's real width in px, system bars included. */
    public static int getRealScreenWidth(Context context) {
        Point size = new Point();
        context.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    /** The display's real height in px, system bars included. */
    public static int getRealScreenHeight(Context context) {
        Point size = new Point();
        context.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** The status bar's height in px; 0 where the system gives none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the settings ask to subtract the system bars from a full-screen video's size; off while unset. */
    public static boolean shouldRecheck() {
        JSONObject config = AdSdkContext.getSettings().getConfig();
        return config != null && config.optInt(KEY_RECHECK_SYSTEM_BARS, 0) == 1;
    }

    /** dp to whole px at the context's density, rounded to the nearest. */
    public static int dpToPxRounded(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Takes the view out of the group that holds it; nothing for no view or one without a group. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The view's place on screen; null for no view. */
    public static int[] getLocationOnScreen(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** A small tag label: white text on a dark translucent background, as large as its text. */
    public static TextView createTagView(Activity activity) {
        TextView tag = new TextView(activity);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setTextColor(Color.WHITE);
        tag.setBackgroundColor(0x99000000);
        int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
        tag.setPadding(2 * padding, padding, 2 * padding, padding);
        tag.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tag;
    }
}
