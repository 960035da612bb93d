/*
 * Asks UnionSdkManager to update dynamic shortcuts based on a boolean call parameter. The status
 * it reports back is sent through the call's callback as a one-entry string map. Any client that
 * is not a DelegatingSdkApi gets status -3 at once, and no update is requested.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class ShortcutsStatusHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        DynamicShortcutsCallback callback = new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int status) {
                // Builds a new map for each status report, and the int becomes its decimal string,
                // for example 1 becomes "1".
                Map<String, String> map = new HashMap();
                String statusStr = status + "";
                map.put(decrypt_string.decrypt(new int[]{21590, 37, 34, 55, 34, 35, 37}), statusStr);
                call.getCallback().onSdkResult(map);
            }
        };
        if (client instanceof DelegatingSdkApi) {
            // The parameter is cast to String and parsed with true as the default given to
            // stringToBoolean.
            boolean shortcutsEnabled = Helpers.stringToBoolean((String)call.getCallParams().get(decrypt_string.decrypt(new int[]{65389, 27, 4, 30, 4, 15, 4, 1, 4, 25, 20})), true);
            UnionSdkManager.getInstance().updateDynamicShortcuts(call.getContext(), shortcutsEnabled, callback);
            // This logs the requested flag right after the update call; the actual outcome arrives
            // later through the listener.
            String logText = decrypt_string.decrypt(new int[]{35465, 250, 236, 253, 205, 240, 231, 232, 228, 224, 234, 218, 225, 230, 251, 253, 234, 252, 253, 250, 169, 255, 224, 250, 224, 235, 224, 229, 224, 253, 240, 169}) + shortcutsEnabled;
            LOG.d(decrypt_string.decrypt(new int[]{24720, 212, 233, 254, 241, 253, 249, 243, 195, 248, 255, 226, 228, 243, 229, 228, 227, 211, 241, 252, 252, 216, 241, 254, 244, 252, 245, 226}), logText);
        } else {
            Map<String, String> map = new HashMap();
            // Concatenation gives the string "-3", sent under the same status key the listener
            // uses.
            String errorStr = -3 + "";
            map.put(decrypt_string.decrypt(new int[]{46370, 81, 86, 67, 86, 87, 81}), errorStr);
            call.getCallback().onSdkResult(map);
        }

    }
}
