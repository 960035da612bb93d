/*
 * Answers a channel query much as the phone-number handler does. A DelegatingSdkApi client calls
 * UnionSdkManager.queryMsChannel with only the context and relays its asynchronous result through
 * sendResultMap. Any other client gets an error log, an immediate map with two fixed entries, and
 * then a device report through ReportHelper.reportWithPackage with two more fixed entries. Every
 * Throwable in handle and in sendResultMap is caught and logged at debug level.
 */
package com.vivo.unionsdk.client.dispatch;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class SdkResultHandler implements SdkCallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // Tag shared by the error log and the debug log in handle.
        String TAG = decrypt_string.decrypt(new int[]{50814, 47, 11, 27, 12, 7, 51, 13, 61, 22, 31, 16, 16, 27, 18, 54, 31, 16, 26, 18, 27, 12});

        try {
            if (client instanceof DelegatingSdkApi) {
                SdkCallback callback = new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> params) {
                        // The captured final call makes sure the asynchronous result reaches the
                        // requesting SdkCall.
                        SdkResultHandler.this.sendResultMap(params, call);
                    }
                };
                UnionSdkManager.getInstance().queryMsChannel(call.getContext(), callback);
            } else {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{40018, 58, 51, 60, 54, 62, 55, 17, 51, 62, 62, 104, 114, 60, 61, 60, 114, 36, 59, 36, 61, 114, 34, 58, 61, 60, 55, 114, 60, 61, 38, 114, 33, 39, 34, 34, 61, 32, 38}));
                Map<String, String> params = new HashMap();
                params.put(decrypt_string.decrypt(new int[]{63796, 81, 70, 70, 119, 91, 80, 81}), decrypt_string.decrypt(new int[]{58922, 27}));
                params.put(decrypt_string.decrypt(new int[]{27352, 189, 170, 170, 145, 182, 190, 183}), decrypt_string.decrypt(new int[]{36418, 44, 45, 44, 98, 52, 43, 52, 45, 98, 50, 42, 45, 44, 39, 98, 44, 45, 54, 98, 49, 55, 50, 50, 45, 48, 54}));
                // The result is delivered before the device report. Because sendResultMap catches
                // its own Throwables, the report still runs if the callback throws.
                this.sendResultMap(params, call);
                Map<String, String> deviceReportParams = new HashMap();
                deviceReportParams.put(decrypt_string.decrypt(new int[]{61182, 149, 155, 135}), decrypt_string.decrypt(new int[]{31838, 106, 106, 108}));
                deviceReportParams.put(decrypt_string.decrypt(new int[]{48852, 166, 177, 167, 161, 184, 160}), decrypt_string.decrypt(new int[]{41054, 115, 111}));
                // Any Throwable from the report is caught by the outer catch, after the caller
                // already has its result.
                ReportHelper.reportWithPackage(deviceReportParams, call.getContext());
            }
        } catch (Throwable e) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{51338, 233, 235, 230, 230}), e);
        }

    }

    /**
     * Sends params to the call's callback and logs, rather than rethrows, anything it throws.
     */
    private void sendResultMap(Map<String, String> params, SdkCall call) {
        try {
            call.getCallback().onSdkResult(params);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{24457, 216, 252, 236, 251, 240, 196, 250, 202, 225, 232, 231, 231, 236, 229, 193, 232, 231, 237, 229, 236, 251}), decrypt_string.decrypt(new int[]{5572, 160, 171, 135, 165, 168, 168, 166, 165, 167, 175}), e);
        }

    }
}
