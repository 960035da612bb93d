/*
 * Handles a call by only logging an error with call.getCall() appended to a fixed message. The
 * client is ignored and nothing is sent to the call's callback.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class LogCallHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        // String concatenation means a null result from getCall() shows as "null" and does not
        // throw.
        String errMsg = decrypt_string.decrypt(new int[]{43418, 249, 251, 244, 189, 238, 186, 252, 243, 244, 254, 186, 242, 251, 244, 254, 246, 255, 232, 186, 252, 245, 232, 186, 249, 251, 246, 246, 160}) + call.getCall();
        LOG.e(decrypt_string.decrypt(new int[]{17032, 204, 237, 238, 233, 253, 228, 252, 192, 233, 230, 236, 228, 237, 250}), errMsg);
    }
}
