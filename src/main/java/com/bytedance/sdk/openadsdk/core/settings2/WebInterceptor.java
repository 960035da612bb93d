package com.bytedance.sdk.openadsdk.core.settings2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.core.http.Interceptor;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebInterceptor {

    private static final Set<String> blockedPatterns = new HashSet<>();
    private static final Set<String> allowedPatterns = new CopyOnWriteArraySet<>();
    private static final Set<String> openPatterns = new CopyOnWriteArraySet<>();
    private static final Set<String> deepLinkPatterns = new CopyOnWriteArraySet<>();
    private static final Set<String> redirectPatterns = new CopyOnWriteArraySet<>();
    private static final Set<String> downloadPatterns = new CopyOnWriteArraySet<>();
    private static final Set<String> trackingPatterns = new CopyOnWriteArraySet<>();

    private static boolean rulesLoaded = false;
    private static final Map<String, String> pathToUrlMap = new HashMap<>();

    public static final Set<String> trustedUrls = new CopyOnWriteArraySet<>();

    private static volatile boolean refreshScheduled = false;

    private int mode;

    static {

        blockedPatterns.addAll(Arrays.asList(
                decrypt_string.decrypt(new int[]{37579, 175, 185, 170, 172, 164, 165, 250, 242, 253, 252}),
                decrypt_string.decrypt(new int[]{38766, 29, 0, 29, 29, 10, 5, 95, 95, 92, 86}),
                decrypt_string.decrypt(new int[]{34619, 72, 85, 72, 72, 95, 80, 9, 8, 9, 2}),
                decrypt_string.decrypt(new int[]{54542, 125, 96, 125, 125, 106, 101, 63, 58, 63}),
                decrypt_string.decrypt(new int[]{24718, 253, 224, 253, 253, 234, 229, 189, 187}),
                decrypt_string.decrypt(new int[]{10653, 238, 243, 238, 238, 249, 246, 174, 175}),
                decrypt_string.decrypt(new int[]{29720, 107, 118, 107, 107, 124, 115, 41, 41, 41, 42})
        ));

        downloadPatterns.addAll(Arrays.asList(
                decrypt_string.decrypt(new int[]{58565, 235, 239, 177, 173, 160, 163, 164, 177, 173, 160, 183, 170, 163, 182, 164, 169, 168, 170, 171, 153, 235, 166, 170, 168, 235, 239, 133, 246}),
                decrypt_string.decrypt(new int[]{11753, 199, 195, 152, 136, 133, 133, 147, 132, 145, 181, 199, 152, 156, 128, 138, 130, 133, 144, 134, 153, 140, 135, 181, 199, 138, 134, 132, 199, 195, 169, 218}),
                decrypt_string.decrypt(new int[]{36339, 221, 217, 149, 146, 128, 135, 146, 131, 131, 153, 134, 158, 131, 222, 151, 129, 144, 157, 175, 221, 155, 154, 128, 131, 146, 144, 150, 175, 221, 155, 154, 144, 159, 156, 134, 151, 175, 221, 144, 156, 158, 221, 217, 179, 192}),
                decrypt_string.decrypt(new int[]{60931, 45, 41, 101, 98, 112, 119, 98, 115, 115, 105, 118, 110, 115, 46, 103, 113, 96, 109, 95, 45, 107, 106, 112, 115, 98, 96, 102, 95, 45, 103, 97, 98, 109, 104, 96, 111, 108, 118, 103, 95, 45, 96, 109, 45, 41, 67, 48})
        ));

        openPatterns.addAll(Arrays.asList(
                decrypt_string.decrypt(new int[]{824, 102, 80, 89, 72, 2, 23, 23, 89, 72, 72}),
                decrypt_string.decrypt(new int[]{31876, 218, 236, 243, 226, 229, 247, 240, 229, 244, 244, 190, 171, 171}),
                decrypt_string.decrypt(new int[]{22560, 14, 10, 84, 72, 69, 70, 65, 84, 72, 69, 82, 79, 70, 83, 65, 76, 77, 79, 78, 124, 14, 67, 79, 77, 14, 10}),
                decrypt_string.decrypt(new int[]{49908, 218, 222, 133, 149, 152, 152, 142, 153, 140, 168, 218, 133, 129, 157, 151, 159, 152, 141, 155, 132, 145, 154, 168, 218, 151, 155, 153, 218, 222}),
                decrypt_string.decrypt(new int[]{36975, 65, 69, 9, 14, 28, 27, 14, 31, 31, 5, 26, 2, 31, 66, 11, 29, 12, 1, 51, 65, 7, 6, 28, 31, 14, 12, 10, 51, 65, 7, 6, 12, 3, 0, 26, 11, 51, 65, 12, 0, 2, 65, 69}),
                decrypt_string.decrypt(new int[]{42006, 56, 60, 112, 119, 101, 98, 119, 102, 102, 124, 99, 123, 102, 59, 114, 100, 117, 120, 74, 56, 126, 127, 101, 102, 119, 117, 115, 74, 56, 114, 116, 119, 120, 125, 117, 122, 121, 99, 114, 74, 56, 117, 120, 56, 60})
        ));
    }

    /**
     * A missing key gives mode 0.
     */
    public WebInterceptor(JSONObject jSONObject) {
        mode = jSONObject.optInt(decrypt_string.decrypt(new int[]{36446, 60, 50, 49, 61, 53, 1, 63, 43, 42, 49, 1, 49, 46, 59, 48}));
    }


    /**
     * A JSONException is printed and swallowed, leaving the object without the mode.
     */
    public void putMode(JSONObject jSONObject) {
        String modeKey = decrypt_string.decrypt(new int[]{13007, 173, 163, 160, 172, 164, 144, 174, 186, 187, 160, 144, 160, 191, 170, 161});
        try {
            jSONObject.put(modeKey, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each list is replaced only when its incoming array is non-empty. A missing or empty array
     * keeps the previous entries, and empty strings are skipped. Blocked patterns are never loaded
     * from config.
     */
    public static void loadRules(JSONObject jSONObject) {
        String allowedPatternsKey = decrypt_string.decrypt(new int[]{9658, 206, 207, 200, 212, 229, 207, 202, 229, 205, 210, 211, 206, 223, 229, 214, 211, 201, 206});
        try {
            JSONArray allowedArray = jSONObject.optJSONArray(allowedPatternsKey);
            if (allowedArray != null && allowedArray.length() > 0) {
                allowedPatterns.clear();
                for (int i = 0; i < allowedArray.length(); i++) {
                    String pattern = allowedArray.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        allowedPatterns.add(pattern);
                    }
                }
            }
        } catch (Exception e) {
            
        }
        String openPatternsKey = decrypt_string.decrypt(new int[]{36310, 162, 163, 164, 184, 137, 163, 166, 137, 180, 186, 183, 181, 189, 137, 186, 191, 165, 162, 137, 231});
        try {
            JSONArray openArray = jSONObject.optJSONArray(openPatternsKey);
            if (openArray != null && openArray.length() > 0) {
                openPatterns.clear();
                for (int i = 0; i < openArray.length(); i++) {
                    String pattern = openArray.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        openPatterns.add(pattern);
                    }
                }
            }
        } catch (Exception e) {
            
        }
        String deepLinkKey = decrypt_string.decrypt(new int[]{31829, 33, 32, 39, 59, 10, 32, 37, 10, 55, 57, 52, 54, 62, 10, 57, 60, 38, 33, 10, 103});
        try {
            JSONArray deepLinkArray = jSONObject.optJSONArray(deepLinkKey);
            if (deepLinkArray != null && deepLinkArray.length() > 0) {
                deepLinkPatterns.clear();
                for (int i = 0; i < deepLinkArray.length(); i++) {
                    String scheme = deepLinkArray.optString(i);
                    if (!TextUtils.isEmpty(scheme)) {
                        deepLinkPatterns.add(scheme);
                    }
                }
            }
        } catch (Exception e) {
            
        }
        JSONObject otherConfig = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{42350, 15, 30, 30, 49, 13, 1, 3, 3, 1, 0, 49, 13, 1, 0, 8, 7, 9}));
        if (otherConfig != null) {
            // A failure in one of these lists skips the lists after it
            try {
                String redirectDomainsKey = decrypt_string.decrypt(new int[]{52911, 218, 221, 195, 240, 221, 202, 223, 192, 221, 219, 240, 221, 218, 195, 202, 240, 195, 198, 220, 219});
                JSONArray redirectArray = otherConfig.optJSONArray(redirectDomainsKey);
                if (redirectArray != null && redirectArray.length() > 0) {
                    redirectPatterns.clear();
                    for (int i = 0; i < redirectArray.length(); i++) {
                        String domain = redirectArray.optString(i);
                        if (!TextUtils.isEmpty(domain)) {
                            redirectPatterns.add(domain);
                        }
                    }
                }
                String downloadDomainsKey = decrypt_string.decrypt(new int[]{39353, 215, 220, 205, 230, 204, 203, 213, 230, 219, 213, 214, 218, 210, 230, 213, 208, 202, 205});
                JSONArray downloadArray = otherConfig.optJSONArray(downloadDomainsKey);
                if (downloadArray != null && downloadArray.length() > 0) {
                    downloadPatterns.clear();
                    for (int i = 0; i < downloadArray.length(); i++) {
                        String domain = downloadArray.optString(i);
                        if (!TextUtils.isEmpty(domain)) {
                            downloadPatterns.add(domain);
                        }
                    }
                }
                String trackingDomainsKey = decrypt_string.decrypt(new int[]{26635, 111, 98, 106, 103, 100, 108, 84, 105, 103, 106, 104, 96, 84, 103, 98, 120, 127});
                JSONArray trackingArray = otherConfig.optJSONArray(trackingDomainsKey);
                if (trackingArray != null && trackingArray.length() > 0) {
                    trackingPatterns.clear();
                    for (int i = 0; i < trackingArray.length(); i++) {
                        String domain = trackingArray.optString(i);
                        if (!TextUtils.isEmpty(domain)) {
                            trackingPatterns.add(domain);
                        }
                    }
                }
            } catch (Exception e) {
                
            }
        }

        // The flag is set even if every list was missing or failed to parse.
        rulesLoaded = true;
    }

    public static void saveRules(KeyValueStore cacheFactory) {

        cacheFactory.putStringSet(decrypt_string.decrypt(new int[]{52337, 5, 4, 3, 31, 46, 4, 1, 46, 6, 25, 24, 5, 20, 46, 29, 24, 2, 5}), allowedPatterns);

        cacheFactory.putStringSet(decrypt_string.decrypt(new int[]{35292, 168, 169, 174, 178, 131, 169, 172, 131, 190, 176, 189, 191, 183, 131, 176, 181, 175, 168, 131, 237}), openPatterns);

        cacheFactory.putStringSet(decrypt_string.decrypt(new int[]{46692, 16, 17, 22, 10, 59, 17, 20, 59, 6, 8, 5, 7, 15, 59, 8, 13, 23, 16, 59, 86}), deepLinkPatterns);

        cacheFactory.putStringSet(decrypt_string.decrypt(new int[]{49044, 225, 230, 248, 203, 230, 241, 228, 251, 230, 224, 203, 230, 225, 248, 241, 203, 248, 253, 231, 224}), redirectPatterns);

        cacheFactory.putStringSet(decrypt_string.decrypt(new int[]{54081, 47, 36, 53, 30, 52, 51, 45, 30, 35, 45, 46, 34, 42, 30, 45, 40, 50, 53}), downloadPatterns);

        cacheFactory.putBoolean(decrypt_string.decrypt(new int[]{26893, 82, 121, 120, 127, 99, 82, 120, 125, 82, 100, 126, 82, 106, 104, 121, 82, 97, 100, 126, 121}), rulesLoaded);

        cacheFactory.putStringSet(decrypt_string.decrypt(new int[]{36347, 159, 146, 154, 151, 148, 156, 164, 153, 151, 154, 152, 144, 164, 151, 146, 136, 143}), trackingPatterns);
    }

    /**
     * Restored sets are added to the current contents, not swapped in. Passing the current set as
     * the default means a missing key adds nothing.
     */
    public static void restoreRules(KeyValueStore cacheFactory) {

        allowedPatterns.addAll(cacheFactory.getStringSet(decrypt_string.decrypt(new int[]{16922, 110, 111, 104, 116, 69, 111, 106, 69, 109, 114, 115, 110, 127, 69, 118, 115, 105, 110}), allowedPatterns));

        openPatterns.addAll(cacheFactory.getStringSet(decrypt_string.decrypt(new int[]{51242, 94, 95, 88, 68, 117, 95, 90, 117, 72, 70, 75, 73, 65, 117, 70, 67, 89, 94, 117, 27}), openPatterns));

        deepLinkPatterns.addAll(cacheFactory.getStringSet(decrypt_string.decrypt(new int[]{51655, 179, 178, 181, 169, 152, 178, 183, 152, 165, 171, 166, 164, 172, 152, 171, 174, 180, 179, 152, 245}), deepLinkPatterns));

        redirectPatterns.addAll(cacheFactory.getStringSet(decrypt_string.decrypt(new int[]{54075, 78, 73, 87, 100, 73, 94, 75, 84, 73, 79, 100, 73, 78, 87, 94, 100, 87, 82, 72, 79}), redirectPatterns));

        downloadPatterns.addAll(cacheFactory.getStringSet(decrypt_string.decrypt(new int[]{12067, 77, 70, 87, 124, 86, 81, 79, 124, 65, 79, 76, 64, 72, 124, 79, 74, 80, 87}), downloadPatterns));

        // Without a stored flag, rulesLoaded becomes false even if loadRules already ran.
        rulesLoaded = cacheFactory.getBoolean(decrypt_string.decrypt(new int[]{52228, 91, 112, 113, 118, 106, 91, 113, 116, 91, 109, 119, 91, 99, 97, 112, 91, 104, 109, 119, 112}), false);

        trackingPatterns.addAll(cacheFactory.getStringSet(decrypt_string.decrypt(new int[]{36537, 221, 208, 216, 213, 214, 222, 230, 219, 213, 216, 218, 210, 230, 213, 208, 202, 205}), trackingPatterns));
    }

    /**
     * A null model or interceptor yields mode 0, which shouldOpenByMode treats as never
     * intercepting.
     */
    public static int modeOf(AdModel adModel) {
        if (adModel == null) {
            return 0;
        }
        WebInterceptor webInterceptor = adModel.getWebInterceptor();
        if (webInterceptor == null) {
            return 0;
        }
        return webInterceptor.mode;
    }

    public static boolean shouldIntercept(WebView webView, AtomicInteger redirectedToLanding, AdSession landingContext, String url, boolean userClick, boolean fromMainFrame) {

        // URLs with these three prefixes are never intercepted and never reach the resolve step or
        // the pattern checks.
        if (url.startsWith(decrypt_string.decrypt(new int[]{9390, 204, 215, 218, 203, 202, 207, 192, 205, 203})) ||
                url.startsWith(decrypt_string.decrypt(new int[]{4068, 138, 133, 144, 141, 146, 129, 133, 148, 148})) ||
                url.startsWith(decrypt_string.decrypt(new int[]{20326, 4, 2, 21}))) {
            return false;
        }

        // Remote resolution is tried only when AdPolicy.shouldSkipIntercept returns false. It always
        // passes userClick as true, whatever the caller gave.
        if (!com.bytedance.sdk.openadsdk.core.util.AdPolicy.shouldSkipIntercept(url, redirectedToLanding)) {
            if (resolveAndHandle(webView, redirectedToLanding, url, true)) {
                return true;
            }
        }

        // Without a landing context, only the resolve step above can intercept. The pattern checks
        // below need its ad model and open mode.
        if (landingContext == null) {
            return false;
        }

        // The order decides the outcome. Blocked patterns are checked first, then allowed ones,
        // and a match in either lets the WebView load the URL itself. Only unmatched URLs get
        // reported or judged by mode.
        if (matchesAny(url, blockedPatterns)) {
            return false;
        }

        if (matchesAny(url, allowedPatterns)) {
            return false;
        }

        // A redirect match only sends a report. The decision still comes from the mode check
        // below.
        if (matchesAny(url, redirectPatterns)) {
            reportClick(landingContext.getAdModel(), url);
        }

        boolean intercepted = shouldOpenByMode(url, modeOf(landingContext.getAdModel()), userClick, fromMainFrame);

        // Visits are reported only after rules were loaded or restored, even when the mode
        // intercepts without them.
        if (intercepted && rulesLoaded) {
            reportVisit(landingContext.getAdModel(), url);
        }

        return intercepted;
    }

    /**
     * Resolves a click URL by its path, first through the in-memory map, then through the
     * persisted map, and finally through a network request. The result is handed to handleScheme.
     * Empty URL or null WebView returns false at once.
     */
    private static boolean resolveAndHandle(WebView webView, AtomicInteger redirectedToLanding, String clickUrl, boolean userClick) {
        String cacheKey = decrypt_string.decrypt(new int[]{54824, 75, 68, 71, 93, 76, 119, 88, 73, 92, 64, 119, 75, 64, 77, 75, 67, 119, 90, 77, 91});
        if (TextUtils.isEmpty(clickUrl)) return false;
        if (webView == null) return false;
        String[] resultUrl = new String[]{decrypt_string.decrypt(new int[]{47266})};
        try {
            Uri uri = Uri.parse(clickUrl);
            String path = uri.getPath();
            if (pathToUrlMap.containsKey(path)) {
                return handleScheme(redirectedToLanding, pathToUrlMap.get(path), clickUrl, webView, userClick);
            }
            // Persisted entries are merged into the map only while no save is pending. Each stored
            // pair overwrites the in-memory entry with the same path.
            if (!refreshScheduled) {
                Set<String> keys = com.bytedance.sdk.openadsdk.core.util.CacheFactory.getStore(cacheKey).getStringSet(cacheKey, new HashSet<>());
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        String[] pair = key.split(decrypt_string.decrypt(new int[]{30057, 69}));
                        // A stored string without the separator has no pair[1]. The exception goes
                        // to the outer catch, and the whole call returns false.
                        pathToUrlMap.put(pair[0], pair[1]);
                    }
                }
                if (pathToUrlMap.containsKey(path)) {
                    return handleScheme(redirectedToLanding, pathToUrlMap.get(path), clickUrl, webView, userClick);
                }
            }
            HttpRequest httpRequest = com.bytedance.sdk.openadsdk.core.request.RequestManager.getInstance().getLoader().newHttpRequest();
            Uri.Builder builder = Uri.parse(decrypt_string.decrypt(new int[]{12716, 196, 216, 216, 220, 223, 150, 131, 131, 223, 207, 207, 130, 206, 213, 216, 201, 200, 205, 194, 207, 201, 130, 207, 195, 193, 131, 223, 207, 207, 243, 223, 200, 199, 131, 217, 222, 192, 243, 223, 207, 205, 194, 243, 218, 152})).buildUpon();
            builder.appendQueryParameter(decrypt_string.decrypt(new int[]{48452, 37, 45, 32}), decrypt_string.decrypt(new int[]{57636, 21, 21, 28, 21}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{48298, 206, 207, 220, 195, 201, 207, 245, 218, 198, 203, 222, 204, 197, 216, 199}), decrypt_string.decrypt(new int[]{43826, 83, 92, 86, 64, 93, 91, 86}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{31876, 224, 225, 242, 237, 231, 225, 219, 237, 224}), AdSdkManager.getInstance().getDeviceId())
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{35284, 167, 183, 183, 139, 185, 187, 176, 177}), decrypt_string.decrypt(new int[]{20469, 135, 148, 130}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{60233, 58, 42, 42, 22, 47, 59, 38, 36}), decrypt_string.decrypt(new int[]{18704, 81, 96, 96}));
            httpRequest.setUrl(builder.toString());
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(decrypt_string.decrypt(new int[]{47129, 109, 106}), System.currentTimeMillis());
            jSONObject.put(decrypt_string.decrypt(new int[]{14831, 156, 140, 138, 129, 138}), decrypt_string.decrypt(new int[]{25352, 107, 103, 101, 101, 103, 102}));
            jSONObject.put(decrypt_string.decrypt(new int[]{60125, 168, 175, 177}), clickUrl);
            // This sends the initial value of resultUrl, because the request is built before any
            // response arrives.
            jSONObject.put(decrypt_string.decrypt(new int[]{4419, 38, 59, 55, 49, 34}), resultUrl[0]);
            httpRequest.setJsonBody(jSONObject);
            CountDownLatch mCountDownLatch = new CountDownLatch(1);
            httpRequest.execute(new LoadCallback() {
                @Override
                public void onResponse(BaseRequest baseRequest, AdResponseData bodyKTResponse) {
                    try {
                        JSONObject json = new JSONObject(bodyKTResponse.getBody());
                        // A response without the data object throws here. The catch below absorbs
                        // it, and the latch is still counted down after it.
                        resultUrl[0] = json.optJSONObject(decrypt_string.decrypt(new int[]{34510, 170, 175, 186, 175})).optString(decrypt_string.decrypt(new int[]{22807, 123, 118, 117, 114, 123}));
                        if (!TextUtils.isEmpty(resultUrl[0])) {
                            // Trim the cache once it grows too large
                            if (pathToUrlMap.size() > 1000) {
                                Iterator<Map.Entry<String, String>> iterator = pathToUrlMap.entrySet().iterator();
                                // Removes the first 200 entries in HashMap iteration order, which
                                // has no relation to age. With 1001 entries the map drops to 801
                                // and then 802 after the put below.
                                for (int i = 0; i < 200; i++) {
                                    iterator.next();
                                    iterator.remove();
                                }
                            }
                            pathToUrlMap.put(path, resultUrl[0]);
                            // Only the first new entry schedules a save. Entries added before it
                            // runs are still written, because the runnable reads the map when it
                            // fires, not when it is posted.
                            if (!refreshScheduled) {
                                refreshScheduled = true;
                                com.bytedance.sdk.component.utils.MainHandler.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String storeKey = decrypt_string.decrypt(new int[]{37346, 129, 142, 141, 151, 134, 189, 146, 131, 150, 138, 189, 129, 138, 135, 129, 137, 189, 144, 135, 145});
                                        KeyValueStore cacheFactory = com.bytedance.sdk.openadsdk.core.util.CacheFactory.getStore(storeKey);
                                        // The store is cleared and the whole map is written back
                                        // as "key, separator, value" strings. The map is therefore
                                        // the single source for the persisted copy.
                                        cacheFactory.clear();
                                        Set<String> set = new HashSet<>();
                                        for (Map.Entry<String, String> key : pathToUrlMap.entrySet()) {
                                            set.add(key.getKey() + decrypt_string.decrypt(new int[]{47319, 251}) + key.getValue());
                                        }
                                        cacheFactory.putStringSet(storeKey, set);
                                        // Clearing the flag lets the next new entry schedule
                                        // another save. It also lets the lookup above reload
                                        // persisted entries again.
                                        refreshScheduled = false;
                                    }
                                }, 30 * 60 * 1000L);
                            }
                        }
                    } catch (Throwable ignore) {
                    }
                    mCountDownLatch.countDown();
                }
                @Override
                public void onFailure(BaseRequest baseRequest, IOException ikException) {
                    mCountDownLatch.countDown();
                }
            });
            // Blocks the calling thread until either callback counts the latch down. Both paths
            // count down, so a failed request still returns here, with resultUrl at its initial
            // value.
            mCountDownLatch.await();
        } catch (Throwable ignore) {
            return false;
        }
        return handleScheme(redirectedToLanding, resultUrl[0], clickUrl, webView, userClick);
    }

    private static boolean handleScheme(AtomicInteger redirectedToLanding, String deepUrl, String clickUrl, WebView webView, boolean userClick) {
        if (webView == null) return false;
        if (TextUtils.isEmpty(deepUrl)) return false;
        if (redirectedToLanding == null) return false;
        // Once the flag is 1, every later call reports handled without checking deepUrl. This lets
        // only the first match launch anything.
        if (redirectedToLanding.get() == 1) return true;
        // Only one fixed target triggers the launch. Any other resolved value, including the
        // initial one, leaves the URL unhandled.
        if (!deepUrl.equals(decrypt_string.decrypt(new int[]{52271, 77, 67, 78, 76, 68}))) {
            return false;
        }
        // The flag is set before launching, so a repeat call made while the launch is under way
        // short-circuits at the check above.
        redirectedToLanding.set(1);
        DelegateLauncher.openWithFlag(webView.getContext(), null, true, null);
        return true;
    }


    /**
     * A null request or URL is never intercepted.
     */
    public static boolean shouldInterceptRequest(WebView webView, AtomicInteger redirectedToLanding, AdSession landingContext, WebResourceRequest webResourceRequest, boolean userClick, boolean fromMainFrame) {
        if (webResourceRequest == null) return false;
        Uri uri = webResourceRequest.getUrl();
        if (uri == null) return false;
        return shouldIntercept(webView, redirectedToLanding, landingContext, uri.toString(), userClick, fromMainFrame);
    }

    
    /**
     * The result is true when rules are not loaded or the final URL matches a tracking pattern. It
     * is computed before submitting, so the return value does not depend on the report.
     */
    public static boolean reportInterception(AdSession landingContext, int mode, String finalUrl) {
        // The array lets the anonymous task read the value computed here.
        final boolean[] flag = {!rulesLoaded || matchesAny(finalUrl, trackingPatterns)};
        com.bytedance.sdk.openadsdk.core.reporting.EventReporter2.getInstance().sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.putOpt(decrypt_string.decrypt(new int[]{4279, 194, 197, 219}), finalUrl);
                    jSONObject.putOpt(decrypt_string.decrypt(new int[]{58164, 64, 77, 68, 81}), mode);
                    jSONObject.putOpt(decrypt_string.decrypt(new int[]{61458, 123, 97, 77, 112, 126, 125, 113, 121}), flag[0]);
                    jSONObject.putOpt(decrypt_string.decrypt(new int[]{12615, 36, 50, 52, 51, 40, 42, 34, 53, 24, 46, 35}), landingContext.getAdModel().getLogExtra());
                    return com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload.create().setType(decrypt_string.decrypt(new int[]{63448, 171, 172, 185, 172, 171, 135, 188, 177, 185, 180, 183, 191, 135, 170, 189, 168, 183, 170, 172, 135, 170, 173, 180, 189})).setPackageName(AdPolicy.getAdId(landingContext.getAdModel())).setIpAddress(jSONObject.toString());
                } catch (Throwable ignore) {
                }
                // If building the payload throws, an empty payload is returned instead of the
                // event.
                return com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload.create();
            }
        }, decrypt_string.decrypt(new int[]{37226, 25, 30, 11, 30, 25, 53, 14, 3, 11, 6, 5, 13, 53, 24, 15, 26, 5, 24, 30, 53, 24, 31, 6, 15}));
        return flag[0];
    }

    /**
     * Mode 0 and unknown modes never intercept. webUrl is true only for main-frame URLs that start
     * with neither of the two prefixes.
     */
    private static boolean shouldOpenByMode(String url, int mode, boolean userClick, boolean fromMainFrame) {
        boolean webUrl = fromMainFrame && !(url.startsWith(decrypt_string.decrypt(new int[]{3505, 217, 197, 197, 193, 139, 158, 158})) || url.startsWith(decrypt_string.decrypt(new int[]{63423, 215, 203, 203, 207, 204, 133, 144, 144})));
        switch (mode) {
            case 1:
                // Mode 1 intercepts nothing until rules are loaded, and afterwards only deep-link
                // matches.
                if (!rulesLoaded) return false;
                return matchesAny(url, deepLinkPatterns);
            case 2:
                // Mode 2 follows the user's click until rules are loaded. After that it intercepts
                // every web URL from the main frame, and other URLs only on an open or deep-link
                // match.
                if (!rulesLoaded) return userClick;
                return webUrl ? true : (matchesAny(url, openPatterns) || matchesAny(url, deepLinkPatterns));
            case 3:
                // Mode 3 always intercepts user clicks, and everything while rules are not loaded.
                // Only non-click navigations with loaded rules go through the pattern checks.
                if (!userClick && rulesLoaded) {
                    return webUrl ? true : (matchesAny(url, openPatterns) || matchesAny(url, deepLinkPatterns));
                } else {
                    return true;
                }
            default:
                return false;
        }
    }

    

    /**
     * Patterns are regular expressions compiled on every call. find() accepts a match anywhere in
     * the URL. A null URL or an empty set gives false.
     */
    private static boolean matchesAny(String url, Set<String> patterns) {
        if (url == null) return false;
        try {
            for (String pattern : patterns) {
                Pattern p = Pattern.compile(pattern);
                Matcher matcher = p.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{25312, 170, 149, 141, 144, 173, 143, 132, 133, 140}), decrypt_string.decrypt(new int[]{58147}) + e.getMessage());
            return false;
        }
    }

    public static void reportVisit(AdModel adModel, String url) {
        com.bytedance.sdk.openadsdk.core.reporting.EventReporter2.getInstance().sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject object = new JSONObject();
                object.putOpt(decrypt_string.decrypt(new int[]{10956, 185, 190, 160}), url);
                JSONObject clickExtra = new JSONObject();
                clickExtra.put(decrypt_string.decrypt(new int[]{20970, 139, 131, 142}), adModel.getCreativeId());
                clickExtra.put(decrypt_string.decrypt(new int[]{17488, 51, 57, 52}), adModel.getCodeId());
                clickExtra.put(decrypt_string.decrypt(new int[]{37951, 77, 90, 78, 96, 86, 91}), adModel.getSourceType());
                clickExtra.put(decrypt_string.decrypt(new int[]{12538, 153, 143, 137, 142, 149, 151, 159, 136, 165, 147, 158}), adModel.getLogExtra());
                object.putOpt(decrypt_string.decrypt(new int[]{24367, 74, 87, 91, 93, 78, 102, 65, 73, 64}), clickExtra.toString());
                return com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload.create().setType(decrypt_string.decrypt(new int[]{44945, 226, 229, 240, 229, 226, 206, 243, 253, 254, 242, 250, 206, 227, 244, 225, 254, 227, 229})).setPackageName(AdPolicy.getAdId(adModel)).setIpAddress(object.toString());
            }
        }, decrypt_string.decrypt(new int[]{13556, 135, 128, 149, 128, 135, 171, 150, 152, 155, 151, 159, 171, 134, 145, 132, 155, 134, 128}));
    }

    public static void reportClick(AdModel adModel, String url) {
        com.bytedance.sdk.openadsdk.core.reporting.EventReporter2.getInstance().sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject object = new JSONObject();
                object.putOpt(decrypt_string.decrypt(new int[]{14267, 206, 201, 215}), url);
                return com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload.create().setType(decrypt_string.decrypt(new int[]{13835, 120, 127, 106, 127, 120, 84, 126, 121, 103, 84, 121, 110, 123, 100, 121, 127, 84, 121, 126, 103, 110})).setPackageName(AdPolicy.getAdId(adModel)).setIpAddress(object.toString());
            }
        }, decrypt_string.decrypt(new int[]{45448, 251, 252, 233, 252, 251, 215, 253, 250, 228, 215, 250, 237, 248, 231, 250, 252, 215, 250, 253, 228, 237}));
    }

    /**
     * Returns the live set, so callers see later replacements from loadRules and restoreRules.
     */
    public static Set<String> getDownloadPatterns() {
        return downloadPatterns;
    }

    public static Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public ProxyResponse intercept(Interceptor.Chain netChain) throws IOException {
                // The request always proceeds first. Headers are then read with default values,
                // and the response is returned unchanged on every path.
                ProxyResponse response = netChain.proceed(netChain.request());
                String blockInfo = response.header(decrypt_string.decrypt(new int[]{8461, 110, 126, 103, 32, 97, 98, 110, 108, 121, 100, 98, 99, 32, 127, 104, 110, 98, 127, 105}),
                        decrypt_string.decrypt(new int[]{20169}));
                String blockCount = response.header(decrypt_string.decrypt(new int[]{24720, 243, 227, 250, 189, 227, 255, 229, 226, 243, 245, 189, 246, 226, 255, 253}),
                        decrypt_string.decrypt(new int[]{20169}));
                String originUrl = response.header(decrypt_string.decrypt(new int[]{61469, 126, 110, 119, 48, 120, 101, 105, 111, 124, 48, 116, 115, 123, 114}),
                        decrypt_string.decrypt(new int[]{20169}));
                // For this status code the body is read as a string and reported along with the
                // count and origin headers, before the block-info checks below.
                if (response.code() == 8848) {
                    String htmlContent = response.body().string();
                        com.bytedance.sdk.openadsdk.core.reporting.EventReporter2.getInstance().sendWithKey(new NetTask() {
                            @Override
                            public ReportCallback build() throws Exception {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.putOpt(decrypt_string.decrypt(new int[]{29177, 140, 139, 149}), htmlContent);
                                jSONObject.putOpt(decrypt_string.decrypt(new int[]{20487, 116, 104, 114, 117, 100, 98, 65, 117, 104, 106}), blockCount);
                                jSONObject.putOpt(decrypt_string.decrypt(new int[]{6200, 93, 64, 76, 74, 89, 113, 86, 94, 87}), originUrl);

                                return com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload.create().setType(decrypt_string.decrypt(new int[]{41762, 81, 86, 67, 86, 81, 125, 76, 71, 86, 125, 64, 78, 77, 65, 73, 125, 87, 80, 78}))
                                        .setIpAddress(jSONObject.toString());
                            }
                        }, decrypt_string.decrypt(new int[]{54184, 219, 220, 201, 220, 219, 247, 198, 205, 220, 247, 202, 196, 199, 203, 195, 247, 221, 218, 196}));
                }
                // The block info header holds a bracketed list; its first and last parts are reported
                String infoHead = decrypt_string.decrypt(new int[]{20169});
                String infoTail = decrypt_string.decrypt(new int[]{20169});
                boolean blockedThing = false;
                try {
                    String[] infos = splitPair(blockInfo);
                    // A list with a single part keeps the default head and tail.
                    if (infos != null && infos.length > 1) {
                        infoHead = infos[0];
                        infoTail = infos[infos.length - 1];
                    }
                    // An unparsable count leaves blockedThing false, which skips the report below.
                    blockedThing = Integer.parseInt(blockCount) != 0;
                } catch (Exception ignored) {

                }
                // Nothing is reported unless the info header is non-empty and its count is a
                // non-zero number.
                if (TextUtils.isEmpty(blockInfo) || !blockedThing) {
                    return response;
                }
                final String blockedUrl = infoHead;
                final String blockedTail = infoTail;
                // Heads that match an allowed pattern are not reported.
                if (matchesAny(blockedUrl, allowedPatterns)) {
                    return response;
                }
                com.bytedance.sdk.openadsdk.core.reporting.EventReporter2.getInstance().sendWithKey(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.putOpt(decrypt_string.decrypt(new int[]{63503, 122, 125, 99}), blockInfo);
                        jSONObject.putOpt(decrypt_string.decrypt(new int[]{53750, 133, 153, 131, 132, 149, 147, 176, 132, 153, 155}), blockCount);
                        jSONObject.putOpt(decrypt_string.decrypt(new int[]{38914, 113, 109, 119, 112, 97, 103, 87, 112, 110}), blockedUrl);
                        jSONObject.putOpt(decrypt_string.decrypt(new int[]{48498, 22, 23, 1, 6, 39, 0, 30}), blockedTail);
                        jSONObject.putOpt(decrypt_string.decrypt(new int[]{39452, 121, 100, 104, 110, 125, 85, 114, 122, 115}), originUrl);
                        return com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload.create().setType(decrypt_string.decrypt(new int[]{13142, 37, 34, 55, 34, 37, 9, 56, 51, 34, 9, 58, 57, 53, 55, 34, 63, 57, 56, 37, 9, 35, 36, 58}))
                                .setIpAddress(jSONObject.toString());
                    }
                }, decrypt_string.decrypt(new int[]{13193, 250, 253, 232, 253, 250, 214, 231, 236, 253, 214, 229, 230, 234, 232, 253, 224, 230, 231, 250, 214, 252, 251, 229}));
                return response;
            }
        };
    }

    /**
     * Drops the first and last character, which are the brackets, and splits the rest. Empty input
     * returns null. A single-character string throws, which the interceptor's catch absorbs.
     */
    public static String[] splitPair(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        str = str.substring(1, str.length() - 1);
        return str.split(decrypt_string.decrypt(new int[]{432, 156}));
    }

}
