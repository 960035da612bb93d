/*
 * Keeps a static set of URL strings shared by the whole process. Removing a registered URL sends a
 * report through EventReporter2.sendWithKey. reportAdLog sends a separate report carrying the ad's
 * id. Each payload is built lazily inside a NetTask's build method.
 */
package com.bytedance.sdk.openadsdk.core.feed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import java.util.HashSet;

import org.json.JSONObject;

public class TrackingUrlRegistry {
    static HashSet<String> urls = new HashSet<>();

    /**
     * A report is sent only when a non-empty URL was present in the set. Removing the same URL
     * twice sends one report, because the second call no longer finds it.
     */
    public static void removeUrl(final String url) {
        if (!TextUtils.isEmpty(url) && urls.contains(url)) {
            urls.remove(url);

            EventReporter2.getInstance().sendWithKey(new NetTask() {
                @Override
                public ReportCallback build() throws Exception {
                    JSONObject object = new JSONObject();
                    // The removed URL is wrapped in a one-field JSON object, and its text travels
                    // in the payload's ip-address field.
                    object.put(decrypt_string.decrypt(new int[]{6461, 72, 83, 84, 82, 83, 98, 86, 88, 68}), url);
                    return ReportPayload.create().setType(decrypt_string.decrypt(new int[]{28458, 70, 67, 89, 94, 79, 68, 79, 88, 117, 90, 88, 69, 73, 79, 89, 89, 117, 72, 95, 94, 117, 68, 69, 94, 117, 88, 79, 77, 67, 89, 94, 79, 88})).setIpAddress(object.toString());
                }
            }, decrypt_string.decrypt(new int[]{7047, 235, 238, 244, 243, 226, 233, 226, 245, 216, 247, 245, 232, 228, 226, 244, 244, 216, 229, 242, 243, 216, 233, 232, 243, 216, 245, 226, 224, 238, 244, 243, 226, 245}));
        }
    }

    public static void addUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The set collapses duplicates, so adding a URL twice still needs only one removal.
            urls.add(url);
        }
    }

    public static void reportAdLog(final AdModel model) {
        EventReporter2.getInstance().sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject object = new JSONObject();
                // The JSON object stays empty, so the ip-address field always carries "{}". The ad
                // id from AdPolicy.getAdId goes in the package-name field.
                return ReportPayload.create().setType(decrypt_string.decrypt(new int[]{2985, 197, 192, 218, 221, 204, 199, 204, 219, 246, 217, 219, 198, 202, 204, 218, 218, 246, 203, 220, 221, 246, 199, 198, 246, 200, 205, 200, 217, 221, 204, 219})).setPackageName(AdPolicy.getAdId(model)).setIpAddress(object.toString());
            }
        }, decrypt_string.decrypt(new int[]{20693, 185, 188, 166, 161, 176, 187, 176, 167, 138, 165, 167, 186, 182, 176, 166, 166, 138, 183, 160, 161, 138, 187, 186, 138, 180, 177, 180, 165, 161, 176, 167}));
    }
}
