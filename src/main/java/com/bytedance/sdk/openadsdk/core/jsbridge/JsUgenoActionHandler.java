/*
 * Lets page script trigger the bound renderer's performAction through the bridge and learn whether
 * it ran. The caller supplies the renderer through a weak reference, so when that reference is
 * null or its renderer has been collected, the call reports false instead of failing. The result
 * is a new object holding one boolean entry.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.UgenoRenderer;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsUgenoActionHandler extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<UgenoRenderer> viewRef;
    private AdSession controller;

    public static void register(final BridgeDispatcher dispatcher, final AdSession controller, final WeakReference<UgenoRenderer> viewRef) {
        JsUgenoActionHandler handler = new JsUgenoActionHandler(controller, viewRef);
        dispatcher.register(decrypt_string.decrypt(new int[]{14310, 148, 131, 149, 147, 139, 131, 180, 131, 145, 135, 148, 130, 165, 137, 147, 136, 146, 162, 137, 145, 136}), handler);
    }

    public JsUgenoActionHandler(AdSession controller, WeakReference<UgenoRenderer> viewRef) {
        this.controller = controller;
        this.viewRef = viewRef;
    }

    @Override
    public JSONObject execute(JSONObject jsonObject, CallContext context) throws Exception {
        // A debug log marks each call before any check.
        Log.d(decrypt_string.decrypt(new int[]{29485, 68, 67, 89, 72, 95, 76, 78, 89}), decrypt_string.decrypt(new int[]{34850, 75, 76, 84, 77, 73, 71, 24, 2, 80, 71, 81, 87, 79, 71, 112, 71, 85, 67, 80, 70, 97, 77, 87, 76, 86, 102, 77, 85, 76}));

        JSONObject result = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{65082, 73, 79, 89, 89, 95, 73, 73});
        // Both the reference and its target are checked. A collected renderer leaves the action
        // undone and sets the result entry to false.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().performAction();
            // The entry is set to true only after performAction returns. If performAction throws,
            // execute passes the exception on and no result is built.
            result.put(key, true);
        } else {
            result.put(key, false);
        }

        return result;
    }
}
