package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the listeners for the phone number, ms channel, face verification and real-name queries.
 * Each field keeps at most one listener, so a newer registration replaces an older one.
 */
public class UnionSdkManager {
    private SdkCallback sdkCallback;

    private SdkCallback msChannelCallback;

    private FaceVerifyCallback faceVerifyCallback;

    private FillRealNameCallback fillRealNameCallback;

    Context context;

    public void handleFaceVerifyResult(int errorCode, long recordId) {
        String tag = decrypt_string.decrypt(new int[]{18182, 83, 104, 111, 105, 104, 75, 103, 104, 103, 97, 99, 116});
        try {
            // Without a registered listener the result is dropped. The listener is not cleared
            // after delivery, so later results reach the same one.
            if (faceVerifyCallback == null) {
                return;
            }

            LOG.d(tag, decrypt_string.decrypt(new int[]{43547, 116, 117, 92, 126, 111, 93, 122, 120, 126, 77, 126, 105, 114, 125, 98, 73, 126, 104, 110, 119, 111, 55, 59, 120, 116, 127, 126, 59, 38, 59}) + errorCode + decrypt_string.decrypt(new int[]{39824, 188, 176, 228, 249, 253, 245, 176, 173, 176}) + recordId);
            // Any Throwable from the listener is caught and logged, so it never reaches the code
            // that delivered the result.
            faceVerifyCallback.onGetFaceVerifyResult(errorCode, recordId);
        } catch (Throwable e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{47325, 178, 179, 154, 184, 169, 155, 188, 190, 184, 139, 184, 175, 180, 187, 164, 143, 184, 174, 168, 177, 169}), e);
        }
    }

    public void queryMsChannel(Context context, SdkCallback callback) {
        // The work runs inside a SafetyTask handed to ThreadUtils.runOnUiThread. All direct error
        // answers below are given from within that task.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Map<String, String> resultMap = new HashMap<String, String>();
                String msgKey = decrypt_string.decrypt(new int[]{59488, 5, 18, 18, 41, 14, 6, 15});
                String codeKey = decrypt_string.decrypt(new int[]{2015, 186, 173, 173, 156, 176, 187, 186});
                String tag = decrypt_string.decrypt(new int[]{44870, 19, 40, 47, 41, 40, 11, 39, 40, 39, 33, 35, 52});
                // Checked first because the report calls below need a context. With a null context
                // the caller still gets an error map when a callback is given.
                if (context == null) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{59422, 111, 107, 123, 108, 103, 83, 109, 93, 118, 127, 112, 112, 123, 114, 76, 123, 109, 107, 114, 106, 36, 62, 125, 113, 112, 106, 123, 102, 106, 62, 119, 109, 62, 112, 107, 114, 114}));
                    if (callback != null) {
                        resultMap.put(codeKey, decrypt_string.decrypt(new int[]{29956, 54}));
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{58903, 116, 120, 121, 99, 114, 111, 99, 55, 126, 100, 55, 121, 98, 123, 123}));
                        callback.onSdkResult(resultMap);
                    }
                    return;
                }
                boolean vivoMobile = Helpers.isVivoMobile();
                String detailKey = decrypt_string.decrypt(new int[]{18758, 52, 35, 53, 51, 42, 50});
                String reportValue = decrypt_string.decrypt(new int[]{34125, 121, 121, 127});
                String reportKey = decrypt_string.decrypt(new int[]{54617, 50, 60, 32});
                if (vivoMobile) {
                    // SDK 是否加载成功
                    if (UnionSdkManager.this.checkSdkReady(false)) {
                        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{47743, 18, 12, 60, 23, 30, 17, 17, 26, 19, 46, 10, 26, 13, 6}))) {
                            // Kept only when the command is actually sent. The failure branches
                            // answer the caller directly and leave this field unchanged.
                            msChannelCallback = callback;
                            QueryMsChannelCommand command = new QueryMsChannelCommand();
                            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                        } else {
                            LOG.e(tag, decrypt_string.decrypt(new int[]{15115, 122, 126, 110, 121, 114, 70, 120, 72, 99, 106, 101, 101, 110, 103, 89, 110, 120, 126, 103, 127, 49, 43, 104, 126, 121, 121, 110, 101, 127, 43, 126, 101, 98, 100, 101, 43, 106, 123, 96, 43, 101, 100, 127, 43, 120, 126, 123, 123, 100, 121, 127}));
                            if (callback != null) {
                                resultMap.put(codeKey, decrypt_string.decrypt(new int[]{25964, 88}));
                                resultMap.put(msgKey, decrypt_string.decrypt(new int[]{62386, 209, 199, 192, 192, 215, 220, 198, 146, 199, 220, 219, 221, 220, 146, 211, 194, 217, 146, 220, 221, 198, 146, 193, 199, 194, 194, 221, 192, 198}));
                                callback.onSdkResult(resultMap);
                            }

                            // Failure report for a missing client ability. The non-vivo branch
                            // below sends the same report key and value with a different detail.
                            HashMap<String, String> params = new HashMap<>();
                            params.put(reportKey, reportValue);
                            params.put(detailKey, decrypt_string.decrypt(new int[]{16621, 192, 223}));
                            ReportHelper.reportWithPackage(params, context);
                        }
                    } else {
                        // SDK not ready: the callback gets an error, but unlike the other failure
                        // branches no report is sent.
                        LOG.e(tag, decrypt_string.decrypt(new int[]{2892, 61, 57, 41, 62, 53, 1, 63, 15, 36, 45, 34, 34, 41, 32, 30, 41, 63, 57, 32, 56, 118, 108, 37, 63, 108, 34, 35, 56, 108, 37, 34, 37, 56}));
                        if (callback != null) {
                            resultMap.put(codeKey, decrypt_string.decrypt(new int[]{55961, 170}));
                            resultMap.put(msgKey, decrypt_string.decrypt(new int[]{52570, 52, 53, 46, 122, 51, 52, 51, 46}));
                            callback.onSdkResult(resultMap);
                        }
                    }
                } else {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{33529, 136, 140, 156, 139, 128, 180, 138, 186, 145, 152, 151, 151, 156, 149, 171, 156, 138, 140, 149, 141, 195, 217, 144, 138, 217, 151, 150, 141, 217, 143, 144, 143, 150, 217, 137, 145, 150, 151, 156}));
                    if (callback != null) {
                        resultMap.put(codeKey, decrypt_string.decrypt(new int[]{38634, 219}));
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{43517, 147, 146, 137, 221, 139, 148, 139, 146, 221, 141, 149, 146, 147, 152}));
                        callback.onSdkResult(resultMap);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put(reportKey, reportValue);
                    params.put(detailKey, decrypt_string.decrypt(new int[]{50103, 154, 134}));
                    ReportHelper.reportWithPackage(params, context);
                }
            }
        });
    }

    public void queryPhoneNumber(Context activityContext, String openId, SdkCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Map<String, String> resultMap = new HashMap<String, String>();
                String msgKey = decrypt_string.decrypt(new int[]{1652, 17, 6, 6, 61, 26, 18, 27});
                String codeKey = decrypt_string.decrypt(new int[]{29718, 115, 100, 100, 85, 121, 114, 115});
                String tag = decrypt_string.decrypt(new int[]{46392, 109, 86, 81, 87, 86, 117, 89, 86, 89, 95, 93, 74});
                // An empty openId is rejected the same way as a null context. The callback, if
                // given, gets an error map and no command is sent.
                if (activityContext == null || TextUtils.isEmpty(openId)) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{25188, 21, 17, 1, 22, 29, 52, 12, 11, 10, 1, 42, 17, 9, 54, 1, 23, 17, 8, 16, 94, 68, 7, 11, 10, 16, 1, 28, 16, 68, 11, 22, 68, 11, 20, 1, 10, 45, 0, 68, 13, 23, 68, 10, 17, 8, 8}));
                    if (callback != null) {
                        resultMap.put(codeKey, decrypt_string.decrypt(new int[]{64457, 251}));
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{4725, 22, 26, 27, 1, 16, 13, 1, 85, 28, 6, 85, 27, 0, 25, 25}));
                        callback.onSdkResult(resultMap);
                    }
                    return;
                }

                boolean vivoMobile = Helpers.isVivoMobile();
                String resultCode = decrypt_string.decrypt(new int[]{32644, 181});
                if (vivoMobile) {
                    // SDK init 是否成功
                    if (UnionSdkManager.this.checkSdkReady(false)) {
                        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{1403, 11, 19, 20, 21, 30, 53, 14, 22, 42, 14, 30, 9, 2}))) {
                            // The calling package must be registered in SdkRegistry. Otherwise the
                            // query ends here with an error, no command is sent and no callback is
                            // kept.
                            if (SdkRegistry.getInstance().getInfoByPackage(activityContext.getPackageName()) == null) {
                                LOG.e(tag, decrypt_string.decrypt(new int[]{65424, 225, 229, 245, 226, 233, 192, 248, 255, 254, 245, 222, 229, 253, 194, 245, 227, 229, 252, 228, 170, 176, 249, 227, 176, 254, 255, 228, 176, 252, 255, 247, 249, 254}));
                                if (callback != null) {
                                    resultMap.put(codeKey, decrypt_string.decrypt(new int[]{62967, 194}));
                                    resultMap.put(msgKey, decrypt_string.decrypt(new int[]{5884, 149, 143, 220, 146, 147, 136, 220, 144, 147, 155, 149, 146}));
                                    callback.onSdkResult(resultMap);
                                }
                                return;
                            }
                            // Stored only after every check has passed, so failed queries leave no
                            // pending callback. A second query sent before the answer arrives
                            // replaces this callback, and only the later caller receives
                            // deliverResult.
                            sdkCallback = callback;
                            QueryPhoneNumCommand command = new QueryPhoneNumCommand();
                            command.setOpenId(openId);
                            CommandClient.getInstance().sendCommandToServer(activityContext.getPackageName(), command);
                        } else {
                            LOG.e(tag, decrypt_string.decrypt(new int[]{34124, 61, 57, 41, 62, 53, 28, 36, 35, 34, 41, 2, 57, 33, 30, 41, 63, 57, 32, 56, 118, 108, 47, 57, 62, 62, 41, 34, 56, 108, 57, 34, 37, 35, 34, 108, 45, 60, 39, 108, 34, 35, 56, 108, 63, 57, 60, 60, 35, 62, 56}));
                            if (callback != null) {
                                resultMap.put(codeKey, decrypt_string.decrypt(new int[]{56304, 196}));
                                resultMap.put(msgKey, decrypt_string.decrypt(new int[]{21465, 186, 172, 171, 171, 188, 183, 173, 249, 172, 183, 176, 182, 183, 249, 184, 169, 178, 249, 183, 182, 173, 249, 170, 172, 169, 169, 182, 171, 173}));
                                callback.onSdkResult(resultMap);
                            }
                            // No activity is passed, so jumpToClient falls back to the top
                            // activity. resultCode is reused here as the unique id of the jump.
                            jumpToClient(null, resultCode);
                        }
                    } else {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{10195, 162, 166, 182, 161, 170, 131, 187, 188, 189, 182, 157, 166, 190, 129, 182, 160, 166, 191, 167, 233, 243, 186, 160, 243, 189, 188, 167, 243, 186, 189, 186, 167}));
                        if (callback != null) {
                            resultMap.put(codeKey, decrypt_string.decrypt(new int[]{39804, 79}));
                            resultMap.put(msgKey, decrypt_string.decrypt(new int[]{50114, 172, 173, 182, 226, 171, 172, 171, 182}));
                            callback.onSdkResult(resultMap);
                        }
                    }
                } else {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{57081, 136, 140, 156, 139, 128, 169, 145, 150, 151, 156, 183, 140, 148, 171, 156, 138, 140, 149, 141, 195, 217, 144, 138, 217, 151, 150, 141, 217, 143, 144, 143, 150, 217, 137, 145, 150, 151, 156}));
                    if (callback != null) {
                        // This is the same code value that the missing-ability branch above passes
                        // to jumpToClient.
                        resultMap.put(codeKey, resultCode);
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{64181, 219, 218, 193, 149, 195, 220, 195, 218, 149, 197, 221, 218, 219, 208}));
                        callback.onSdkResult(resultMap);
                    }
                }
            }
        });
    }

    // Hands the phone number query result to the pending callback once, then clears it.
    public void deliverResult(String status, String token, String budApiToken, String url) {
        try {
            if (sdkCallback == null) {
                return;
            }
            Map<String, String> resultMap = new HashMap<>();
            // The status entry is always present, even when null. The three optional entries below
            // are added only when non-empty, so a receiver must treat a missing key as no value.
            resultMap.put(decrypt_string.decrypt(new int[]{45521, 180, 163, 163, 146, 190, 181, 180}), status);
            if (!TextUtils.isEmpty(budApiToken)) {
                resultMap.put(decrypt_string.decrypt(new int[]{8570, 10, 18, 21, 20, 31, 37, 20, 15, 23}), budApiToken);
            }
            if (!TextUtils.isEmpty(url)) {
                resultMap.put(decrypt_string.decrypt(new int[]{27909, 117, 109, 106, 107, 96, 90, 100, 112, 113, 109}), url);
            }

            if (!TextUtils.isEmpty(token)) {
                resultMap.put(decrypt_string.decrypt(new int[]{31216, 149, 130, 130, 185, 158, 150, 159}), token);
            }
            sdkCallback.onSdkResult(resultMap);
            // The callback is cleared only after onSdkResult returns normally. If it throws,
            // control jumps to the catch and the callback stays pending for a later delivery.
            sdkCallback = null;
        } catch (Throwable e) {
            LOG.e(decrypt_string.decrypt(new int[]{386, 215, 236, 235, 237, 236, 207, 227, 236, 227, 229, 231, 240}), decrypt_string.decrypt(new int[]{33274, 149, 148, 189, 159, 142, 170, 146, 149, 148, 159, 180, 143, 151, 168, 159, 137, 143, 150, 142}), e);
        }
    }

    public void onIgnored(String rpkPath) {
    }

    /**
     * Opens the client page for the given unique id. With a null activity it uses the top activity
     * instead.
     */
    private void jumpToClient(Activity activity, String uniqueId) {
        if (activity == null) {
            activity = UnionSdkManager.getInstance().getTopActivity();
        }
        // Both the given and the fallback activity may be null or finishing. In either case no
        // jump is attempted and nothing is reported back.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String keyValue = String.valueOf(1006);
        map.put(decrypt_string.decrypt(new int[]{51450, 144, 165, 142, 131, 138, 159}), keyValue);
        map.put(decrypt_string.decrypt(new int[]{59444, 64, 77, 68, 81}), uniqueId);
        String jumpActivity = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{28578, 212, 203, 212, 205, 215, 204, 203, 205, 204, 152, 141, 141, 215, 204, 203, 205, 204, 140, 212, 203, 212, 205, 140, 193, 205, 207, 141, 205, 210, 199, 204, 200, 215, 207, 210}), map);
        // The same map is used to build the jump target's query string and is also passed along to
        // the jump call.
        JumpUtils.jumpToClientActivity(activity, jumpActivity, activity.getPackageName(), map);
    }

}
