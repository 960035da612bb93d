package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.action.DownloadRenderer;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlServiceProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ValidationCallbackStub;
import com.bytedance.sdk.openadsdk.core.render.AdRenderFactory;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.VideoConfig2;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles opening and delegate actions for an ad, including preparation, callbacks, and app download flows.
 */
public class DelegateLauncher {

    // Callbacks stored by key when not running in multi-process mode
    private static final Map<String, ActionCallback> pendingCallbacks = Collections.synchronizedMap(new HashMap<String, ActionCallback>());
    /**
     * Bound lazily by getRemoteService() on first cross-process use and reused after that.
     */
    private static AdService remoteService;

    /**
     * Opens a delegate activity with a callback for post-action handling.
     */
    public static void openWithCallback(Context context, String key, String subject, String title, ActionCallback callback) {
        // An empty key or a null callback means nothing is registered and no activity is opened.
        if (TextUtils.isEmpty(key) || callback == null) return;

        // Registered before the activity starts, so the activity's outcome can find the callback
        // under this key.
        registerCallback(key, callback);
        TTDelegateActivity.openWithSubject(context, key, subject, title);
    }

    /**
     * Shows a confirm dialog with the given texts through the delegate activity, keyed by
     * packageName: confirm is the callback's success, deny its fail, closing its cancel.
     */
    public static void show(Context context, String packageName, String title, String message,
                            String confirmText, String cancelText, ActionCallback callback) {
        if (TextUtils.isEmpty(packageName) || callback == null) return;
        registerCallback(packageName, callback);
        TTDelegateActivity.showConfirm(context, packageName, title, message, confirmText, cancelText);
    }

