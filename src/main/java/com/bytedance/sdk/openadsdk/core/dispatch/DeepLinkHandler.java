/*
 * Decides how the material behind an ad interaction is opened and, once it opens, runs a report
 * task. intercept asks canHandle, which finds the material for adInfo.materialKey in
 * MaterialConfigMap and, by its type, either starts a view Intent for the material URL or hands
 * the URL to ActionDispatcher together with mode, logTag and extras. setAdInfo must be called
 * before intercept: without it no material is looked up and intercept returns false. The other
 * setters feed logging and dispatch, so they should also be set first.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.openadsdk.core.ActionDispatcher;
import com.bytedance.sdk.openadsdk.core.interaction.BaseListener;
import com.bytedance.sdk.openadsdk.core.interception.AdViewBase;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventManager;
import com.bytedance.sdk.openadsdk.core.settings2.InteractionClickInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.MaterialConfigMap;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.util.Map;

public class DeepLinkHandler extends AdViewBase {

    private BaseListener filterManager;

    private String logTag;
    private InteractionClickInfo adInfo;
    private int mode;
    private Map<String, Object> extras;

    public DeepLinkHandler() {
    }

    /**
     * adModel and context are fields inherited from AdViewBase; filterChain supplies the report
     * tasks that intercept looks up by class.
     */
    public DeepLinkHandler(AdModel adModel, Context context, BaseListener filterChain) {
        this.filterManager = filterChain;
        this.adModel = adModel;
        this.context = context;
    }

    @Override
    public boolean intercept(Map<String, Object> params) {
        // Three states come back: null when there is no usable material, true when it was opened,
        // and false when opening failed. Null is turned into false here.
        Boolean canOpen = canHandle();
        if (canOpen == null) {
            return false;
        }

        // BaseReportTask reports first, and ExtraReportTask runs only as a fallback when the base
        // task returns false. Neither runs when opening failed.
        if (canOpen && !filterManager.get(BaseReportTask.class).reportAction(params)) {
            filterManager.get(ExtraReportTask.class).reportAction(params);
        }

        return canOpen;
    }

    /**
     * Returns null when adInfo is unset, has an empty key, or the key is not present in the
     * model's material map.
     */
    private Boolean canHandle() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.materialKey)) {
            if (!MaterialConfigMap.hasMaterial(adModel, adInfo.materialKey)) {
                return null;
            }

            int handlerType = MaterialConfigMap.getMaterialType(adModel, adInfo.materialKey);
            // Only type 1 goes through in-app dispatch; every other type value takes the external
            // intent path.
            if (handlerType != 1) {
                return launchIntent();
            } else {
                return openInApp();
            }
        }

        return null;
    }

    public void setAdInfo(InteractionClickInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Returns false at once for an empty material URL. Otherwise it returns true only when a
     * launch was requested without an exception.
     */
    private boolean launchIntent() {
        String materialUrl = MaterialConfigMap.getMaterialUrl(adModel, adInfo.materialKey);
        if (TextUtils.isEmpty(materialUrl)) {
            return false;
        }

        String processedUrl = AdPolicy.appendFlagParam(adModel, materialUrl);
        Uri uri = Uri.parse(processedUrl);
        String action = decrypt_string.decrypt(new int[]{8292, 5, 10, 0, 22, 11, 13, 0, 74, 13, 10, 16, 1, 10, 16, 74, 5, 7, 16, 13, 11, 10, 74, 50, 45, 33, 51});
        Intent intent = new Intent(action);
        intent.setData(uri);
        // prepareIntent runs before the permission split, so both launch branches start the same
        // prepared intent.
        AdPolicy.prepareIntent(intent);
        String eventLabel = decrypt_string.decrypt(new int[]{31878, 233, 246, 227, 232, 217, 243, 244, 234, 217, 231, 246, 246});
        boolean hasPermission = AdPolicy.isPermissionGranted(context);
        // On this branch the launch must also pass AdPolicy.openIntent. If that gate returns
        // false, nothing is logged and the method returns false. The callback logs success or
        // failure asynchronously, while eventLabel and the deep-link result are recorded right
        // after the launch is requested.
        if (hasPermission) {
            if (AdPolicy.openIntent(context, intent)) {
                ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        String successLabel = decrypt_string.decrypt(new int[]{61487, 75, 74, 74, 95, 67, 70, 65, 68, 112, 92, 90, 76, 76, 74, 92, 92, 112, 93, 74, 78, 67, 91, 70, 66, 74});
                        AdEventLogger.logEvent(adModel, logTag, successLabel);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        String failureLabel = decrypt_string.decrypt(new int[]{55504, 180, 181, 181, 160, 188, 185, 190, 187, 143, 182, 177, 185, 188, 143, 162, 181, 177, 188, 164, 185, 189, 181});
                        AdEventLogger.logEvent(adModel, logTag, failureLabel);
                    }
                });
                AdEventLogger.logEvent(adModel, logTag, eventLabel, null);
                EventManager.getInstance().onDeepLinkResult(adModel, logTag, false);
                return true;
            }
        } else {
            try {
                // eventLabel is logged before startActivity, so it is recorded even when starting
                // throws. Any throwable is swallowed, and the method then returns false.
                AdEventLogger.logEvent(adModel, logTag, eventLabel, null);
                context.startActivity(intent);
                String startedLabel = decrypt_string.decrypt(new int[]{17839, 203, 202, 202, 223, 195, 198, 193, 196, 240, 220, 218, 204, 204, 202, 220, 220, 240, 221, 202, 206, 195, 219, 198, 194, 202});
                AdEventLogger.logEvent(adModel, logTag, startedLabel);
                EventManager.getInstance().onDeepLinkResult(adModel, logTag, false);
                return true;
            } catch (Throwable throwable) {
            }
        }

        return false;
    }

    /**
     * Unlike launchIntent, this path does not check materialUrl for emptiness. dispatch's boolean
     * becomes the handler's result directly.
     */
    private boolean openInApp() {
        String materialUrl = MaterialConfigMap.getMaterialUrl(adModel, adInfo.materialKey);
        return ActionDispatcher.dispatch(context, materialUrl, adModel, mode, logTag, extras);
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
