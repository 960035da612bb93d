/*
 * Lets page script ask the bound renderer to refresh through the bridge and learn whether the
 * refresh ran. The caller supplies the renderer through a weak reference, so when that reference
 * is null or its renderer has been collected, the call reports false instead of failing. The
 * result is a new object holding one boolean entry.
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

public class JsUgenoStateHandler extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<UgenoRenderer> viewRef;
    private AdSession controller;

    public static void register(final BridgeDispatcher dispatcher, final AdSession controller, final WeakReference<UgenoRenderer> viewRef) {
        JsUgenoStateHandler handler = new JsUgenoStateHandler(controller, viewRef);
        dispatcher.register(decrypt_string.decrypt(new int[]{2844, 108, 125, 105, 111, 121, 78, 121, 107, 125, 110, 120, 95, 115, 105, 114, 104, 88, 115, 107, 114}), handler);
    }

    public JsUgenoStateHandler(AdSession controller, WeakReference<UgenoRenderer> viewRef) {
        this.controller = controller;
        this.viewRef = viewRef;
    }

    @Override
    public JSONObject execute(JSONObject jsonObject, CallContext context) throws Exception {
        // A debug log marks each call before any check.
        Log.d(decrypt_string.decrypt(new int[]{63742, 151, 144, 138, 155, 140, 159, 157, 138}), decrypt_string.decrypt(new int[]{22969, 201, 216, 204, 202, 220, 235, 220, 206, 216, 203, 221, 250, 214, 204, 215, 205, 253, 214, 206, 215, 131, 153}));

        JSONObject result = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{20306, 33, 39, 49, 49, 55, 33, 33});
        // Both the reference and its target are checked. A collected renderer is not refreshed and
        // the result entry is set to false.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().refresh();
            // The entry is set to true only after refresh returns. If refresh throws, execute
            // passes the exception on and no result is built.
            result.put(key, true);
        } else {
            result.put(key, false);
        }

        return result;
    }
}