    /**
     * Opens delegate activity with parameters and callback, applying options.
     */
    public static void openWithOptions(final Context context, final String adId, final String title, final String params, final ActionCallback callback,
                                       final com.bytedance.sdk.openadsdk.core.ugeno.binding.UgenoListener parallelOptimizationControlListener, final AdModel model) {
        if (TextUtils.isEmpty(adId) || callback == null) return;
        // An activity that is already finishing cannot start another, so the call returns without
        // registering.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        // The check and the registration run together on the main thread, so two calls cannot both
        // pass the pending-key test in between.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean isPrecache = AdSdkManager.getInstance().isPrecache(true);
                // Precedence is A || (!B && (C || D)). Multi-process mode always proceeds.
                // Otherwise a callback still pending under adId blocks a second open, and one of
                // the two availability checks must pass.
                boolean allow = MultiProcessConfig.isMultiProcess() || !pendingCallbacks.containsKey(adId) && (AdPolicy.isAdInitReady() || isPrecache);
                if (!allow) return;
                registerCallback(adId, callback);
                TTDelegateActivity.openWithOptions(context, adId, title, params, parallelOptimizationControlListener, model);
            }
        });
    }

    /**
     * Opens a delegate activity with an associated callback for post-preparation actions.
     */
    public static void open(final Context context, final String adId, final String title, final String params, final ActionCallback callback) {
        if (TextUtils.isEmpty(adId) || callback == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean isPrecache = AdSdkManager.getInstance().isPrecache(true);
                // Same gate as openWithOptions. Keep the two in step.
                boolean allow = MultiProcessConfig.isMultiProcess() || !pendingCallbacks.containsKey(adId) && (AdPolicy.isAdInitReady() || isPrecache);
                if (!allow) return;
                registerCallback(adId, callback);
                TTDelegateActivity.openPrepared(context, adId, title, params);
            }
        });
    }

    /**
     * Removes a callback associated with a given ad ID.
     */
    public static void removeCallback(String adId) {
        if (pendingCallbacks != null) {
            // Only clears the local map. In multi-process mode callbacks live in the remote
            // service and are not touched here.
            pendingCallbacks.remove(adId);
        }
    }

    /**
     * Opens the delegate activity, registering a callback and passing a title string.
     */
    public static void openWithCallbackTitle(Context context, String adId, ActionCallback callback, String title) {
        if (TextUtils.isEmpty(adId) || callback == null) return;
        registerCallback(adId, callback);
        TTDelegateActivity.openWithTitle(context, adId, title);
    }

    /**
     * Opens the ad, starting app download if needed, after ad content is prepared via a callback.
     */
    public static void openAfterPrepare(final AdModel adModel, final Context context, final String param) {
        // The callback is keyed by chainedReq. If chainedReq is empty, openWithCallbackTitle
        // returns and nothing opens.
        if (adModel == null || context == null || TextUtils.isEmpty(param)) return;
        final String title = adModel.getAppTitle();
        final String chainedReq = adModel.getChainedReq();
        // Only success starts the download. Fail and cancel end the flow silently.
        openWithCallbackTitle(context, chainedReq, new ActionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess() {
                // On successful preparation, start the necessary download process
                startAppDownload(adModel, context, param);
            }

            @Override
            public void onFail() {
            }
        }, title);
    }

    /**
     * Opens delegate activity with a separate title and callback for app download flows.
     */
    public static void openWithTitleCallback(Context context, String title, String chainedReq, ActionCallback callback) {
        // The second argument is the callback key and is also passed to the activity first.
        if (TextUtils.isEmpty(title) || callback == null) return;
        registerCallback(title, callback);
        TTDelegateActivity.openWithRequest(context, title, chainedReq);
    }

    /**
     * Opens the app with an alternate title and a callback that starts the download.
     */
    public static void openAfterPrepareAlt(final AdModel adModel, final Context context, final String param) {
        if (adModel == null || context == null || TextUtils.isEmpty(param)) return;
        final String title = adModel.getAppTitle();
        final String chainedReq = adModel.getChainedReq();
        // chainedReq goes in the key position here, so the callback is keyed the same way as in
        // openAfterPrepare.
        openWithTitleCallback(context, chainedReq, title, new ActionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess() {
                // On successful preparation, start the necessary download process
                startAppDownload(adModel, context, param);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Registers a download callback for the ad and opens the delegate activity with its detail.
     */
    public static void openLandingPage(Context context, final AdModel adModel, final String param) {
        if (adModel == null) return;
        final String chainedReq = adModel.getChainedReq();
        if (TextUtils.isEmpty(chainedReq)) return;
        // Registered before adDetail is checked. When adDetail is null the callback stays pending
        // until it is taken or removed.
        registerCallback(chainedReq, new ActionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess() {
                // After determining the destination, start app download or open
                startAppDownload(adModel, context, param);
            }

            @Override
            public void onFail() {
            }
        });
        AdModel.AdDetails adDetail = adModel.getAdDetails();
        if (adDetail == null) return;
        TTDelegateActivity.openLandingPage(context, chainedReq, adDetail.getStyleValue());
    }

    /**
     * Opens delegate activity with a title, chainedReq string, and callback.
     */
    public static void openWithTitleCallbackAlt(Context context, String title, String chainedReq, ActionCallback callback) {
        // A null callback is ignored by registerCallback, but the landing page still opens.
        if (TextUtils.isEmpty(chainedReq)) return;
        registerCallback(chainedReq, callback);
        TTDelegateActivity.openLandingPage(context, chainedReq, title);
    }

    /**
     * Dismisses the delegate activity and reports the value.
     */
    public static void dismiss(Context context, String value) {
        TTDelegateActivity.dismiss(context, value);
        EventReporter2.getInstance().reportTimestampedValue(value);
    }

    /**
     * Uses AdRenderFactory to open landing page or start download for the given ad model.
     */
    public static void startAppDownload(AdModel adModel, Context context, String param) {
        int minVersion = AdSettings2.getRetryInterval(adModel);
        // Only proceed if ad model and context are present and the action type is 4 or minVersion is set
        if (adModel == null || context == null) return;
        // Proceeds when the action type is 4 or the setting is non-zero. shouldOpenInApp requires
        // both conditions instead.
        if (!(adModel.getInteractionType() == 4 || minVersion != 0)) return;

        AdRenderer2 renderer = AdRenderFactory.create(context, adModel, param);
        // The download controller is disabled before rendering, for download renderers only.
        if (renderer instanceof DownloadRenderer) {
            ((DownloadRenderer) renderer).getController().setEnabled(false);
        }
        renderer.render(adModel, AdModel.getRenderArgs(adModel));
    }

    /**
     * Opens delegate activity with five string parameters and a callback.
     */
    public static void openWithSixParams(Context context, String extJson, String valiStatus, String chainedReq, String adJson, String extra, ActionCallback callback) {
        if (TextUtils.isEmpty(extJson) || callback == null) return;
        registerCallback(extJson, callback);
        TTDelegateActivity.openWithParams(context, extJson, valiStatus, chainedReq, adJson, extra);
    }

    /**
     * Opens delegate activity, optionally with a boolean flag and callback.
     */
    public static void openWithFlag(Context context, String value, boolean flag, ActionCallback callback) {
        // With flag set, the activity opens without a callback and without checking value.
        if (flag) {
            TTDelegateActivity.openWithFlag(context, value, true);
            return;
        }
        if (TextUtils.isEmpty(value) || callback == null) return;
        registerCallback(value, callback);
        TTDelegateActivity.openWithFlag(context, value, false);
    }

    /**
     * Handles complete action callback from cross-process: dispatches onSuccess as needed.
     */
    public static void dispatchComplete(String adId) {
        // Type codes: 1 is success, 2 is fail, 3 is cancel. Any other code is treated as cancel.
        dispatchCallback(adId, 1);
    }

    /**
     * Handles fail action callback from cross-process: dispatches onFail as needed.
     */
    public static void dispatchFail(String adId) {
        dispatchCallback(adId, 2);
    }

    /**
     * Handles cancel action callback from cross-process: dispatches onCancel as needed.
     */
    public static void dispatchCancel(String adId) {
        dispatchCallback(adId, 3);
    }

    /**
     * Registers a callback associated with an ad ID and checks for cross-process usage.
     */
    public static void registerCallback(final String adId, final ActionCallback callback) {
        if (TextUtils.isEmpty(adId) || callback == null) return;
        // In multi-process mode the callback lives in the remote service, wrapped for
        // cross-process calls. Registration is asynchronous and any failure is dropped. The local
        // map is not used.
        if (MultiProcessConfig.isMultiProcess()) {
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{44970, 203, 206, 206, 238, 195, 203, 198, 197, 205, 230, 195, 217, 222, 207, 196, 207, 216}), 5) {
                @Override
                public void run() {
                    try {
                        getRemoteService().registerCallback(adId, new ValidationCallbackStub(callback));
                    } catch (Throwable ignored) {
                    }
                }
            });
        } else {
            // Replaces any callback already stored under the same key.
            pendingCallbacks.put(adId, callback);
        }
    }

    /**
     * Retrieves and removes a callback associated with an ad ID, used to invoke post-success/failure actions.
     */
    public static ActionCallback takeCallback(String adId) {
        if (TextUtils.isEmpty(adId)) return null;
        // Removing on take means a local callback fires at most once, even if dispatched twice.
        return pendingCallbacks.remove(adId);
    }

    /**
     * Dispatches callback by type, invoking corresponding method based on callback result type.
     */
    private static void dispatchCallback(final String adId, final int callbackType) {
        if (TextUtils.isEmpty(adId)) return;
        // Forwarded to the remote service asynchronously. Local callbacks are never consulted in
        // this mode.
        if (MultiProcessConfig.isMultiProcess()) {
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{63274, 78, 69, 98, 75, 68, 78, 70, 79, 88}), 5) {
                @Override
                public void run() {
                    try {
                        getRemoteService().dispatchCallback(adId, callbackType);
                    } catch (Throwable ignored) {
                    }
                }
            });
            return;
        }
        // Taken out before invoking, so a callback that registers again under the same key is not
        // removed afterwards.
        ActionCallback cb = takeCallback(adId);
        if (cb == null) return;

        // Switch on callback type for proper callback invocation
        switch (callbackType) {
            case 1:
                cb.onSuccess();
                break;
            case 2:
                cb.onFail();
                break;
            case 3:
                cb.onCancel();
                break;
            default:
                cb.onCancel();
                break;
        }
    }

    /**
     * Gets or initializes the AdService for cross-process callback dispatch.
     */
    private static AdService getRemoteService() {
        if (remoteService == null) {
            // The result is cached, so later calls reuse the same interface without binding again.
            remoteService = BaseAidlStub.asInterface(AidlServiceProvider.getInstance(AdSdkContext.getContext()).getBinder(2));
        }
        return remoteService;
    }

    /**
     * Opens the ad details activity with a title and AdModel context.
     */
    public static void openDetail(Context context, String subject, AdModel adModel) {
        TTDelegateActivity.openDetail(context, subject, adModel);
    }

    /**
     * Builds and dispatches an ad open request using AdRequestBuilder and opens delegate UI.
     */
    public static void openFromAd(Context context, final AdModel adModel) {
        if (adModel == null) return;
        // The event is sent before the app is opened. Both use the same adModel.
        new AdRequestBuilder()
                .requestKey(adModel.getChainedReq())
                .tag(decrypt_string.decrypt(new int[]{42982, 150, 135, 136, 129, 138, 131, 185, 138, 137, 129, 137}))
                .label(decrypt_string.decrypt(new int[]{52538, 85, 74, 95, 84, 101, 74, 85, 86, 83, 89, 67}))
                .extra(adModel.getLogExtra())
                .send(new EventCallback() {
                    @Override
                    public void fillParams(JSONObject params) throws JSONException {
                        JSONObject extra = new JSONObject();
                        String appName = adModel.getAppName();
                        extra.put(decrypt_string.decrypt(new int[]{29231, 78, 75, 112, 70, 65, 73, 64}), appName);
                        int type = AdPolicy.getClickType(adModel);
                        extra.put(decrypt_string.decrypt(new int[]{39415, 150, 147, 168, 132, 155, 152, 131, 168, 131, 142, 135, 146}), type);
                        // The extra object is stored as a JSON string inside params, not as a
                        // nested object.
                        String extraStr = extra.toString();
                        params.put(decrypt_string.decrypt(new int[]{61845, 244, 241, 202, 240, 237, 225, 231, 244, 202, 241, 244, 225, 244}), extraStr);
                    }
                });
        TTDelegateActivity.openApp(context, adModel.getAppName());
    }

    /**
     * Determines whether the ad should use in-app download flow based on AdModel properties and rules.
     */
    public static boolean shouldOpenInApp(AdModel adModel) {
        if (adModel == null) return false;
        // Every rule below must pass. Each one returns false on failure.
        if (adModel.isRestricted()) return false;
        if (adModel.getDownloadInfo() == null) return false;
        if (AdSettings2.getPoolSize(adModel) == 1) return false;
        // Requires action type 4 and a non-zero setting together.
        if (!(adModel.getInteractionType() == 4 && VideoConfig2.getMinVersion(adModel) != 0)) return false;
        int style = adModel.getAdStyle();
        // Only styles 4 and 5 qualify.
        return style == 4 || style == 5;
    }

    /**
     * Callback interface for communicating action outcome (success, fail, or cancel) to interested listeners.
     */
    public interface ActionCallback {
        // Called when the action completes successfully.
        void onSuccess();

        // Called when the action fails.
        void onFail();

        // Called when the action is canceled.
        void onCancel();
    }
}
