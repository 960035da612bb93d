/*
 * Shows the resource name from the ad model's ResourceInfo as a centered toast, sends the
 * resource's summary JSON through the SDK's fetchAd callback, and reports the reply as status
 * codes through AdEventLogger and the ResultListener. execute starts both steps and posts the
 * CompletionCallback to the main thread 500 ms later, whether or not the request has answered. A
 * failed or empty reply calls notifyFailure and retries once. A parsed body carrying the expected
 * key goes to dispatchResult. sourceId and listener should be set before execute, because the
 * asynchronous callbacks read them.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ResourceInfo;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ToastAndConfigTask {
    private final AdModel material;
    private final Context context;
    private String sourceId;
    private ResultListener listener;
    /**
     * Starts true and is cleared by the first fetchOnce. This allows at most one retry per
     * instance, shared by the error path and the empty-reply path.
     */
    private final AtomicBoolean firstCall = new AtomicBoolean(true);
    private Toast toast;

    public interface CompletionCallback {
        void onFinish();
    }

    public ToastAndConfigTask(AdModel adModel, Context context) {
        this.material = adModel;
        this.context = context;
    }

    /**
     * Returns this so the call can be chained with the constructor.
     */
    public ToastAndConfigTask setSourceId(String sourceTag) {
        this.sourceId = sourceTag;
        return this;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public static boolean isEnabled(AdModel adModel, Context context) {
        ResourceInfo resourceInfo = adModel != null ? adModel.getResourceInfo() : null;
        // Needs a non-null model whose resource info exists and reports itself valid.
        return resourceInfo != null && resourceInfo.isValid();
    }

    public static boolean isReadyState(AdModel adModel) {
        if (adModel == null) {
            return false;
        } else {
            ResourceInfo resourceInfo = adModel.getResourceInfo();
            if (resourceInfo == null) {
                return false;
            } else {
                // Only priorities 0 and 5 count as ready. For example, a priority of 3 returns
                // false, and so does a missing model or missing resource info.
                return resourceInfo.getPriority() == 0 || resourceInfo.getPriority() == 5;
            }
        }
    }

    /**
     * Returns true unconditionally. With a null model, showToast and fetchConfig both do nothing,
     * yet the callback still fires after 500 ms.
     */
    public boolean execute(CompletionCallback callback) {
        ResourceInfo resourceInfo = material != null ? material.getResourceInfo() : null;
        this.showToast(resourceInfo);
        this.fetchConfig(resourceInfo);

        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, 500L);
        return true;
    }

    private void showToast(final ResourceInfo info) {
        // Skips the toast when there is no resource info or its name is empty.
        if (info == null || TextUtils.isEmpty(info.getName())) {
            return;
        }
        final String message = info.getName();
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built on the main thread from the application context, so a short-lived
                    // context passed in is not used for the toast.
                    toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    // Gravity 17 is Gravity.CENTER, which centers the toast with zero offsets.
                    toast.setGravity(17, 0, 0);
                    toast.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Does nothing for null info. Each call issues one fetchAd request.
     */
    private void fetchConfig(final ResourceInfo info) {
        if (info != null) {
            try {
                JSONObject json = info.toSummaryJson();
                AdSdkContext.getAdCallbacks().fetchAd(json, new AdCallbacks.Callback<AdResponseData>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // Example of a double failure: the first error logs status 4 and notifies
                        // the listener, then retries. A second error notifies again, and fetchOnce
                        // then does nothing, so the listener can receive onResult(failure, false)
                        // twice.
                        notifyFailure();
                        fetchOnce(info);
                    }

                    @Override
                    public void onSuccess(AdResponseData data) {
                        if (data != null && data.isSuccess() && !TextUtils.isEmpty(data.getBody())) {
                            try {
                                JSONObject json = new JSONObject(data.getBody());
                                parseResult(json);
                            } catch (Throwable e) {
                                // A body that is not valid JSON ends here silently. No status is
                                // logged, no listener is called, and no retry is made.
                                return;
                            }
                        } else {
                            // A non-success or empty reply is treated exactly like a transport
                            // error.
                            notifyFailure();
                            fetchOnce(info);


                        }
                    }
                });
            } catch (Throwable e) {
                // Exceptions thrown while building the summary JSON or issuing the request are
                // only printed. No status is logged and the listener is not told.
                e.printStackTrace();
            }
        }
    }

    private void notifyFailure() {
        // Status 4 is logged even when no listener is set.
        AdEventLogger.logStatus(material, sourceId, 4);
        if (listener != null) {
            String failureCode = decrypt_string.decrypt(new int[]{28754, 60, 55, 38, 13, 52, 51, 59, 62});
            listener.onResult(failureCode, false);
        }

    }

    private void parseResult(JSONObject result) {
        try {
            String resultKey = decrypt_string.decrypt(new int[]{62050, 11, 17, 61, 3, 18, 18, 14, 27, 61, 1, 13, 23, 18, 13, 12});
            // A body without this key is ignored without any notification. Exceptions from
            // dispatchResult, including those thrown by listener callbacks, become notifyFailure.
            if (result.has(resultKey)) {
                this.dispatchResult(result);
            }
        } catch (Throwable e) {
            notifyFailure();
        }

    }

    private void dispatchResult(JSONObject result) {
        // optBoolean yields false for a missing flag, and optString yields an empty code, so a
        // reply with neither field is logged as status 3.
        boolean success = result.optBoolean(decrypt_string.decrypt(new int[]{24428, 5, 31, 51, 13, 28, 28, 0, 21, 51, 15, 3, 25, 28, 3, 2}));
        String code = result.optString(decrypt_string.decrypt(new int[]{48183, 82, 69, 69, 88, 69, 104, 67, 78, 71, 82}));
        String successCode = decrypt_string.decrypt(new int[]{60948, 103, 97, 119, 119, 113, 103, 103});
        if (success && successCode.equals(code)) {
            AdEventLogger.logStatus(material, sourceId, 1);
        } else {
            String alternateCode = decrypt_string.decrypt(new int[]{1891, 11, 2, 16, 60, 2, 19, 19, 15, 10, 6, 7});
            // A successful reply carrying any other code logs no status, yet the listener still
            // receives onResult(code, true).
            if (success && alternateCode.equals(code)) {
                AdEventLogger.logStatus(material, sourceId, 2);
            } else if (!success) {
                AdEventLogger.logStatus(material, sourceId, 3);
            }
        }

        if (listener != null) {
            // onSuccess fires only for the same pair that logged status 1. Every other outcome,
            // including status 2, goes through onResult.
            if (success && successCode.equals(code)) {
                listener.onSuccess();
            } else {
                listener.onResult(code, success);
            }
        }
    }

    // Retries the config request at most once
    private void fetchOnce(ResourceInfo info) {
        // getAndSet checks and clears the flag in one atomic step, so two concurrent failure
        // callbacks cannot both retry.
        if (firstCall.getAndSet(false)) {
            fetchConfig(info);
        }
    }

    /**
     * onResult also receives transport and empty-reply failures, with the decoded failure code and
     * false.
     */
    public interface ResultListener {
        void onSuccess();

        void onResult(String code, boolean success);
    }
}
