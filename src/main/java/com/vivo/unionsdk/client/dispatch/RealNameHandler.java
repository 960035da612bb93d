/*
 * Sends a real-name info request to any ISdkClient and reports the result through the call's
 * callback as a string map. Failure sends one entry, and success sends three.
 */
package com.vivo.unionsdk.client.dispatch;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here, and this handler does not catch it.
        client.getRealNameInfo((Activity)call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> params = new HashMap();
                // true + "" gives the string "true", the same value the success path writes under
                // this key.
                params.put(decrypt_string.decrypt(new int[]{59766, 5, 3, 21, 21, 19, 5, 5}), true + "");
                call.getCallback().onSdkResult(params);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean realAdult, int newOs) {
                Map<String, String> params = new HashMap();
                params.put(decrypt_string.decrypt(new int[]{50, 65, 71, 81, 81, 87, 65, 65}), true + "");
                // Booleans and ints are written as strings; for example, realAdult false and newOs
                // 1 become "false" and "1".
                params.put(decrypt_string.decrypt(new int[]{35169, 8, 18, 51, 4, 0, 13, 47, 0, 12, 4}), realAdult + "");
                params.put(decrypt_string.decrypt(new int[]{15842, 131, 133, 135}), newOs + "");
                call.getCallback().onSdkResult(params);
            }
        });
    }
}
