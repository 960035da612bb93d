/*
 * Shows a function-description popup for adId and routes the user's answer back to the injected
 * listener. handle first registers a callback with DelegateLauncher under adId, so the callback
 * already exists when TTDelegateActivity shows the popup and it answers. handle then dispatches
 * before-request and returns true without waiting. Later, each answer (success, fail or cancel) is
 * forwarded to functionDescListener and reported as the confirm, deny or cancel event.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.content.Context;

import com.bytedance.sdk.component.scene.annotation.InjectKey;
import com.bytedance.sdk.component.scene.annotation.Injectable;
import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.request.core.event.EventBuilder;
import com.bytedance.sdk.component.request.core.handler.RequestHandler;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

@Injectable
public class FunctionDescPopupHandler implements RequestHandler {

    @InjectKey("context")
    private Context context;

    @InjectKey("ad_id")
    private String adId;

    @InjectKey("material_meta")
    private AdModel materialMeta;

    /**
     * Passed as-is to the popup activity to pick what it shows.
     */
    @InjectKey("app_manage_model")
    private String appManageModel;

    /**
     * Event name reported when the popup answers success.
     */
    @InjectKey("confirm_event")
    private String confirmEvent;

    @InjectKey("deny_event")
    private String denyEvent;

    @InjectKey("cancel_event")
    private String cancelEvent;

    /**
     * When null, every callback returns early, so nothing is forwarded and no event is sent.
     */
    @InjectKey("function_desc_popup_listener")
    private DelegateLauncher.ActionCallback functionDescListener;

    @Override
    public boolean handle(Map<String, Object> params, Map<String, Object> result, RequestTask task) {
        // The callback is registered before the popup is shown, so the popup's answer always has a
        // receiver.
        DelegateLauncher.registerCallback(adId, createListener());
        TTDelegateActivity.showFunctionDescPopup(context, adId, appManageModel);
        // Dispatched right away, meaning the popup was requested, not that the user answered.
        task.dispatchBeforeRequest(result);
        return true;
    }

    private DelegateLauncher.ActionCallback createListener() {
        return new DelegateLauncher.ActionCallback() {
            @Override
            public void onSuccess() {
                if (functionDescListener == null) {
                    return;
                }
                // The listener is called before the event is sent, so an exception thrown here
                // stops the report.
                functionDescListener.onSuccess();
                reportEvent(confirmEvent);
            }

            @Override
            public void onFail() {
                if (functionDescListener == null) {
                    return;
                }
                functionDescListener.onFail();
                reportEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (functionDescListener == null) {
                    return;
                }
                functionDescListener.onCancel();
                reportEvent(cancelEvent);
            }
        };
    }

    /**
     * Sends an event named by the argument, with materialMeta's JSON as the body and an extra map
     * holding materialMeta and context under keys decoded at runtime. toJson is called without a
     * null check, so materialMeta must be set before any callback fires.
     */
    private void reportEvent(String event) {
        final Map<String, Object> extra = new HashMap<>();
        extra.put(decrypt_string.decrypt(new int[]{48352, 141, 129, 148, 133, 146, 137, 129, 140, 191, 141, 133, 148, 129}), materialMeta);
        // The context goes into the params map itself, not only into the JSON.
        extra.put(decrypt_string.decrypt(new int[]{58811, 216, 212, 213, 207, 222, 195, 207}), context);

        new EventBuilder(event)
                .withJson(materialMeta.toJson())
                .withParams(extra)
                .build()
                .send();
    }
}
