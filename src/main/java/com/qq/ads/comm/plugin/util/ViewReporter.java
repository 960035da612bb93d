/*
 * Schedules reports about a displayed ad view. Public entry points go through reportViewWithDelay
 * or reportWithTagAndView. These read a JSON config for the ad's position through getCachedValue,
 * then pass it to scheduleCheck, which rate-limits and parses it on a shared scheduled pool before
 * handing the work to ExposureTask. reportViewWithDelay also schedules a separate size report on
 * the view's own thread for banner and interstitial ads. The rate limit lives in two static fields
 * shared by every ad and position, and the screen size is cached statically after first use. The
 * remaining helpers serialize a view hierarchy to JSON, encode a bitmap, and send a snapshot
 * report.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.tracking.InteractionTracker;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.adloader2.ReportSender;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.net.RequestErrorHandler;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.AdType;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class ViewReporter {

    /**
     * 屏幕大小(px) Pair<width,heigh>
     */
    private static Pair<Integer, Integer> screenSize;
    
    /**
     * 记录最后一次曝光时间（毫秒）
     */
    private static final AtomicLong lastExposureTime = new AtomicLong(0);
    
    /**
     * 曝光间隔时间限制（毫秒），默认1分钟
     */
    private static final AtomicLong exposureIntervalMs = new AtomicLong(60 * 1000);

    static Bitmap captureView(View view) {
        return (Bitmap) gdtadv.getobjresult(438, 1, view);
    }

    /**
     * 延迟2秒上报AdInfo2对应的View
     */
    public static void reportExposure(final View adView, final AdInfo2 adInfo) {
        // Fixed 2-second delay before both the size report and the exposure check are scheduled.
        reportViewWithDelay(adView, adInfo, 2);
    }

    private static void scheduleExposure(final View adView, final AdInfo2 adInfo, int delay) {
        AdType adType = adInfo.getAdType();
        // Only banner and interstitial ads get the size report; other ad types skip straight past
        // this method.
        if (adType.isBanner() || adType.isInterstitial()) {
            final ConfigManager cache = PluginManager.getInstance().getDataCache();
            final String adKey = adInfo.getPosId();
            // A per-position int switch, default 0, must be exactly 1 for the report to be
            // scheduled.
            int switchValue = cache.getIntWithDefault(decrypt_string.decrypt(new int[]{28239, 61, 42, 60, 38, 32, 33}), adKey, 0);
            if (switchValue == 1) {
                // A weak reference keeps the pending runnable from holding the view; if the view
                // has been collected by the time it runs, nothing is reported.
                final WeakReference<View> adViewRef = new WeakReference<>(adView);
                // The runnable is posted to the view's own handler, so it runs on the UI thread;
                // delay is in seconds and is converted with a long multiplication.
                adView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = adViewRef.get();
                        if (view == null) {
                            return;
                        }
                        if (screenSize == null) {
                            screenSize = DeviceUtils.getScreenSize();
                        }
                        ReportExtras reportParams2 = new ReportExtras()
                                .put(decrypt_string.decrypt(new int[]{3934, 41}), view.getWidth())
                                .put(decrypt_string.decrypt(new int[]{62772, 92}), view.getHeight())
                                .put(decrypt_string.decrypt(new int[]{5925, 65, 77}), screenSize.first)
                                .put(decrypt_string.decrypt(new int[]{9500, 120, 107}), screenSize.second);
                        // Sends event 1402003 with the ad's ReportParams and extras holding the
                        // view's measured width and height plus the cached screen width and
                        // height.
                        ReportManager.report(1402003, ReportParams.from(adInfo), null, null, reportParams2);
                    }
                }, delay * 1000L);
            }
        }
    }

    private static String getCachedValue(String key, AdInfo2 adInfo) {
        // The lookup first uses a key built from the base key and the ad type, scoped by position
        // id; a null or empty result falls back to the plain key for the same position. The result
        // can still be null.
        String value = PluginManager.getInstance().getDataCache().getStringOrNull(ConfigManager.buildKey(key,
                adInfo.getAdType()), adInfo.getPosId());
        if (TextUtils.isEmpty(value)) {
            //按广告类型拿不到有效值时，回退到通用key
            value = PluginManager.getInstance().getDataCache().getStringOrNull(key, adInfo.getPosId());
        }
        return value;
    }

    private static void scheduleCheck(final View adView, final AdInfo2 adInfo, int delay, final String value,
                                      final String exposureTag, View adContainerView) {
        // 检查曝光频次限制
        long currentTime = System.currentTimeMillis();
        // The throttle is global: once a check is scheduled, every call for any ad within the
        // interval is dropped. Example: with a 60000 ms interval and the last check at t=1000000,
        // a call at t=1030000 gives 30000, which is below the limit, so it returns.
        long timeSinceLastExposure = currentTime - lastExposureTime.get();
        if (timeSinceLastExposure < exposureIntervalMs.get()) {
            return;
        }
        
        // 更新最后曝光时间
        lastExposureTime.set(currentTime);
        
        final WeakReference<View> adViewRef = new WeakReference<>(adView);
        final WeakReference<View> adContainerViewRef = new WeakReference<>(adContainerView);
        // Runs on the shared scheduled pool after delay seconds, off the UI thread; the views are
        // reached only through the weak references.
        ThreadPools.sharedScheduledPool.schedule(new Runnable() {
            @Override
            public void run() {
                // Defaults used if parsing fails: exposure 0 (which ends the check), delay 60, and
                // target id and cache key both set to the same decrypted value.
                String targetAdId = decrypt_string.decrypt(new int[]{20556});
                String cacheKey = targetAdId;
                int exposure = 0;
                int delayTime = 60;
                try {
                    // optInt and optString do not throw, so a JSONException comes from the
                    // constructor, leaving the defaults in place. A missing string key makes
                    // optString return an empty string, which replaces the default.
                    JSONObject jsonObject = new JSONObject(value);
                    exposure = jsonObject.optInt(decrypt_string.decrypt(new int[]{7510, 39, 35, 55, 58, 63, 34, 47}));
                    cacheKey = jsonObject.optString(decrypt_string.decrypt(new int[]{13639, 51, 38, 52, 44, 24, 46, 35}));
                    targetAdId = jsonObject.optString(decrypt_string.decrypt(new int[]{61844, 224, 253, 240}));
                    delayTime = jsonObject.optInt(decrypt_string.decrypt(new int[]{60918, 149, 153, 128, 147, 132, 169, 154, 159, 155, 159, 130}), 60);
                    exposureIntervalMs.set(jsonObject.optInt(decrypt_string.decrypt(new int[]{33258, 154, 143, 152, 131, 133, 142}), 1) * 60 * 1000L);
                } catch (JSONException e) {
                    //ignore
                }
                // A zero or negative exposure value in the config disables the check for this
                // call.
                if (exposure <= 0) {
                    return;
                }
                // An empty target id applies the config to any ad; otherwise it must equal this
                // ad's id. Example: a config targeting 123 skips an ad whose id is 456.
                if (!TextUtils.isEmpty(targetAdId) && !targetAdId.equals(adInfo.getAdId())) {
                    //配置指定了其他广告
                    return;
                }
                postExposureTask(adViewRef, adInfo, exposureTag, exposure, cacheKey, delayTime,
                        adContainerViewRef);
            }
        }, delay, TimeUnit.SECONDS);
    }

    /**
     * After a click: the clicked address goes into the interaction report of the ad view tracked
     * under the key (nothing without a tracker).
     */
    public static void report(int key, AdInfo2 adInfo, String url) {
        InteractionTracker tracker = ExposureManager.getInstance().getTracker(key);
        if (tracker != null) {
            tracker.setClickUrl(url);
        }
    }

    public static void reportWithTag(View adView, AdInfo2 adInfo, String exposureTag) {
        // Same as the tagged path with a container, but with no container view, so no node in a
        // serialized tree gets the container flag.
        reportWithTagAndView(adView, adInfo, exposureTag, null);
    }

    public static void reportWithTagAndView(View adView, AdInfo2 adInfo, String exposureTag,
                                            View adContainerView) {
        // Uses a different config key from reportViewWithDelay and no size report. A missing or
        // empty config ends the call, otherwise the check is scheduled with delay 0, so it runs as
        // soon as the pool picks it up.
        String value = getCachedValue(decrypt_string.decrypt(new int[]{55487, 205, 222, 219, 204, 204, 220}), adInfo);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        scheduleCheck(adView, adInfo, 0, value, exposureTag, adContainerView);
    }

    private static void sendReport(JSONObject jsonObject, AdInfo2 adInfo) {
        // Sends the JSON under request type 1011 with a callback built from the position id and ad
        // type. A request error is reported as event 9700002 with the returned code, and a
        // successful response is ignored.
        ReportSender.send(1011, jsonObject, new AdCallback(adInfo.getPosId(),
                adInfo.getAdType(), null), new RequestErrorHandler() {
            @Override
            public void onRequestError(HttpRequest request, int code, Exception e) {
                ReportManager.report(9700002, null, code);
            }

            @Override
            public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {

            }
        });

    }

    /**
     * Serializes every descendant depth-first: each child becomes one node, and only ViewGroup
     * children get a nested array. A view that is not a ViewGroup yields an empty array. Any
     * Throwable from deeper levels propagates to the caller.
     */
    static JSONArray collectChildViews(View view, View container) throws Throwable {
        JSONArray childArray = new JSONArray();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                JSONObject childJson = buildViewJson(child,
                        child instanceof ViewGroup ? collectChildViews(child, container) : null,
                        container);
                childArray.put(childJson);
            }
        }
        return childArray;
    }

    static JSONObject collectParentTree(View view, JSONArray childArray, View container) throws Throwable {
        // Walks upward one parent per call. At each level all siblings are serialized, and only
        // the entry for the view on the path gets the accumulated array; the others get null. It
        // stops when the parent is not a ViewGroup, such as the top of the window or a detached
        // view, and wraps that top view. Example: V inside G inside R gives R with children [G],
        // whose children are [V with its array, sibling S without children].
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            int parentChildCount = parentGroup.getChildCount();
            JSONArray parentChildArray = new JSONArray();
            for (int i = 0; i < parentChildCount; i++) {
                View parentChild = parentGroup.getChildAt(i);
                JSONObject childJson = buildViewJson(parentChild,
                        parentChild == view ? childArray : null, container);
                parentChildArray.put(childJson);
            }
            return collectParentTree(parentGroup, parentChildArray, container);
        } else {
            return buildViewJson(view, childArray, container);
        }
    }

    private static JSONObject buildViewJson(View view, JSONArray childArray, View container) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null child still takes a slot in the array, as a placeholder entry with no size or
        // position fields.
        if (view == null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{17106, 188, 179, 191, 183}), decrypt_string.decrypt(new int[]{43658, 228, 255, 230, 230, 220, 227, 239, 253}));
        } else {
            // The View object itself is stored; when the tree is later turned into a string,
            // org.json writes its toString().
            jsonObject.put(decrypt_string.decrypt(new int[]{17106, 188, 179, 191, 183}), view);
            jsonObject.put(decrypt_string.decrypt(new int[]{35926, 33, 63, 50, 34, 62}), view.getWidth());
            jsonObject.put(decrypt_string.decrypt(new int[]{54895, 7, 10, 6, 8, 7, 27}), view.getHeight());
            jsonObject.put(decrypt_string.decrypt(new int[]{37953, 57}), view.getX());
            jsonObject.put(decrypt_string.decrypt(new int[]{42499, 122}), view.getY());
            jsonObject.put(decrypt_string.decrypt(new int[]{57991, 241, 238, 244, 238, 229, 235, 226}), view.getVisibility());
            // The container is matched by reference, and only that node gets the boolean flag.
            if (container != null && container == view) {
                jsonObject.put(decrypt_string.decrypt(new int[]{58786, 193, 206, 203, 193, 201, 199, 198}), true);
            }
        }
        // With org.json, putting a null array removes the key, so leaf nodes and siblings off the
        // path have no children entry.
        jsonObject.put(decrypt_string.decrypt(new int[]{42071, 52, 63, 62, 59, 51, 37, 50, 57}), childArray);
        return jsonObject;
    }

    static void reportViewSnapshot(Bitmap bitmap, int quality, AdInfo2 adInfo2, String positionId,
                                   Boolean visible, JSONObject viewTree, String extras, int exposureCount) {
        String key_adPositionW = decrypt_string.decrypt(new int[]{31191, 164, 187, 179});
        String key_adPositionY = decrypt_string.decrypt(new int[]{31080, 12, 10});
        String key_adPositionH = decrypt_string.decrypt(new int[]{25563, 191, 186});
        String key_adPositionX = decrypt_string.decrypt(new int[]{23893, 55, 55});
        String key_loc_y = decrypt_string.decrypt(new int[]{1622, 52, 55});
        String key_loc_x = decrypt_string.decrypt(new int[]{21176, 217, 218});
        String key_h = decrypt_string.decrypt(new int[]{1438, 255, 255});
        String loc_id = decrypt_string.decrypt(new int[]{52629, 225, 244, 230, 254, 202, 252, 241});
        // The bitmap is compressed as WEBP at the given quality, 0 to 100, and embedded as a
        // Base64 string.
        String bmpStr = bitmapToBase64(quality, bitmap);
        JSONObject extParams = new JSONObject();
        // When extras is non-empty, exactly seven fields are copied from it as strings; a key
        // missing from the extras becomes an empty string. If parsing fails, the fields copied
        // before the failure stay, and the flag below still records 1.
        boolean hasExt = (!TextUtils.isEmpty(extras));
        if (hasExt) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String h = jsonObject.optString(key_h);
                String loc_x = jsonObject.optString(key_loc_x);
                String loc_y = jsonObject.optString(key_loc_y);
                String positionX = jsonObject.optString(key_adPositionX);
                String positionH = jsonObject.optString(key_adPositionH);
                String positionY = jsonObject.optString(key_adPositionY);
                String positionW = jsonObject.optString(key_adPositionW);
                extParams.put(key_h, h);
                extParams.put(key_loc_x, loc_x);
                extParams.put(key_loc_y, loc_y);
                extParams.put(key_adPositionX, positionX);
                extParams.put(key_adPositionH, positionH);
                extParams.put(key_adPositionY, positionY);
                extParams.put(key_adPositionW, positionW);
            } catch (Throwable throwable) {
                //ignore
            }
        }
        JSONObject data = new JSONObject();
        try {
            data.put(loc_id, positionId);
            data.put(decrypt_string.decrypt(new int[]{53542, 84, 67, 72, 66, 67, 84, 121, 82, 95, 86, 67}), adInfo2.getTraceId());
            data.put(decrypt_string.decrypt(new int[]{28621, 172, 164, 169}), adInfo2.getCreativeId());
            data.put(decrypt_string.decrypt(new int[]{45761, 181, 168, 165}), adInfo2.getAdId());
            data.put(loc_id, positionId);
            data.put(decrypt_string.decrypt(new int[]{31135, 254, 251, 192, 233, 246, 250, 232}), bmpStr);
            data.put(decrypt_string.decrypt(new int[]{9567, 48, 41}), Build.VERSION.RELEASE);
            data.put(decrypt_string.decrypt(new int[]{52358, 235, 232}), Build.PRODUCT);
            data.put(decrypt_string.decrypt(new int[]{64597, 60, 38, 10, 35, 60, 49, 48, 58}), adInfo2.getExtraInfo());
            data.put(decrypt_string.decrypt(new int[]{56255, 208, 204}), decrypt_string.decrypt(new int[]{57342, 159, 144, 154, 140, 145, 151, 154}));
            // The view tree is added only when present, and as a string, not as a nested object.
            if (viewTree != null) {
                data.put(decrypt_string.decrypt(new int[]{55862, 94, 95, 83, 68, 87, 68, 85, 94, 79}), viewTree.toString());
            }
            data.put(decrypt_string.decrypt(new int[]{1276, 138, 149, 153, 139}), extParams);
            data.put(decrypt_string.decrypt(new int[]{37894, 101, 105, 112, 99, 116, 99, 98, 89, 116, 103, 114, 111, 105}), exposureCount);
            // The flag depends only on extras being non-empty, not on whether they parsed.
            data.put(decrypt_string.decrypt(new int[]{63270, 85, 82, 71, 65, 67}), hasExt ? 1 : 0);
            // Visibility is sent as three states: 0 when unknown (null), 1 when visible, 2 when
            // not visible.
            if (visible != null) {

                if (visible) {
                    data.put(decrypt_string.decrypt(new int[]{49032, 251, 237, 235, 253, 250, 237}), 1);
                } else {
                    data.put(decrypt_string.decrypt(new int[]{49032, 251, 237, 235, 253, 250, 237}), 2);
                }
            } else {
                data.put(decrypt_string.decrypt(new int[]{49032, 251, 237, 235, 253, 250, 237}), 0);
            }
        } catch (JSONException e) {
            //ignore
        }
        // A JSONException while filling the data is swallowed, and the report is still sent with
        // whatever fields were set before it.
        sendReport(data, adInfo2);
    }

    private static String bitmapToBase64(int quality, Bitmap bitmap) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, byteOut);
        byte[] imgBytes = byteOut.toByteArray();
        // Base64.DEFAULT inserts line breaks into the encoded text.
        return Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }

    public static void reportViewWithDelay(View adView, AdInfo2 adInfo, int delay) {
        // The size report is scheduled first and applies its own ad type and switch checks,
        // independent of whether the exposure config below exists.
        scheduleExposure(adView, adInfo, delay);

        // A missing or empty exposure config for this position skips the check; the size report
        // above is still pending.
        String value = getCachedValue(decrypt_string.decrypt(new int[]{30372, 214, 197, 192, 215, 215}), adInfo);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        scheduleCheck(adView, adInfo, delay, value, null, null);
    }


    private static void postExposureTask(WeakReference<View> adViewRef, AdInfo2 adInfo,
                                         String exposureTag, int exposure, final String cacheKey,
                                         int delayTime, WeakReference<View> adContainerViewRef) {
        // Hands off to ExposureTask through ThreadUtil. The constructor takes the container
        // reference second and the delay before the exposure count, which differs from this
        // method's parameter order.
        ThreadUtil.execute(new ExposureTask(adViewRef, adContainerViewRef, delayTime, exposure,
                adInfo, cacheKey, exposureTag));
    }

}
