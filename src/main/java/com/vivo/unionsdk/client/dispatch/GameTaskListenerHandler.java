/*
 * Registers a game-task listener whose three events are each reported through the call's callback
 * as a newly built string map. Every map has an event-type entry under the same decrypted key. A
 * start event adds the task id. End and fail events add the task id and the integer status as a
 * decimal string. A DelegatingSdkApi client registers the listener through
 * UnionSdkManager.initGameTask. Any other client gets one immediate map with status -3, and the
 * listener is never registered.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class GameTaskListenerHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The listener is built before the client check, but only the delegating branch uses it.
        GameTaskCallback callback = new GameTaskCallback() {
            @Override
            public void onGameTaskStart(String taskId) {
                Map<String, String> params = new HashMap();
                params.put(decrypt_string.decrypt(new int[]{39769, 62, 56, 52, 60, 13, 56, 42, 50, 10, 45, 56, 45, 44, 42}), decrypt_string.decrypt(new int[]{63937, 174, 175, 134, 160, 172, 164, 149, 160, 178, 170, 146, 181, 160, 179, 181}));
                params.put(decrypt_string.decrypt(new int[]{39593, 221, 200, 218, 194, 224, 205}), taskId);
                // There is no try/catch around the callback here, so an exception it throws goes
                // back to whatever fired the event.
                call.getCallback().onSdkResult(params);
            }

            @Override
            public void onGameTaskEnd(String taskId, int gameTaskStatus) {
                Map<String, String> params = new HashMap();
                params.put(decrypt_string.decrypt(new int[]{15433, 46, 40, 36, 44, 29, 40, 58, 34, 26, 61, 40, 61, 60, 58}), decrypt_string.decrypt(new int[]{18543, 0, 1, 40, 14, 2, 10, 59, 14, 28, 4, 42, 1, 11}));
                params.put(decrypt_string.decrypt(new int[]{1026, 118, 99, 113, 105, 75, 102}), taskId);
                // The status is concatenated into a decimal string; for example, 4 becomes "4".
                params.put(decrypt_string.decrypt(new int[]{24268, 190, 169, 173, 191, 163, 162}), gameTaskStatus + "");
                call.getCallback().onSdkResult(params);
            }

            @Override
            public void onGameTaskFail(String taskId, int gameTaskStatus) {
                Map<String, String> params = new HashMap();
                params.put(decrypt_string.decrypt(new int[]{57319, 128, 134, 138, 130, 179, 134, 148, 140, 180, 147, 134, 147, 146, 148}), decrypt_string.decrypt(new int[]{47614, 145, 144, 185, 159, 147, 155, 170, 159, 141, 149, 184, 159, 151, 146}));
                params.put(decrypt_string.decrypt(new int[]{57679, 59, 46, 60, 36, 6, 43}), taskId);
                // This uses the same status key as the end event, so the event-type entry is what
                // tells the two apart.
                params.put(decrypt_string.decrypt(new int[]{47927, 69, 82, 86, 68, 88, 89}), gameTaskStatus + "");
                call.getCallback().onSdkResult(params);
            }
        };
        if (client instanceof DelegatingSdkApi) {
            // After registration, results arrive only through the listener methods above, one map
            // per event.
            UnionSdkManager.getInstance().initGameTask(call.getContext(), callback);
        } else {
            Map<String, String> params = new HashMap();
            params.put(decrypt_string.decrypt(new int[]{59648, 103, 97, 109, 101, 84, 97, 115, 107, 83, 116, 97, 116, 117, 115}), decrypt_string.decrypt(new int[]{10887, 232, 233, 192, 230, 234, 226, 211, 230, 244, 236, 193, 230, 238, 235}));
            // Unary minus binds before concatenation, so the value is the string "-3".
            params.put(decrypt_string.decrypt(new int[]{54723, 177, 166, 162, 176, 172, 173}), -3 + "");
            call.getCallback().onSdkResult(params);
        }

    }
}
