/*
 * Each cache-action event is logged on the calling thread, and then its listener call is posted to
 * the main looper. The listener and handler are set once in the constructor and never cleared in
 * this class. The runnables still check the listener for null, which covers a null passed to the
 * constructor.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AidlCacheCallbacks;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher.ActionCallback;
import com.common.decrypt_string;

/**
 * Logs each cache action event, then forwards it to the listener on the main looper: success and
 * fail as such, the third event (ActionCallbackRouter's cancel) as cancel.
 */
public class ValidationCallbackStub extends AidlCacheCallbacks.ICacheCallback {
    /**
     * Assigned in the constructor and never reset here, so postToMain uses it directly, without
     * the lazy rebuild the other callback stubs need.
     */
    private Handler mainHandler;
    private ActionCallback listener;


    public ValidationCallbackStub(ActionCallback listener) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void onActionStart() throws RemoteException {
        LogUtils.debug(
                decrypt_string.decrypt(new int[]{20327, 36, 8, 10, 10, 8, 9, 35, 14, 6, 11, 8, 0, 43, 14, 20, 19, 2, 9, 2, 21, 46, 10, 23, 11}),
                decrypt_string.decrypt(new int[]{48579, 128, 172, 174, 174, 172, 173, 135, 170, 162, 175, 172, 164,
                        143, 170, 176, 183, 166, 173, 166, 177, 138, 174, 179, 175, 249, 227, 172, 173, 135, 170, 162,
                        175, 172, 164, 129, 183, 173, 154, 166, 176}));

        // The start event is forwarded as onCancel; listeners receive no separate start
        // notification.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onActionSuccess() throws RemoteException {
        // Logged before posting, so the log line appears even when the listener is null.
        LogUtils.debug(
                decrypt_string.decrypt(new int[]{4703, 28, 48, 50, 50, 48, 49, 27, 54, 62, 51, 48, 56, 19, 54, 44, 43, 58, 49, 58, 45, 22, 50, 47, 51}),
                decrypt_string.decrypt(new int[]{12943, 204, 224, 226, 226, 224, 225, 203, 230, 238, 227, 224, 232,
                        195, 230, 252, 251, 234, 225, 234, 253, 198, 226, 255, 227, 181, 175, 224, 225, 203, 230, 238,
                        227, 224, 232, 205, 251, 225, 193, 224}));

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    @Override
    public void onActionFail() throws RemoteException {
        // Logged before posting, so the log line appears even when the listener is null.
        LogUtils.debug(
                decrypt_string.decrypt(new int[]{29089, 226, 206, 204, 204, 206, 207, 229, 200, 192, 205, 206, 198, 237, 200, 210, 213, 196, 207, 196, 211, 232, 204, 209, 205}),
                decrypt_string.decrypt(new int[]{54294, 85, 121, 123, 123, 121, 120, 82, 127, 119, 122, 121, 113, 90,
                        127, 101, 98, 115, 120, 115, 100, 95, 123, 102, 122, 44, 54, 121, 120, 82, 127, 119, 122, 121,
                        113, 85, 119, 120, 117, 115, 122}));

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * All three events pass through here, so every listener call runs on the main looper in
     * posting order.
     */
    private void postToMain(Runnable run) {
        mainHandler.post(run);
    }
}
