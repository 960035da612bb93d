/*
 * Decides whether an ad action may go ahead, then logs it and opens a delegate screen with the
 * ad's material, app name and privacy URL. An AdPrecheck handler is bound first. execute() pushes
 * the current flags into it and returns its verdict. handleEvent() then loads material info, on a
 * background task if needed, and passes it to reportEvent, which assembles the payload and
 * parameters and launches through DelegateLauncher. The launch and render callbacks log result
 * events whose base JSON always carries the handler's state.
 */
package com.bytedance.sdk.openadsdk.core.oe.prerequisite;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.action.InfoPanelRenderer;
import com.bytedance.sdk.openadsdk.core.downloader.impl.callback.AdCallback;
import com.bytedance.sdk.openadsdk.core.launch.flow.callback.AdStateListener;
import com.bytedance.sdk.openadsdk.core.settings2.AdDetail;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.RenderListener;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInteractionHandler {
    private Context context;
    private AdModel request;
    private AdPrecheck handler;
    private AdCallback callback;
    /**
     * Copied into the handler only inside bindHandler, so setEnabled must be called before
     * setHandler for the value to reach the check.
     */
    private boolean enabled = true;
    /**
     * preloaded, mode and forceLoad reach the handler only in execute(), and only when it is an
     * ExtendedPrecheck.
     */
    private boolean preloaded = false;
    private int mode = 0;
    private boolean forceLoad = false;

    public AdInteractionHandler(Context context, AdModel request) {
        this.context = context;
        this.request = request;
    }

    public void setHandler(AdPrecheck handler) {
        bindHandler(handler, request);
    }

    /**
     * With a null handler the field is cleared and nothing is configured, so execute() will later
     * pass without any check.
     */
    public void bindHandler(AdPrecheck handler, AdModel request) {
        this.handler = handler;
        if (handler == null) {
            return;
        }
        this.handler.setContext(context);
        this.handler.setRequest(request);
        this.handler.setEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /**
     * The flags are pushed right before shouldShow(), so the latest setter values apply even if
     * they changed after binding.
     */
    public boolean execute() {
        if (handler == null) {
            return true;
        }
        if (handler instanceof ExtendedPrecheck) {
            ExtendedPrecheck extended = (ExtendedPrecheck) handler;
            extended.setForceLoad(forceLoad);
            extended.setPreloaded(preloaded);
            extended.setMode(mode);
        }
        return handler.shouldShow();
    }

    /**
     * Returns without logging or launching when there is no request.
     */
    public void handleEvent(AdMaterialInfo info, String eventTag, String materialKey, AdStateListener listener) {
        if (request == null) {
            return;
        }
        // Material info is fetched with AdSdkContext on an executor task only when none was
        // passed, getDataTime() is 2 and the handler is not an AutoDownloadStrategy. reportEvent
        // then runs on that task's thread. In every other case reportEvent runs at once, possibly
        // with null info.
        if (info == null && request.getDataTime() == 2 && !(handler instanceof AutoDownloadStrategy)) {
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{32112, 4, 4, 47, 20, 31, 7, 30, 28, 31, 17, 20, 47, 19, 24, 21, 19, 27})) {
                @Override
                public void run() {
                    AdMaterialInfo value = AdSdkContext.getInstance().getMaterialInfo(request, materialKey);
                    reportEvent(value, eventTag, listener);
                }
            });
            return;
        }
        reportEvent(info, eventTag, listener);
    }

    /**
     * Picks payload, app name and privacy URL from the material info or from the request, logs the
     * pre-launch event, then opens the delegate either through reportWithFlags or through
     * DelegateLauncher.open, depending on RewardTypeChecker.canLaunch.
     */
    private void reportEvent(AdMaterialInfo info, String eventTag, AdStateListener listener) {
        DelegateLauncher.ActionCallback callback = createEventCallback(eventTag, listener);
        String url;
        String app;
        String privacy;
        try {
            // Extra array and score from the ad detail are copied into the info before it is
            // serialised, so they appear in the JSON payload.
            if (info != null) {
                AdDetail adDetail = request.getAdDetail();
                if (adDetail != null) {
                    info.setExtraArray(adDetail.getExtraArray());
                    info.setScore(adDetail.getScore());
                }
                url = info.toJson();
                app = info.getAppName();
                privacy = info.getPrivacyUrl();
            } else {
                url = request.getAdUrl();
                app = InfoPanelRenderer.getTitle(request);
                AdItem item = request.getEndCardMode();
                privacy = item != null ? item.getPrivacyUrl() : decrypt_string.decrypt(new int[]{43969});
            }
            String type;
            // When RewardTypeChecker applies but cannot launch, the failure is logged through
            // reportResult with the checker's result code. When the checker does not apply, a
            // plain event is logged instead. Either way the launch below still runs.
            if (RewardTypeChecker.isApplicable(request)) {
                if (!RewardTypeChecker.canLaunch(context, request, app)) {
                    type = decrypt_string.decrypt(new int[]{32617});
                    int adType = RewardTypeChecker.getResultCode(context, request, app);
                    reportResult(request, eventTag, adType, 0, type);
                }
            } else {
                type = decrypt_string.decrypt(new int[]{22015, 143, 144, 143, 160, 138, 143});
                AdEventLogger.logEvent(request, eventTag, type, buildBaseJson());
            }
            JSONObject params = new JSONObject();
            params.put(decrypt_string.decrypt(new int[]{48090, 190, 179, 187, 182, 181, 189, 133, 174, 179, 174, 182, 191}), app);
            params.put(decrypt_string.decrypt(new int[]{60461, 73, 68, 76, 65, 66, 74, 114, 68, 78, 66, 67, 114, 88, 95, 65}), privacy);
            params.put(decrypt_string.decrypt(new int[]{65091, 39, 42, 34, 47, 44, 36, 28, 34, 51, 51, 28, 39, 38, 48, 32, 49, 42, 51, 55, 42, 44, 45}), request.getDisplayInfo());
            String payload = wrapResponse(url);
            // Installed before launching so the render callback is in place when the delegate
            // activity renders. It only has an effect when getRetryInterval is 4.
            registerDelegate(eventTag);
            if (RewardTypeChecker.canLaunch(context, request, app)) {
                reportWithFlags(eventTag, callback, payload, privacy, params);
            } else {
                DelegateLauncher.open(context, request.getLaunchParam(), payload, params.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds fields to the JSON payload chosen by AdSettings2.getRetryInterval. With 4 it adds
     * endpoint, fallback URL, rounded total count and, when report info exists, formatted size and
     * count. With 3 it adds one constant field. Any other value, or a payload that fails to parse
     * as a JSON object, returns the payload unchanged.
     */
    private String wrapResponse(String payload) {
        int format = AdSettings2.getRetryInterval(request);
        try {
            if (format == 4) {
                JSONObject json = new JSONObject(payload);
                json.put(decrypt_string.decrypt(new int[]{231, 146, 128, 130, 137, 184, 146, 149, 139}), AdSettings2.getEndpoint(request));
                json.put(decrypt_string.decrypt(new int[]{15534, 219, 201, 203, 192, 241, 195, 202, 155}), AdSettings2.getFallbackUrl(request));
                json.put(decrypt_string.decrypt(new int[]{12725, 209, 218, 194, 219, 217, 218, 212, 209, 234, 219, 192, 216}), formatCountRounded(request.getTotalCount()));
                ReportInfo info = request.getReportInfo();
                if (info != null) {
                    json.put(decrypt_string.decrypt(new int[]{7445, 116, 101, 101, 74, 102, 124, 111, 112}), formatSize(info.getPosition()));
                    json.put(decrypt_string.decrypt(new int[]{44479, 220, 208, 210, 210, 218, 209, 203, 224, 209, 202, 210}), formatCount(info.getHeight()));
                }
                return json.toString();
            } else if (format == 3) {
                JSONObject json = new JSONObject(payload);
                json.put(decrypt_string.decrypt(new int[]{53612, 4, 13, 2, 8, 51, 5, 15, 3, 2, 51, 25, 30, 0}), decrypt_string.decrypt(new int[]{19704, 144, 140, 140, 136, 139, 194, 215, 215, 139, 158, 203, 213, 158, 157, 213, 140, 151, 139, 214, 136, 159, 148, 139, 140, 153, 140, 136, 213, 140, 151, 141, 140, 145, 153, 151, 214, 155, 151, 149, 215, 151, 154, 146, 215, 155, 139, 146, 213, 139, 156, 147, 213, 139, 140, 153, 140, 145, 155, 215, 141, 159, 157, 150, 151, 213, 139, 151, 141, 138, 155, 157, 215, 156, 151, 143, 150, 148, 151, 153, 156, 167, 144, 153, 150, 156, 167, 140, 153, 136, 214, 146, 139, 151, 150}));
                return json.toString();
            }
        } catch (JSONException ignored) {
        }
        return payload;
    }

    /**
     * The listener is static on TTDelegateActivity. Each callback logs once and then clears it, so
     * it serves a single render.
     */
    private void registerDelegate(String eventTag) {
        if (AdSettings2.getRetryInterval(request) != 4) {
            return;
        }
        TTDelegateActivity.setRenderListener(new RenderListener() {
            @Override
            public void onRenderFail(int code, String message) {
                sendResult(eventTag, 1, message);
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }

            @Override
            public void onRenderSuccess(BaseWidget<View> view) {
                sendResult(eventTag, 0, decrypt_string.decrypt(new int[]{9845}));
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }
        });
    }

    /**
     * Put failures are swallowed so the event is still logged, even if fields are missing. State
     * is 1 for a failed render and 0 for a successful one.
     */
    private void sendResult(String eventTag, int state, String message) {
        JSONObject params = buildBaseJson();
        try {
            params.put(decrypt_string.decrypt(new int[]{30487, 98, 112, 114, 121, 72, 115, 123, 72, 101, 114, 121, 115, 114, 101, 72, 113, 118, 126, 123, 72, 122, 100, 112}), message);
            params.put(decrypt_string.decrypt(new int[]{58489, 12, 30, 28, 23, 38, 29, 21, 38, 11, 28, 23, 29, 28, 11, 38, 31, 24, 16, 21}), state);
        } catch (Exception e) {
        }
        AdEventLogger.logEvent(request, eventTag, decrypt_string.decrypt(new int[]{26416, 64, 95, 64, 111, 69, 64}), params);
    }

    /**
     * Divides by 100000000 or 10000 with integer division, then formats with a fixed pattern. For
     * example, 250000000 gives 2, 35000 gives 3 and 19999 gives 1. Positive counts below 10000 are
     * returned as plain digits, and zero or negative counts return a fixed string.
     */
    public String formatCount(long count) {
        if (count >= 100000000) {
            return String.format(decrypt_string.decrypt(new int[]{57956, 65, 0, 109787, 79}), count / 100000000);
        } else if (count >= 10000) {
            return String.format(decrypt_string.decrypt(new int[]{37854, 251, 186, 122329, 245}), count / 10000);
        } else if (count > 0) {
            return String.valueOf(count);
        } else {
            return decrypt_string.decrypt(new int[]{21892, 169});
        }
    }

    /**
     * Same bands as formatCount, but the quotient is rounded with Math.round. For example, 19999
     * gives round(1.9999) = 2, and 150000000 gives round(1.5) = 2.
     */
    public String formatCountRounded(long count) {
        if (count >= 100000000) {
            return String.format(decrypt_string.decrypt(new int[]{4618, 47, 110, 89269, 33}), Math.round(count / 1_0000_0000.0));
        } else if (count >= 10000) {
            return String.format(decrypt_string.decrypt(new int[]{38636, 201, 136, 121067, 199}), Math.round(count / 10000.0));
        } else if (count > 0) {
            return String.valueOf(count);
        } else {
            return decrypt_string.decrypt(new int[]{3013, 232});
        }
    }

    /**
     * Converts bytes to mebibytes before formatting, so 5242880 gives 5.0. Values of zero or below
     * return a fixed string.
     */
    public String formatSize(long sizeInBytes) {
        if (sizeInBytes <= 0) {
            return decrypt_string.decrypt(new int[]{42499, 46});
        } else {
            return String.format(decrypt_string.decrypt(new int[]{44402, 87, 92, 67, 20, 63, 48}), sizeInBytes / 1024.0 / 1024.0);
        }
    }

    /**
     * Mutates the params object built in reportEvent by adding a boolean true flag.
     * RewardTypeChecker then rebuilds the payload with the privacy URL, and the render listener
     * from buildCallback goes along to openWithOptions.
     */
    private void reportWithFlags(String eventTag, DelegateLauncher.ActionCallback callback, String payload, String privacy, JSONObject params) throws JSONException {
        params.put(decrypt_string.decrypt(new int[]{13558, 159, 133, 169, 147, 151, 133, 143, 169, 146, 154, 169, 146, 159, 151, 154, 153, 145, 169, 134, 153, 134, 169, 131, 134, 169, 133, 130, 143, 154, 147}), true);
        payload = RewardTypeChecker.buildPayload(context, payload, request, privacy);
        DelegateLauncher.openWithOptions(context, request.getLaunchParam(), payload, params.toString(),
                callback, buildCallback(eventTag), request);
    }

    /**
     * Reports result 6 with the render error code on failure and result 5 on success. Either
     * callback clears TTDelegateActivity's static listener.
     */
    private RenderListener buildCallback(String eventTag) {
        return new RenderListener() {
            @Override
            public void onRenderFail(int code, String message) {
                reportResult(request, eventTag, 6, code, message);
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }

            @Override
            public void onRenderSuccess(BaseWidget<View> view) {
                reportResult(request, eventTag, 5, 0, decrypt_string.decrypt(new int[]{60882}));
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }
        };
    }

    /**
     * callback here is the field, read when the callback fires, so an AdCallback set after the
     * launch is still notified. onFail logs nothing and notifies no one.
     */
    private DelegateLauncher.ActionCallback createEventCallback(String eventTag, AdStateListener listener) {
        return new DelegateLauncher.ActionCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onConfirm();
                }
                if (listener != null) {
                    listener.onSuccess();
                }
                // Set only after the confirm and listener notifications have run.
                DynamicDebugFlags.launchSucceeded = true;
                AdEventLogger.logEvent(request, eventTag, decrypt_string.decrypt(new int[]{41780, 68, 91, 68, 107, 65, 68, 107, 80, 91, 67, 90, 88, 91, 85, 80}), buildBaseJson());
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onCancel() {
                AdEventLogger.logEvent(request, eventTag, decrypt_string.decrypt(new int[]{19839, 15, 16, 15, 32, 10, 15, 32, 28, 30, 17, 28, 26, 19}), buildBaseJson());
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
    }

    /**
     * The reward argument carries the render error code when result is 6. Only in that case are
     * the message and the store value keyed by the mechanism's data added. An exception stops
     * further puts, which can drop the result field, but the event is still logged with the field
     * request.
     */
    private void reportResult(AdModel request, String eventTag, int result, int reward, String message) {
        JSONObject params = buildBaseJson();
        try {
            if (6 == result) {
                params.put(decrypt_string.decrypt(new int[]{25093, 96, 100, 118, 124, 90, 97, 105, 90, 119, 96, 107, 97, 96, 119, 90, 99, 100, 108, 105, 90, 102, 106, 97, 96}), reward);
                if (request != null) {
                    String data = request.getMechanism().getData();
                    params.put(decrypt_string.decrypt(new int[]{36967, 2, 6, 20, 30, 56, 3, 11, 56, 21, 2, 9, 3, 2, 21, 56, 1, 6, 14, 11, 56, 10, 20, 0}), message);
                    params.put(decrypt_string.decrypt(new int[]{3661, 40, 44, 62, 52, 18, 41, 33, 18, 63, 40, 35, 41, 40, 63, 18, 43, 44, 36, 33, 18, 41, 62, 33}), extractString(data));
                }
            }
            params.put(decrypt_string.decrypt(new int[]{34891, 56, 35, 36, 60, 20, 46, 42, 56, 50, 20, 47, 39, 20, 47, 34, 42, 39, 36, 44, 20, 40, 36, 47, 46}), result);
        } catch (Exception ignored) {
        }
        AdEventLogger.logEvent(this.request, eventTag, decrypt_string.decrypt(new int[]{12431, 255, 224, 255, 208, 250, 255}), params);
    }

    /**
     * Returns null when no store is configured, and otherwise the stored string or a fixed
     * default.
     */
    private String extractString(String raw) {
        KeyValueStore store = ConfigManager.getStore();
        if (store == null) {
            return null;
        }
        return store.getString(raw, decrypt_string.decrypt(new int[]{37790}));
    }

    /**
     * State is 0 when no handler is bound.
     */
    private JSONObject buildBaseJson() {
        JSONObject json = new JSONObject();
        try {
            int s = 0;
            if (handler != null) {
                s = handler.getState();
            }
            json.put(decrypt_string.decrypt(new int[]{20150, 210, 217, 193, 216, 218, 217, 215, 210, 233, 194, 207, 198, 211}), s);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return json;
    }
}
