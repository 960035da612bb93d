package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

import com.vivo.ad.model.AdInfo;

import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Report state shared by all ad requests: the type of the ad requested last, and the common
 * parameters every request carries.
 */
public class ReportParams {

    private static volatile int adType;
    private static final Map<String, String> COMMON_PARAMS = new HashMap<>();
    private static final AtomicBoolean ACTIVITY_TRACKED = new AtomicBoolean();
    private static volatile HostInterface hostInterface;

    public static void setAdType(int type) {
        adType = type;
    }

    public static int getValue() {
        return adType;
    }

    public static synchronized Map<String, String> getCommonParams() {
        return new HashMap<>(COMMON_PARAMS);
    }

    /**
     * True only for the first ad load of the process, which registers the activity tracking.
     */
    public static boolean shouldTrackActivity() {
        return ACTIVITY_TRACKED.compareAndSet(false, true);
    }

    /**
     * The host app that loaded the SDK as a plug-in; null when the SDK runs directly.
     */
    public static HostInterface getHostInterface() {
        return hostInterface;
    }

    /**
     * The version code of an installed app, or -1.
     */
    public static int getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The model of a shown ad's view: its size.
     */
    public static AdModel buildExposureModel(View view) {
        AdModel model = new AdModel();
        if (view != null) {
            model.width = view.getWidth();
            model.height = view.getHeight();
        }
        return model;
    }

    /**
     * The model of a click on an ad: the clicked widget's touch points and area, the size of the
     * ad's view and the ad's ids.
     */
    public static AdModel buildClickModel(AdInfo adInfo, AdModel clickModel, View view, View adView) {
        AdModel model = clickModel == null ? new AdModel() : clickModel;
        View sized = adView != null ? adView : view;
        if (sized != null) {
            model.width = sized.getWidth();
            model.height = sized.getHeight();
        }
        model.adId = adInfo.getServerTag();
        model.adToken = adInfo.getPosId();
        return model;
    }

    /**
     * The screen's orientation (Configuration.ORIENTATION_PORTRAIT 1, LANDSCAPE 2), 1 without a
     * context.
     */
    /**
     * Where a view is on the screen and how big it is, for the click reports ("x", "y", "w", "h",
     * in pixels); null for no view.
     */
    public static JSONObject getViewInfo(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        JSONObject info = new JSONObject();
        try {
            info.put("x", location[0]).put("y", location[1]).put("w", view.getWidth()).put("h", view.getHeight());
        } catch (Exception ignored) {
        }
        return info;
    }

    public static int getScreenOrientation() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? 1 : context.getResources().getConfiguration().orientation;
    }
}
