/*
 * Keeps an interaction component's touch area in step with the container bounds the script
 * reports. register installs two synchronous handler instances that share the same AdModel and
 * AdSession, each remembering the name it was registered under, and execute branches on that name.
 * One name just returns the component's estimated area. The other stores the container bounds on
 * the component and compares them with the estimated area. It then either widens the area to the
 * union of both and sends a change notification through the session, or clears the area, resets
 * the component and sends a different notification.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AreaRect;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionComponent;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告可操作区域变化事件处理
 */
public class JsInteractionAreaHandler extends SyncHandler<JSONObject, JSONObject> {
    private AdModel adInfo;
    private AdSession handler;
    /**
     * Selects the branch in execute. It must equal one of the two names passed by register,
     * otherwise execute returns null without acting.
     */
    private String callbackName;

    public static void register(BridgeDispatcher forwardDispatcher, AdModel adInfo, AdSession handler) {
        String event = decrypt_string.decrypt(new int[]{60970, 77, 79, 94, 111, 89, 94, 67, 71, 75, 94, 79, 78, 99, 68, 94, 79, 88, 75, 73, 94, 67, 69, 68, 107, 88, 79, 75, 99, 68, 76, 69});
        forwardDispatcher.register(event, new JsInteractionAreaHandler(adInfo, handler, event));

        String eventEasyPlay = decrypt_string.decrypt(new int[]{49315, 202, 205, 215, 198, 209, 194, 192, 215, 202, 204, 205, 226, 209, 198, 194, 234, 205, 197, 204});
        forwardDispatcher.register(eventEasyPlay, new JsInteractionAreaHandler(adInfo, handler, eventEasyPlay));
    }


    public JsInteractionAreaHandler(AdModel adInfo, AdSession handler, String callbackName) {
        this.adInfo = adInfo;
        this.handler = handler;
        this.callbackName = callbackName;
    }


    @Override
    public JSONObject execute(JSONObject arguments, CallContext callContext) throws Exception {
        // Fetched on each call rather than stored; every branch tolerates a null component.
        InteractionComponent component = handler.getInteractionComponent();
        if (callbackName.equals(decrypt_string.decrypt(new int[]{31297, 38, 36, 53, 4, 50, 53, 40, 44, 32, 53, 36, 37, 8, 47, 53, 36, 51, 32, 34, 53, 40, 46, 47, 0, 51, 36, 32, 8, 47, 39, 46}))) {
            if (component != null) {
                // With a null component this branch falls through to the final return null.
                return component.getEstimatedInteractionAreaInfo();
            }
        } else if (callbackName.equals(decrypt_string.decrypt(new int[]{3975, 238, 233, 243, 226, 245, 230, 228, 243, 238, 232, 233, 198, 245, 226, 230, 206, 233, 225, 232}))) {
            AreaRect easyPlayRect = null;
            AreaRect estimatedInteractionRect = null;
            JSONArray boundsArray = arguments.optJSONArray(decrypt_string.decrypt(new int[]{30800, 49, 34, 53, 49, 35}));
            // Only the first element of the bounds array is used. A missing or empty array leaves
            // both rects null, which leads to the final else branch with a null container rect.
            if (boundsArray != null && boundsArray.length() >= 1) {
                JSONObject easyPlayJson = boundsArray.getJSONObject(0);
                if (easyPlayJson != null) {
                    easyPlayRect = AreaRect.fromJson(easyPlayJson);
                    if (component != null) {
                        component.setEasyPlayInteractionAreaInfo(easyPlayRect);
                        // The estimated rect is set only when a component exists, so a null
                        // component always ends in the else branch, where nothing is done.
                        estimatedInteractionRect = AreaRect.fromJson(component.getEstimatedInteractionAreaInfo());
                    }
                }
            }

            String changeEventName = decrypt_string.decrypt(new int[]{62914, 161, 163, 172, 143, 163, 169, 167, 148, 171, 177, 171, 163, 160, 174, 167});
            if (null != estimatedInteractionRect) {
                String eventName = decrypt_string.decrypt(new int[]{62616, 253, 224, 232, 234, 253, 235, 235, 207, 253, 250, 238, 241, 253, 239, 202, 253, 251, 225, 251, 244, 253});
                if (null == easyPlayRect) {
                    if (null != component) {
                        // An estimate with no container rect clears the area (null rect, factor
                        // -1), resets the component and sends the clear notification.
                        component.updateArea(null, -1F);
                        component.reset();
                        handler.notifyResult(eventName, null);

                    }
                    return null;
                }

                double interestArea = AreaRect.intersectionArea(estimatedInteractionRect, easyPlayRect);
                double easyPlayRectArea = easyPlayRect.width * easyPlayRect.height;
                double estimatedInteractionRectArea = estimatedInteractionRect.width * estimatedInteractionRect.height;
                //预估可操作区域面积为0
                if (estimatedInteractionRectArea == 0) {
                    if (null != component) {
                        AreaRect unionRect = AreaRect.union(estimatedInteractionRect, easyPlayRect);
                        component.updateArea(unionRect, 1.0F);
                        handler.notifyResult(changeEventName, null);
                    }
                    return null;
                }

                //真实容器面积为0
                if (easyPlayRectArea == 0) {
                    if (null != component) {
                        component.updateArea(null, -1F);
                        component.reset();
                        handler.notifyResult(eventName, null);
                    }
                    return null;
                }


                // This is the fraction of the container covered by the estimate. For example, a
                // 100 by 100 container (area 10000) with an overlap of 9000 gives 0.9 and passes.
                // An overlap of 8000 gives exactly 0.8 and fails, because the test is strict.
                double intersectionArea = interestArea / easyPlayRectArea;
                boolean legal = intersectionArea > 0.8;
                String areaMsg = decrypt_string.decrypt(new int[]{19407, 142, 245}) + estimatedInteractionRectArea + decrypt_string.decrypt(new int[]{2546, 210, 176, 200}) + easyPlayRectArea + decrypt_string.decrypt(new int[]{50501, 101, 42, 127}) + interestArea + decrypt_string.decrypt(new int[]{49021, 93, 47, 71}) + intersectionArea;
                LogUtils.error(decrypt_string.decrypt(new int[]{65177, 225, 252, 248, 234, 224}), areaMsg);
                if (!legal) {
                    if (null != component) {
                        component.updateArea(null, -1F);
                        component.reset();
                        handler.notifyResult(eventName, null);
                    }
                    return null;
                }


                if (null != component) {
                    // This is the relative change from the estimate to the overlap. For example,
                    // an estimate of 5000 with an overlap of 4500 gives (4500 - 5000) / 5000 =
                    // -0.1.
                    double extendFactor = (interestArea - estimatedInteractionRectArea) / estimatedInteractionRectArea;
                    AreaRect unionRect = AreaRect.union(estimatedInteractionRect, easyPlayRect);
                    component.updateArea(unionRect, extendFactor);
                    handler.notifyResult(changeEventName, null);
                }

            } else {
                //预估可操作区域无值，使用容器值
                if (null != component) {
                    // With no estimate, the union is built from the container rect alone and the
                    // factor is fixed at 1.0.
                    AreaRect unionRect = AreaRect.union(null, easyPlayRect);
                    component.updateArea(unionRect, 1.0F);
                    handler.notifyResult(changeEventName, null);

                }
            }


        }
        // Every path replies with null, except the estimate query when a component exists.
        return null;
    }


}
