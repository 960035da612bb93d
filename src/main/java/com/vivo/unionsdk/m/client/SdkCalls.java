/*
 * Static wrappers that each issue one named request through SdkCall, with a Context, optional
 * string parameters and an optional result handler. Replies arrive as a string map, and each
 * wrapper turns the entries it reads into typed arguments for a typed callback, with fallback
 * values for entries it cannot use. reportGameTask is the only wrapper that checks its input
 * before sending, and it expects no reply. The class has no fields, so calls share no state and
 * need no order.
 */
package com.vivo.unionsdk.m.client;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkCalls {
    /**
     * Reports success only when the decoded flag entry parses as true, with false as the fallback,
     * so a missing flag leads to onGetRealNameInfoFailed; on success the other two entries become
     * a boolean with fallback false and an int with fallback 0.
     */
    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCall.newCall(decrypt_string.decrypt(new int[]{35952, 23, 21, 4, 34, 21, 17, 28, 62, 17, 29, 21, 57, 30, 22, 31})).withContext(activity).setCallback(new SdkCallback() {
            public void onSdkResult(Map<String, String> result) {
                if (Helpers.stringToBoolean(result.get(decrypt_string.decrypt(new int[]{17389, 158, 152, 142, 142, 136, 158, 158})), false)) {
                    callback.onGetRealNameInfoSucc(Helpers.stringToBoolean(result.get(decrypt_string.decrypt(new int[]{23286, 159, 133, 164, 147, 151, 154, 184, 151, 155, 147})), false), Helpers.stringToInt(result.get(decrypt_string.decrypt(new int[]{40403, 178, 180, 182})), 0));
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        }).call();
    }

    public static void updateDynamicShortcuts(Context context, boolean removeAll, final DynamicShortcutsCallback callback) {
        // removeAll goes out as the text of String.valueOf, so true becomes the string "true".
        SdkCall.newCall(decrypt_string.decrypt(new int[]{42634, 249, 239, 254, 206, 243, 228, 235, 231, 227, 233, 217, 226, 229, 248, 254, 233, 255, 254, 249})).withContext(context).setCallback(new SdkCallback() {
            public void onSdkResult(Map<String, String> result) {
                // The status code is parsed with fallback 0 before the null check, so a null
                // callback simply drops the parsed value.
                int code = Helpers.stringToInt(result.get(decrypt_string.decrypt(new int[]{16132, 119, 112, 101, 112, 113, 119})), 0);
                if (callback != null) {
                    callback.onDynamicShortcutsStatus(code);
                }
            }
        }).addParam(decrypt_string.decrypt(new int[]{58626, 116, 107, 113, 107, 96, 107, 110, 107, 118, 123}), String.valueOf(removeAll)).call();
    }

    public static void registerGameTaskListener(Context context, final GameTaskCallback gameTaskCallback) {
        // Registers a handler that may be invoked once per reported event rather than once per
        // call; each reply names its event type, task id and error code.
        SdkCall.newCall(decrypt_string.decrypt(new int[]{53962, 184, 175, 173, 163, 185, 190, 175, 184, 141, 171, 167, 175, 158, 171, 185, 161, 137, 171, 166, 166, 168, 171, 169, 161})).withContext(context).setCallback(new SdkCallback() {
            public void onSdkResult(Map<String, String> result) {
                String type = result.get(decrypt_string.decrypt(new int[]{9468, 155, 157, 145, 153, 168, 157, 143, 151, 175, 136, 157, 136, 137, 143}));
                String taskId = result.get(decrypt_string.decrypt(new int[]{30669, 185, 172, 190, 166, 132, 169}));
                // Map.get yields null for an absent key, so taskId may be null, while errorCode
                // falls back to 0.
                int errorCode = Helpers.stringToInt(result.get(decrypt_string.decrypt(new int[]{47652, 86, 65, 69, 87, 75, 74})), 0);
                if (gameTaskCallback == null) {
                    return;
                }
                // TextUtils.equals accepts null, so a reply without a type matches none of the
                // three constants and is ignored, as is any unknown type.
                if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{33784, 151, 150, 191, 153, 149, 157, 172, 153, 139, 147, 171, 140, 153, 138, 140}))) {
                    gameTaskCallback.onGameTaskStart(taskId);
                } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{2188, 227, 226, 203, 237, 225, 233, 216, 237, 255, 231, 202, 237, 229, 224}))) {
                    gameTaskCallback.onGameTaskFail(taskId, errorCode);
                } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{6703, 64, 65, 104, 78, 66, 74, 123, 78, 92, 68, 106, 65, 75}))) {
                    gameTaskCallback.onGameTaskEnd(taskId, errorCode);
                }
            }
        }).call();
    }

    /**
     * Sends a task report with no reply handler; each failed check below logs under tag and
     * returns before any request is built.
     */
    public static void reportGameTask(Context context, GameTaskInfo gameTaskInfo) {
        String method = decrypt_string.decrypt(new int[]{46875, 116, 117, 92, 122, 118, 126, 79, 122, 104, 112, 85, 116, 111, 114, 125, 98});
        String tag = decrypt_string.decrypt(new int[]{42414, 253, 202, 197, 237, 207, 194, 194, 239, 202, 207, 222, 218, 203, 220});
        if (gameTaskInfo == null) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{62560, 15, 14, 39, 1, 13, 5, 52, 1, 19, 11, 46, 15, 20, 9, 6, 25, 64, 5, 18, 18, 15, 18, 90, 64, 9, 14, 6, 15, 64, 9, 19, 64, 14, 21, 12, 12}));
            return;
        }
        // The checks run in this order: info, then id, type and status must each be non-empty, so
        // the first bad field is the only one logged.
        String id = gameTaskInfo.getId();
        if (TextUtils.isEmpty(id)) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{31964, 179, 178, 155, 189, 177, 185, 136, 189, 175, 183, 146, 179, 168, 181, 186, 165, 252, 185, 174, 174, 179, 174, 230, 252, 181, 184, 252, 181, 175, 252, 185, 177, 172, 168, 165}));
            return;
        }
        String type = gameTaskInfo.getType();
        if (TextUtils.isEmpty(type)) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{2944, 239, 238, 199, 225, 237, 229, 212, 225, 243, 235, 206, 239, 244, 233, 230, 249, 160, 229, 242, 242, 239, 242, 186, 160, 244, 249, 240, 229, 160, 233, 243, 160, 229, 237, 240, 244, 249}));
            return;
        }
        String status = gameTaskInfo.getStatus();
        if (TextUtils.isEmpty(status)) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{7491, 44, 45, 4, 34, 46, 38, 23, 34, 48, 40, 13, 44, 55, 42, 37, 58, 99, 38, 49, 49, 44, 49, 121, 99, 48, 55, 34, 55, 54, 48, 99, 42, 48, 99, 38, 46, 51, 55, 58}));
            return;
        }
        // For one particular type value, remind times are also required: null is rejected, and a
        // length above 20 is rejected, so 20 entries pass and 21 fail.
        if (decrypt_string.decrypt(new int[]{3729, 162}).equals(gameTaskInfo.getType())) {
            if (gameTaskInfo.getRemindTimes() == null) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{20077, 2, 3, 42, 12, 0, 8, 57, 12, 30, 6, 35, 2, 25, 4, 11, 20, 77, 2, 11, 11, 1, 4, 3, 8, 77, 3, 2, 25, 4, 11, 20, 77, 8, 31, 31, 2, 31, 87, 77, 31, 8, 0, 4, 3, 9, 57, 4, 0, 8, 30, 77, 4, 30, 77, 3, 24, 1, 1}));
                return;
            } else if (gameTaskInfo.getRemindTimes().length > 20) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{13681, 30, 31, 54, 16, 28, 20, 37, 16, 2, 26, 63, 30, 5, 24, 23, 8, 81, 30, 23, 23, 29, 24, 31, 20, 81, 31, 30, 5, 24, 23, 8, 81, 20, 3, 3, 30, 3, 75, 81, 3, 20, 28, 24, 31, 21, 37, 24, 28, 20, 2, 81, 24, 2, 81, 28, 30, 3, 20, 81, 5, 25, 16, 31, 81, 67, 65}));
                return;
            }
        }
        // The try covers building the JSON values and the call itself; any exception is logged
        // with the method name instead of reaching the caller.
        try {
            // Numeric fields are sent via String.valueOf; remind times go out as a JSON array
            // string and extra params as a JSON object string, and both use the same encoded
            // fallback constant when they are null or empty.
            SdkCall.newCall(method).withContext(context).addParam(decrypt_string.decrypt(new int[]{55161, 16, 29}), gameTaskInfo.getId()).addParam(decrypt_string.decrypt(new int[]{4690, 38, 43, 34, 55}), gameTaskInfo.getType()).addParam(decrypt_string.decrypt(new int[]{44086, 69, 66, 87, 66, 67, 69}), gameTaskInfo.getStatus()).addParam(decrypt_string.decrypt(new int[]{64998, 150, 148, 137, 129, 148, 131, 149, 149}), String.valueOf(gameTaskInfo.getProgress())).addParam(decrypt_string.decrypt(new int[]{48050, 209, 199, 192, 192, 215, 220, 198, 226, 211, 192, 198}), String.valueOf(gameTaskInfo.getCurrentPart())).addParam(decrypt_string.decrypt(new int[]{4981, 1, 26, 1, 20, 25, 37, 20, 7, 1}), String.valueOf(gameTaskInfo.getTotalPart())).addParam(decrypt_string.decrypt(new int[]{17176, 116, 125, 126, 108, 76, 113, 117, 125}), String.valueOf(gameTaskInfo.getLeftTime())).addParam(decrypt_string.decrypt(new int[]{36674, 48, 39, 47, 43, 44, 38, 22, 43, 47, 39, 49}), (gameTaskInfo.getRemindTimes() == null || gameTaskInfo.getRemindTimes().length <= 0) ? decrypt_string.decrypt(new int[]{40524}) : new JSONArray(gameTaskInfo.getRemindTimes()).toString()).addParam(decrypt_string.decrypt(new int[]{15087, 138, 151, 155, 157, 142, 191, 142, 157, 142, 130, 156}), (gameTaskInfo.getExtraParams() == null || gameTaskInfo.getExtraParams().isEmpty()) ? decrypt_string.decrypt(new int[]{40524}) : new JSONObject(gameTaskInfo.getExtraParams()).toString()).call();
        } catch (Exception e) {
            LOG.e(tag, method, e);
        }
    }

    public static void startFaceVerify(Context context, final FaceVerifyCallback callback) {
        // Unlike the wrappers above, the call is wrapped in a try so a failure while building or
        // dispatching it is only logged.
        String method = decrypt_string.decrypt(new int[]{31004, 109, 105, 121, 110, 101, 90, 125, 127, 121, 74, 121, 110, 117, 122, 101, 78, 121, 111, 105, 112, 104});
        try {
            SdkCall.newCall(method).withContext(context).setCallback(new SdkCallback() {
                public void onSdkResult(Map<String, String> result) {
                    long timeStamp;
                    int ret;
                    // Both raw entries are read first; either may be null when its key is absent
                    // from the map.
                    String resultStr = result.get(decrypt_string.decrypt(new int[]{51970, 112, 103, 118, 65, 109, 102, 103}));
                    String timeStampStr = result.get(decrypt_string.decrypt(new int[]{50415, 155, 134, 130, 138}));
                    String message = decrypt_string.decrypt(new int[]{25620, 123, 122, 71, 112, 127, 70, 113, 103, 97, 120, 96});
                    String tag = decrypt_string.decrypt(new int[]{20201, 186, 141, 130, 170, 136, 133, 133, 168, 141, 136, 153, 157, 140, 155});
                    // The timestamp falls back to 0 when its entry is missing or fails
                    // Long.parseLong, for example "abc", and the parse error is logged.
                    if (timeStampStr != null) {
                        try {
                            timeStamp = Long.parseLong(timeStampStr);
                        } catch (Exception e) {
                            LOG.e(tag, message, e);
                            timeStamp = 0;
                        }
                    } else {
                        timeStamp = 0;
                    }
                    // falls back to 2 when the result is missing or not a number
                    if (resultStr != null) {
                        try {
                            ret = Integer.parseInt(resultStr);
                        } catch (Exception e2) {
                            LOG.e(tag, message, e2);
                            ret = 2;
                        }
                    } else {
                        ret = 2;
                    }
                    // The callback still runs when parsing failed, receiving the fallback values 2
                    // and 0 instead of an error signal.
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(ret, timeStamp);
                    }
                }
            }).call();
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{33888, 51, 4, 11, 35, 1, 12, 12, 33, 4, 1, 16, 20, 5, 18}), method, e);
        }
    }

    /**
     * Forwards the raw reply map unchanged; the inner handler adds a null guard so that a null
     * caller callback is never dereferenced.
     */
    public static void callSdk(Context context, final SdkCallback callback) {
        try {
            SdkCall.newCall(decrypt_string.decrypt(new int[]{25386, 91, 95, 79, 88, 83, 103, 89, 105, 66, 75, 68, 68, 79, 70, 120, 79, 89, 95, 70, 94})).withContext(context).setCallback(new SdkCallback() {
                public void onSdkResult(Map<String, String> result) {
                    if (callback != null) {
                        callback.onSdkResult(result);
                    }
                }
            }).call();
        } catch (Exception e) {
            // Failures while building or dispatching this call are logged rather than thrown, so
            // the caller gets no result and no exception.
            LOG.e(decrypt_string.decrypt(new int[]{58162, 97, 86, 89, 113, 83, 94, 94, 115, 86, 83, 66, 70, 87, 64}), decrypt_string.decrypt(new int[]{2188, 253, 249, 233, 254, 245, 193, 255, 207, 228, 237, 226, 226, 233, 224, 197, 226, 234, 227, 222, 233, 255, 249, 224, 248}), e);
        }
    }
}
