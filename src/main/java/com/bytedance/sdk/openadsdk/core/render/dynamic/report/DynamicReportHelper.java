package com.bytedance.sdk.openadsdk.core.render.dynamic.report;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.deeplink.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdInteractionHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.util.HashMap;
import java.util.Map;

/**
 * The report of a download renderer's click (DownloadBridgeController.reportParams): the click's
 * params (its context, download model, controller and compliance helper) go to the click chain's
 * download step, DownloadHandler, which hands the download to the host's bridge. It runs only
 * while the host has handed in its bridge.
 */
public final class DynamicReportHelper {
    private DynamicReportHelper() {
    }

    public static boolean isEnabled() {
        return AdSdkManager.getInstance().getBridge() != null;
    }

    /** True when the download step took the click. */
    public static boolean report(AdModel adModel, HashMap<String, Object> event, String tag,
            HashMap<String, Object> params, String codeId) {
        Context context = find(params, Context.class);
        DownloadModel model = find(params, DownloadModel.class);
        AdDownloadController controller = find(params, AdDownloadController.class);
        AdInteractionHandler helper = find(params, AdInteractionHandler.class);
        if (adModel == null || model == null) {
            return false;
        }
        event.putAll(params);
        DownloadHandler handler = new DownloadHandler(adModel, context, codeId, helper, model.getDownloadUrl(), controller, model);
        return handler.handle(event);
    }

    private static <T> T find(Map<String, Object> params, Class<T> type) {
        for (Object value : params.values()) {
            if (type.isInstance(value)) {
                return type.cast(value);
            }
        }
        return null;
    }
}
