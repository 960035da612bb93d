/*
 * Handles an end-card request in one of three ways. If isOpenWebPage is set it returns at once. If
 * interactionType is 2 it hands url to an external viewer through openUrl. Otherwise it starts the
 * activity that AdPolicy picks for activityType, with extras built from params and result. Success
 * is reported through requestTask.dispatchBeforeRequest and failure through dispatchAfterRequest.
 * On the activity path that report comes later, from the launcher callback, after handle has
 * already returned true.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.scene.annotation.InjectKey;
import com.bytedance.sdk.component.scene.annotation.Injectable;
import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.request.core.handler.RequestHandler;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 打开落地页，或直接打开url
 */
@Injectable("SINGLETON")
public class DeepLinkHandler implements RequestHandler {

    /**
     * Used as the launch context; when it is not an Activity, each launch path adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    @InjectKey("context")
    private Context context;

    /**
     * 落地页url
     */
    @InjectKey("url")
    private String url;

    /**
     * When true, handle only logs a warning and returns true.
     */
    @InjectKey("is_open_web_page")
    private boolean isOpenWebPage;

    /**
     * 交互类型
     */
    @InjectKey("interaction_type")
    private int interactionType;

    /**
     * 落地页样式
     */
    @InjectKey("activity_type")
    private int activityType;

    /**
     * 广告meta信息
     */
    @InjectKey("material_meta")
    private AdModel materialMeta;

    @Override
    public boolean handle(Map<String, Object> params, Map<String, Object> result, RequestTask requestTask) {
        // The log tag is decoded at runtime and shared by every log call in this method.
        String TAG = decrypt_string.decrypt(new int[]{4410, 111, 121, 82, 91, 83, 84, 101, 118, 106});
        LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{57944, 20, 57, 54, 60, 49, 54, 63, 8, 57, 63, 61, 25, 59, 44, 49, 55, 54, 120, 57, 59, 44, 120, 43, 44, 57, 42, 44}));

        // This branch calls neither dispatch method, so requestTask hears nothing about this
        // request.
        if (isOpenWebPage) {
            LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{31510, 123, 95, 101, 89, 102, 115, 120, 65, 115, 116, 70, 119, 113, 115, 54, 43, 54, 98, 100, 99, 115}));
            return true;
        }

        // interactionType为2时直接打开url
        if (interactionType == 2) {
            // True only means startActivity was called; openUrl passes no callback, so a failed
            // launch still counts as success here.
            final boolean tryOpenUrlResult = openUrl();
            if (tryOpenUrlResult) {
                requestTask.dispatchBeforeRequest(result);
            } else {
                requestTask.dispatchAfterRequest(result);
            }
            return tryOpenUrlResult;
        }

        final Intent intent = new Intent(context, AdPolicy.getActivityClass(activityType));
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context; without it the launch throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(decrypt_string.decrypt(new int[]{45973, 252, 230, 202, 250, 224, 225, 240, 231, 202, 246, 249, 252, 246, 254}), true);

        // A null params map fails the request before anything is launched.
        if (params == null) {
            LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{38361, 169, 184, 171, 184, 180, 249, 228, 228, 249, 183, 172, 181, 181}));
            requestTask.dispatchAfterRequest(result);
            return false;
        }
        // Entries in result overwrite params entries with the same key, and the caller's params
        // map is changed in place.
        params.putAll(result);
        // These two keys are dropped so the loop below never turns them into string extras.
        params.remove(decrypt_string.decrypt(new int[]{16083, 176, 188, 189, 167, 182, 171, 167}));
        params.remove(decrypt_string.decrypt(new int[]{35699, 18, 16, 7, 26, 5, 26, 7, 10, 44, 7, 10, 3, 22}));

        final String intExtraKey = decrypt_string.decrypt(new int[]{46412, 63, 35, 57, 62, 47, 41});
        // The value is taken out of params so the loop below cannot write it again as a string; it
        // is re-added as an int.
        final Object RAW_INT_EXTRA = params.remove(intExtraKey);
        AdPolicy.putAdExtra(params, materialMeta);

        boolean isInvalid = RAW_INT_EXTRA == null || TextUtils.isEmpty(RAW_INT_EXTRA.toString());
        int intExtra = -1;

        if (!isInvalid) {
            // For example, "3" becomes 3, while "abc" throws, the exception is ignored and
            // intExtra stays -1.
            try {
                intExtra = Integer.parseInt(RAW_INT_EXTRA.toString());
            } catch (Exception e) {
            }
        }
        // This is always written, so the receiving activity sees -1 when the value is missing,
        // empty or not a number.
        intent.putExtra(intExtraKey, intExtra);

        // Every remaining non-null value is passed as its toString(), so an Integer 5 arrives as
        // "5". Entries with null values are skipped.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            final Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            intent.putExtra(entry.getKey(), value.toString());
        }

        ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                requestTask.dispatchBeforeRequest(result);
                // The flag is put into result only after dispatchBeforeRequest has run.
                result.put(decrypt_string.decrypt(new int[]{22631, 14, 20, 56, 8, 23, 2, 9, 56, 16, 2, 5, 56, 23, 6, 0, 2}), true);
            }

            @Override
            public void onFailure(Throwable th) {
                requestTask.dispatchAfterRequest(result);
            }
        });
        // True means the launch was requested; its real outcome arrives through the callback
        // above.
        return true;
    }

    private boolean openUrl() {
        // An invalid url makes the caller fall back to dispatchAfterRequest.
        if (!NetworkUtils.isValidUrl(url)) {
            return false;
        }

        // The intent action string is decoded at runtime.
        final Intent intent = new Intent(decrypt_string.decrypt(new int[]{26594, 131, 140, 134, 144, 141, 139, 134, 204, 139, 140, 150, 135, 140, 150, 204, 131, 129, 150, 139, 141, 140, 204, 180, 171, 167, 181}));
        try {
            // If Uri.parse throws, false is returned, the same result as an invalid url.
            intent.setData(Uri.parse(url));
        } catch (Exception e) {
            return false;
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // No callback is given, so launch errors never reach handle.
        ActivityLauncher.startActivity(context, intent, null);
        return true;
    }
}
