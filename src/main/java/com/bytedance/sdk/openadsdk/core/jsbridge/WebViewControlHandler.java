/*
 * Routes five bridge methods about the web view and its overlay to one handler class. Each name
 * gets its own instance, and all instances hold the same web view and session strongly. execute
 * chooses a branch by comparing the stored name with encoded names. Two branches pass a size, or a
 * position and size, from JSON arrays to the session. One branch reports whether the web view is
 * insufficiently visible. Two branches hide or show the web view and the session's interaction
 * component. View changes are posted to the main thread, while the result is returned right away.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.view.View;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.WebViewUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionComponent;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewControlHandler extends SyncHandler<JSONObject, JSONObject> {

    private SSWebView webView;
    private String methodName;

    private AdSession adCore;

    /**
     * One local holds each name in turn, so the string registered and the string stored in the
     * handler always match.
     */
    public static void register(BridgeDispatcher dispatcher, SSWebView webView, AdSession adCore) {
        String methodName = decrypt_string.decrypt(new int[]{38150, 101, 106, 105, 117, 99, 81, 99, 100, 112, 111, 99, 113});
        dispatcher.register(methodName, new WebViewControlHandler(webView, methodName, adCore));

        methodName = decrypt_string.decrypt(new int[]{10972, 177, 189, 183, 185, 138, 181, 175, 181, 190, 176, 185});
        dispatcher.register(methodName, new WebViewControlHandler(webView, methodName, adCore));

        methodName = decrypt_string.decrypt(new int[]{14149, 34, 32, 49, 6, 48, 55, 55, 32, 43, 49, 19, 44, 54, 44, 39, 41, 32, 22, 49, 36, 49, 32});
        dispatcher.register(methodName, new WebViewControlHandler(webView, methodName, adCore));

        methodName = decrypt_string.decrypt(new int[]{52711, 132, 143, 134, 137, 128, 130, 180, 142, 157, 130});
        dispatcher.register(methodName, new WebViewControlHandler(webView, methodName, adCore));

        methodName = decrypt_string.decrypt(new int[]{30989, 110, 101, 108, 99, 106, 104, 75, 127, 108, 96, 104});
        dispatcher.register(methodName, new WebViewControlHandler(webView, methodName, adCore));
    }

    public WebViewControlHandler(SSWebView webView, String methodName, AdSession adCore) {
        this.webView = webView;
        this.methodName = methodName;
        this.adCore = adCore;
    }

    @Override
    public JSONObject execute(JSONObject args, CallContext context) throws Exception {
        JSONObject result = new JSONObject();

        final String KEY_DATA = decrypt_string.decrypt(new int[]{3345, 98, 120, 107, 116});
        final String KEY_RESULT = decrypt_string.decrypt(new int[]{51216, 99, 101, 115, 115, 117, 99, 99});

        if (methodName.equals(decrypt_string.decrypt(new int[]{56428, 15, 4, 13, 2, 11, 9, 63, 5, 22, 9}))) {
            JSONArray data = args.optJSONArray(KEY_DATA);
            // Only a two-element array is used, read as width then height. A missing array or any
            // other length means setSize is not called at all. Non-numeric elements read as 0.
            if (data != null && data.length() == 2) {
                int width = data.optInt(0);
                int height = data.optInt(1);
                if (adCore != null) {
                    adCore.setSize(width, height);
                }
            }
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{17982, 93, 86, 95, 80, 89, 91, 120, 76, 95, 83, 91}))) {
            final String KEY_POSITION = decrypt_string.decrypt(new int[]{56869, 85, 74, 76, 75, 81});
            JSONArray positionData = args.optJSONArray(KEY_POSITION);
            JSONArray sizeData = args.optJSONArray(KEY_DATA);

            // Integer.MAX_VALUE stands for a pair that was not supplied as a two-element array.
            // For example, only a data array [300, 250] gives setRect(MAX, MAX, 300, 250). Unlike
            // the size branch, setRect is always called when a session exists.
            int x = Integer.MAX_VALUE;
            int y = Integer.MAX_VALUE;
            int w = Integer.MAX_VALUE;
            int h = Integer.MAX_VALUE;
            if (positionData != null && positionData.length() == 2) {
                x = positionData.optInt(0);
                y = positionData.optInt(1);
            }
            if (sizeData != null && sizeData.length() == 2) {
                w = sizeData.optInt(0);
                h = sizeData.optInt(1);
            }

            if (adCore != null) {
                adCore.setRect(x, y, w, h);
            }
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{40955, 156, 158, 143, 184, 142, 137, 137, 158, 149, 143, 173, 146, 136, 146, 153, 151, 158, 168, 143, 154, 143, 158}))) {
            final int CHECK_AREA_THRESHOLD = 50;
            final int END_DELTA = 5;

            // The value is inverted: 1 means the view failed the visibility check with these two
            // thresholds, and 0 means it passed.
            int notVisible = !WebViewUtils.isVisibleEnough(webView, CHECK_AREA_THRESHOLD, END_DELTA) ? 1 : 0;
            result.put(decrypt_string.decrypt(new int[]{632, 14, 17, 11, 17, 26, 20, 29, 43, 12, 25, 12, 29}), notVisible);
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{44177, 242, 253, 254, 226, 244, 198, 244, 243, 231, 248, 244, 230}))) {
            // Visibility changes on the main thread, so the web view may still be showing when
            // this result is returned.
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.GONE);
                }
            });

            // The component is hidden on the calling thread, unlike the web view. The result only
            // tells whether a component existed.
            InteractionComponent interactionComponent = adCore.getInteractionComponent();
            if (interactionComponent != null) {
                interactionComponent.hide();
                result.put(KEY_RESULT, true);
            } else {
                result.put(KEY_RESULT, false);
            }
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{30644, 217, 213, 223, 209, 226, 221, 199, 221, 214, 216, 209}))) {
            if (webView != null) {
                // true is written before the posted work runs, so it reports only that a web view
                // was present at call time.
                result.put(KEY_RESULT, true);

                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the runnable runs later on the main thread.
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        InteractionComponent interactionComponent = adCore.getInteractionComponent();
                        if (interactionComponent != null) {
                            interactionComponent.show();
                        }
                    }
                });
            } else {
                result.put(KEY_RESULT, false);
            }
        }
        return result;
    }
}
