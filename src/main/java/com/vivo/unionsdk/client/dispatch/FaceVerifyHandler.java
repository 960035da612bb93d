/*
 * Answers a face-verification request through the call's callback as a two-entry string map. A
 * DelegatingSdkApi client starts UnionSdkManager.queryFaceVerify, and its asynchronous result code
 * and cached time are passed to reportFaceVerifyResult. Any other client is answered at once with
 * result 2 and cached time 0 through the same method. Both methods catch every Throwable and log
 * it at debug level.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class FaceVerifyHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        try {
            if (client instanceof DelegatingSdkApi) {
                FaceVerifyCallback faceVerifyCallback = new FaceVerifyCallback() {
                    @Override
                    public void onGetFaceVerifyResult(int verifyResult, long cachedTime) {
                        // Captures the final call so the later result reaches the SdkCall that
                        // made the request.
                        FaceVerifyHandler.this.reportFaceVerifyResult(verifyResult, cachedTime, call);
                    }
                };
                UnionSdkManager.getInstance().queryFaceVerify(call.getContext(), faceVerifyCallback);
            } else {
                LOG.e(decrypt_string.decrypt(new int[]{18454, 71, 99, 115, 100, 111, 80, 119, 117, 115, 64, 115, 100, 127, 112, 111, 94, 119, 120, 114, 122, 115, 100}), decrypt_string.decrypt(new int[]{25881, 113, 120, 119, 125, 117, 124, 90, 120, 117, 117, 35, 57, 119, 118, 119, 57, 111, 112, 111, 118, 57, 105, 113, 118, 119, 124, 57, 119, 118, 109, 57, 106, 108, 105, 105, 118, 107, 109}));
                // Fixed fallback values, which reach the callback as the strings "2" and "0".
                this.reportFaceVerifyResult(2, 0L, call);
            }
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{62729, 88, 124, 108, 123, 112, 79, 104, 106, 108, 95, 108, 123, 96, 111, 112}), decrypt_string.decrypt(new int[]{32723, 176, 178, 191, 191}), e);
        }

    }

    /**
     * Turns both numbers into decimal strings by concatenation; for example, verifyResult 1 and
     * cachedTime 1500 become "1" and "1500". The map is newly built for each report.
     */
    private void reportFaceVerifyResult(int verifyResult, long cachedTime, SdkCall call) {
        try {
            Map<String, String> map = new HashMap();
            map.put(decrypt_string.decrypt(new int[]{38239, 45, 58, 43, 28, 48, 59, 58}), verifyResult + "");
            map.put(decrypt_string.decrypt(new int[]{34759, 179, 174, 170, 162}), cachedTime + "");
            call.getCallback().onSdkResult(map);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{6359, 134, 162, 178, 165, 174, 145, 182, 180, 178, 129, 178, 165, 190, 177, 174}), decrypt_string.decrypt(new int[]{33796, 96, 107, 71, 101, 104, 104, 102, 101, 103, 111}), e);
        }

    }
}
