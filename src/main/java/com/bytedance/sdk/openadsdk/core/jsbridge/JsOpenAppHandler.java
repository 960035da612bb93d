/*
 * Handles an asynchronous bridge request to open a target through RequestManager and sends a JSON
 * status back. The dispatcher gets a factory, so each call runs a fresh task that holds the
 * session weakly, and onCancel drops that reference. execute validates the request and hands off
 * to openWithCallback. If the live status is already 2, openWithCallback checks the target
 * directly; otherwise it calls requestLive and lets the callback finish. After that hand-off,
 * results leave through deliverResult with a status key, and showError logs and toasts every
 * status other than 1.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.widget.Toast;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.live.RequestManager;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsOpenAppHandler extends AbstractTask<JSONObject, JSONObject> {

    private WeakReference<AdSession> controller;

    public JsOpenAppHandler(final AdSession controller) {
        super();
        this.controller = new WeakReference<>(controller);
    }

    public static void register(final BridgeDispatcher controller, final AdSession session) {
        controller.register(decrypt_string.decrypt(new int[]{25635, 78, 66, 79, 79, 119, 76, 83, 65, 66, 81, 96, 79, 74, 64, 72}), new AbstractTask.Factory() {

            @Override
            public AbstractTask create() {
                return new JsOpenAppHandler(session);
            }
        });
    }

    @Override
    protected void execute(final JSONObject jsonObject, CallContext context) throws Exception {
        // In debug mode the raw request is logged before any validation, with a fixed placeholder
        // when it is null.
        if (AdSdkManager.getInstance().isDebugMode()) {
            String message = decrypt_string.decrypt(new int[]{2787, 184, 169, 176, 161, 206, 177, 166, 178, 190, 195, 142, 130, 143, 143, 183, 140, 147, 129, 130, 145, 160, 143, 138, 128, 136, 217, 195, 135, 130, 151, 130, 222}) + (jsonObject != null ? jsonObject.toString() : decrypt_string.decrypt(new int[]{16916}));
            LogUtils.debug(decrypt_string.decrypt(new int[]{30282, 7, 43, 38, 38, 30, 37, 58, 8, 43, 56, 9, 38, 35, 41, 33, 7, 47, 62, 34, 37, 46}), message);
        }
        // The reference becomes null only in onCancel, and the task then ends without delivering
        // anything.
        if (controller == null) {
            return;
        }
        AdSession session = controller.get();
        // A collected session or a null request is reported through deliverNullError, not through
        // a status object.
        if (session == null || jsonObject == null) {
            deliverNullError();
            return;
        }
        String target = jsonObject.optString(decrypt_string.decrypt(new int[]{17973, 70, 86, 93, 80, 88, 84}));

        // optString returns an empty string for an absent key, so a missing target and an empty
        // one both end here.
        if (target.isEmpty()) {
            deliverNullError();
            return;
        }

        // The flag defaults to false and is passed unchanged to requestLive.
        boolean liveFlag = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{2217, 218, 208, 199, 202, 246, 200, 220, 221, 193}), false);

        openWithCallback(target, liveFlag);
    }

    /**
     * 进行回调操作
     */
    private void openWithCallback(final String target, boolean liveFlag) throws JSONException {
        final JSONObject result = new JSONObject();
        int liveStatus = RequestManager.getInstance().getLiveStatus();
        // Live status 2 skips the request step and goes straight to checking the target.
        if (2 == liveStatus) {
            fillResult(target, result);
            return;
        }
        // The callback always ends in one deliverResult. A parsed value of 1 goes through fillResult.
        // A non-map, a missing key, a non-string or an unparsable value all fall through to status
        // -1.
        int status = RequestManager.getInstance().requestLive(new LiveCallback() {
            @Override
            protected void onResult(Object obj) {
                String key = decrypt_string.decrypt(new int[]{48529, 242, 254, 245, 244});
                if ((obj instanceof Map) && ((Map) obj).containsKey(key)) {
                    Object status = ((Map)obj).get(key);
                    if (status instanceof String) {
                        try {
                            // Example: the string 3 parses to 3. It is stored as the status,
                            // reported through showError and delivered.
                            int s = Integer.parseInt((String)status);
                            if (1 == s) {
                                JsOpenAppHandler.this.fillResult(target, result);
                                return;
                            }
                            try {
                                result.putOpt(key, s);
                            } catch (JSONException e) {

                            }
                            JsOpenAppHandler.this.showError(s,decrypt_string.decrypt(new int[]{36590, 126310, 125357, 120799, 66507}));
                            JsOpenAppHandler.this.deliverResult(result);
                            return;
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                try {
                    result.putOpt(key, -1);
                } catch (JSONException e) {
                }
                JsOpenAppHandler.this.showError(-1,decrypt_string.decrypt(new int[]{36590, 126310, 125357, 120799, 66507}));
                JsOpenAppHandler.this.deliverResult(result);
            }
        },liveFlag);
        // The synchronous return of requestLive becomes the status here. Only 1 leaves delivery to
        // the callback; any other value is reported at once. For example, a return of 0 stores
        // status 0, shows the error and delivers immediately.
        result.putOpt(decrypt_string.decrypt(new int[]{8987, 120, 116, 127, 126}), status);
        if (status != 1) {
            showError(status,decrypt_string.decrypt(new int[]{61340, 101883, 92112, 101396, 100575, 112301, 90809}));
            deliverResult(result);
        }
    }

    /**
     * 填充结果
     */
    private void fillResult(String target, JSONObject result) {
        // The value from checkLive becomes the delivered status, and 1 is the only value delivered
        // without an error toast.
        int status = RequestManager.getInstance().checkLive(target);
        String key = decrypt_string.decrypt(new int[]{55251, 176, 188, 183, 182});
        try {
            result.putOpt(key, status);
        } catch (JSONException e) {
        }

        if (status != 1) {
            showError(status,decrypt_string.decrypt(new int[]{36641, 82, 66, 73, 68, 76, 64, 1, 67266, 125105, 120336, 66052}));
        }

        deliverResult(result);
    }

    /**
     * 显示错误
     */
    private void showError(int status, String message) {
        // The log line joins fixed text, the numeric status and the given message. The toast shows
        // fixed text only, so the status appears only in the log.
        String msg = decrypt_string.decrypt(new int[]{43663, 236, 224, 235, 234, 175, 178, 175}) + status + decrypt_string.decrypt(new int[]{60281, 85, 89, 20, 10, 30, 89, 68, 89}) + message;
        LogUtils.error(decrypt_string.decrypt(new int[]{37474, 47, 3, 14, 14, 54, 13, 18, 32, 3, 16, 33, 14, 11, 1, 9, 47, 7, 22, 10, 13, 6}), msg);
        Toast.makeText(AdSdkContext.getContext(), decrypt_string.decrypt(new int[]{5203, 83705, 83656, 83699, 105262, 88702, 125791, 106404, 93790, 82013, 83422, 106374}), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCancel() {
        // With the reference cleared, a later execute on this task returns early without
        // delivering.
        controller = null;
    }
}
