/*
 * Answers a dispatched SdkCall with the result of a phone-number query run through
 * UnionSdkManager, delivered as a string map to the call's own callback. For a DelegatingSdkApi
 * client, the query gets the call's context and one call parameter, and its asynchronous result is
 * relayed through sendResultMap. Any other client gets an error log and an immediate map with two
 * fixed entries instead. Both methods catch every Throwable and log it at debug level, so a
 * failure never reaches the dispatcher.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CallbackParamHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // Tag shared by the error log and the debug log in handle.
        String tag = decrypt_string.decrypt(new int[]{39757, 28, 56, 40, 63, 52, 29, 37, 34, 35, 40, 3, 56, 32, 5, 44, 35, 41, 33, 40, 63});

        try {
            // Only a DelegatingSdkApi client can reach UnionSdkManager; every other client takes
            // the synchronous fallback branch.
            if (client instanceof DelegatingSdkApi) {
                SdkCallback callback = new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> params) {
                        // The anonymous callback captures the final call, so the asynchronous
                        // result goes back to the same SdkCall.
                        CallbackParamHandler.this.sendResultMap(params, call);
                    }
                };
                // The parameter value is cast to String; if the key is absent from the call
                // parameters, null is passed on to the query.
                UnionSdkManager.getInstance().queryPhoneNumber(call.getContext(), (String)call.getCallParams().get(decrypt_string.decrypt(new int[]{63311, 32, 63, 42, 33, 38, 43})), callback);
            } else {
                LOG.e(tag, decrypt_string.decrypt(new int[]{1650, 26, 19, 28, 22, 30, 23, 49, 19, 30, 30, 72, 82, 28, 29, 28, 82, 4, 27, 4, 29, 82, 2, 26, 29, 28, 23, 82, 28, 29, 6, 82, 1, 7, 2, 2, 29, 0, 6}));
                // The fallback map is built at once, so the caller still gets a result even though
                // no query runs.
                Map<String, String> params = new HashMap();
                params.put(decrypt_string.decrypt(new int[]{54094, 43, 60, 60, 13, 33, 42, 43}), decrypt_string.decrypt(new int[]{40686, 223}));
                params.put(decrypt_string.decrypt(new int[]{59070, 219, 204, 204, 247, 208, 216, 209}), decrypt_string.decrypt(new int[]{37501, 19, 18, 19, 93, 11, 20, 11, 18, 93, 13, 21, 18, 19, 24, 93, 19, 18, 9, 93, 14, 8, 13, 13, 18, 15, 9}));
                this.sendResultMap(params, call);
            }
        } catch (Throwable e) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{17543, 228, 230, 235, 235}), e);
        }

    }

    /**
     * Sends params to the call's callback; a Throwable thrown by the callback is logged and not
     * rethrown.
     */
    private void sendResultMap(Map<String, String> params, SdkCall call) {
        try {
            call.getCallback().onSdkResult(params);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{16974, 31, 59, 43, 60, 55, 30, 38, 33, 32, 43, 0, 59, 35, 6, 47, 32, 42, 34, 43, 60}), decrypt_string.decrypt(new int[]{64423, 195, 200, 228, 198, 203, 203, 197, 198, 196, 204}), e);
        }

    }
}
