/*
 * Receives ad data from script, parses it into an AdModel, binds it to an AdSession and reports a
 * 200 code back. register installs a Factory whose create returns a new task on each call. Each
 * task holds the session only through a WeakReference, so a pending bridge call does not keep the
 * session alive. In debug mode execute first logs the raw arguments. It fills in missing resource
 * info from the dynamic template before calling bindAd with an integer flag taken from the
 * arguments.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ResourceInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.component.DynamicTemplate;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 绑定广告数据
 */
public class JsAdEventHandler extends AbstractTask<JSONObject, JSONObject> {
    private WeakReference<AdSession> handlerRef;

    public static void register(BridgeDispatcher dispatcher, AdSession handler) {
        Factory factory = new Factory() {
            @Override
            public AbstractTask create() {
                return new JsAdEventHandler(handler);
            }
        };
        dispatcher.register(decrypt_string.decrypt(new int[]{7209, 74, 70, 68, 68, 70, 71, 106, 70, 71, 95, 76, 91, 93}), factory);
    }


    public JsAdEventHandler(AdSession handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    protected void execute(JSONObject arguments, CallContext callContext) throws Exception {
        if (AdSdkManager.getInstance().isDebugMode()) {
            String message = decrypt_string.decrypt(new int[]{9853, 38, 55, 46, 63, 80, 47, 56, 44, 32, 93, 11, 24, 15, 14, 20, 18, 19, 71, 93, 78, 93, 25, 28, 9, 28, 64}) + (arguments != null ? arguments.toString() : decrypt_string.decrypt(new int[]{10336}));
            LogUtils.debug(decrypt_string.decrypt(new int[]{10761, 90, 108, 103, 109, 74, 102, 100, 100, 108, 123, 106, 108, 69, 104, 103, 109, 96, 103, 110, 89, 104, 110, 108, 68, 108, 125, 104}), message);
        }

        // Unlike a cleared reference, a null field ends the call without delivering anything to
        // the caller.
        if (handlerRef == null) {
            return;
        }
        AdSession handler = handlerRef.get();
        // The session was collected; deliverNullError answers the caller instead of leaving the
        // call unanswered.
        if (handler == null) {
            deliverNullError();
            return;
        }

        if (arguments == null) {
            return;
        }

        AdModel model = AdParser.parse(arguments);
        // Defaults to -1 when the key is missing. It is read before the null-model check but used
        // only by bindAd.
        int flag = arguments.optInt(decrypt_string.decrypt(new int[]{37937, 91, 110, 93, 88, 71, 84, 110, 66, 80, 80, 66, 110, 65, 80, 67, 80, 92, 110, 88, 95, 69, 84, 67, 80, 82, 69, 88, 94, 95, 110, 69, 72, 65, 84}), -1);
        if (model == null) {
            return;
        }

        // When the parsed model has no resource info, it is rebuilt from the dynamic template's
        // JSON form. If either the template or its JSON is null, the model is bound without it.
        if (model.getResourceInfo() == null) {
            DynamicTemplate dynamicTemplate = model.getDynamicTemplate();
            if (dynamicTemplate != null) {
                JSONObject dynamicTemplateJson = dynamicTemplate.toJson();
                if (dynamicTemplateJson != null) {
                    model.setResource(ResourceInfo.fromJson(dynamicTemplateJson));
                }
            }
        }

        // The reply is delivered only after bindAd returns. If building it throws, the message is
        // logged and no result is delivered.
        handler.bindAd(model, flag);
        try {
            JSONObject result = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{27542, 245, 249, 242, 243}), 200);
            deliverResult(result);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{34529, 153, 132, 128, 146, 152}), e.getMessage());
        }
    }


    /**
     * Nothing to release on cancel; the task holds only a weak reference.
     */
    @Override
    protected void onCancel() {

    }
}
