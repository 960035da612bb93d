/*
 * Shows a privacy popup for adId and passes the user's decision to the injected listener. handle
 * registers a DelegateLauncher callback keyed by adId, opens the popup through TTDelegateActivity,
 * dispatches before-request and returns true without waiting. Each later answer calls the matching
 * method on privacyPopupListener, then reports confirmEvent, denyEvent or cancelEvent.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.content.Context;
import android.text.TextUtils;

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
public class PrivacyPopupHandler implements RequestHandler {

    @InjectKey("context")
    private Context context;

    @InjectKey("ad_id")
    private String adId;

    @InjectKey("material_meta")
    private AdModel materialMeta;

    /**
     * Handed straight to the popup activity along with adId.
     */
    @InjectKey("app_manage_model")
    private String appManageModel;

    /**
     * Event name sent when the user confirms.
     */
    @InjectKey("confirm_event")
    private String confirmEvent;

    @InjectKey("deny_event")
    private String denyEvent;

    @InjectKey("cancel_event")
    private String cancelEvent;

    /**
     * Required for any callback to have an effect; when null, answers are dropped without being
     * reported.
     */
    @InjectKey("privacy_popup_listener")
    private DelegateLauncher.ActionCallback privacyPopupListener;

    @Override
    public boolean handle(Map<String, Object> params, Map<String, Object> result, RequestTask task) {
        // This must run before the popup is shown so the callback is in place for the popup's
        // answer.
        DelegateLauncher.registerCallback(adId, createListener());
        TTDelegateActivity.showPrivacyPopup(context, adId, appManageModel);
        // Reports success as soon as the popup is requested; the user's choice comes later through
        // the callback.
        task.dispatchBeforeRequest(result);
        return true;
    }

    private DelegateLauncher.ActionCallback createListener() {
        return new DelegateLauncher.ActionCallback() {
            @Override
            public void onSuccess() {
                if (privacyPopupListener == null) {
                    return;
                }
                privacyPopupListener.onSuccess();
                reportEvent(confirmEvent);
            }

            @Override
            public void onFail() {
                if (privacyPopupListener == null) {
                    return;
                }
                // Forwarded first; if onFail throws, the deny event is not sent.
                privacyPopupListener.onFail();
                reportEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (privacyPopupListener == null) {
                    return;
                }
                privacyPopupListener.onCancel();
                reportEvent(cancelEvent);
            }
        };
    }

    private void reportEvent(String event) {
        // With no ad model there is no JSON to send, and with an empty name there is no event, so
        // either case returns quietly.
        if (materialMeta == null || TextUtils.isEmpty(event)) {
            return;
        }

        final Map<String, Object> extra = new HashMap<>();
        // The extra map gets the ad model and the context under keys decoded at runtime, and the
        // ad model's JSON becomes the event body.
        extra.put(decrypt_string.decrypt(new int[]{60858, 215, 219, 206, 223, 200, 211, 219, 214, 229, 215, 223, 206, 219}), materialMeta);
        extra.put(decrypt_string.decrypt(new int[]{13027, 128, 140, 141, 151, 134, 155, 151}), context);

        new EventBuilder(event)
                .withJson(materialMeta.toJson())
                .withParams(extra)
                .build()
                .send();
    }
}
