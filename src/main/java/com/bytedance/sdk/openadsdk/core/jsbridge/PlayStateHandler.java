/*
 * Lets JavaScript play or pause an ad session through an asynchronous bridge task. register binds
 * a factory under one encoded name, so each call gets a new handler that weakly wraps the same
 * session. execute logs the arguments in debug mode, then reads an integer state: 1 plays, 2
 * pauses, and any other value does nothing, including 0 from an absent key. A collected session is
 * reported through deliverNullError; the other early exits return without delivering anything.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PlayStateHandler extends AbstractTask<JSONObject, JSONObject> {

    private WeakReference<AdSession> ownerRef;

    public static void register(final BridgeDispatcher dispatcher, final AdSession adCore) {
        // Each create() builds a new handler, but all of them capture the single session passed to
        // register.
        AbstractTask.Factory taskFactory = new AbstractTask.Factory() {
            @Override
            public AbstractTask create() {
                return new PlayStateHandler(adCore);
            }
        };

        dispatcher.register(decrypt_string.decrypt(new int[]{37726, 45, 54, 49, 41, 31, 46, 46, 26, 59, 42, 63, 55, 50, 17, 44, 14, 44, 55, 40, 63, 61, 39, 26, 55, 63, 50, 49, 57}), taskFactory);
    }

    public PlayStateHandler(AdSession adCore) {
         this.ownerRef = new WeakReference<>(adCore);
    }

    @Override
    protected void execute(JSONObject args, CallContext context) throws Exception {
        final boolean isDebug = AdSdkManager.getInstance().isDebugMode();

        final String TAG = decrypt_string.decrypt(new int[]{25666, 17, 42, 45, 53, 3, 50, 50, 6, 39, 54, 35, 43, 46, 13, 48, 18, 48, 43, 52, 35, 33, 59, 6, 43, 35, 46, 45, 37, 15, 39, 54, 42, 45, 38});

        if (isDebug) {
            // Null arguments are logged as a fixed placeholder string, so toString is never called
            // on null.
            LogUtils.info(TAG, decrypt_string.decrypt(new int[]{13348, 127, 110, 119, 102, 9, 118, 97, 117, 121, 4, 82, 65, 86, 87, 77, 75, 74, 30, 4, 23, 4, 64, 69, 80, 69, 25}) + (args != null ? args.toString() : decrypt_string.decrypt(new int[]{6982})));
        }

        if (ownerRef == null) {
            return;
        }
        AdSession adCore = ownerRef.get();
        if (adCore == null) {
            // This is the only exit here that reports an error to the caller; null arguments and a
            // null reference return silently.
            deliverNullError();
            return;
        }
        if (args == null) {
            return;
        }

        // 调用不同的播放状态api
        int status = args.optInt(decrypt_string.decrypt(new int[]{44742, 181, 174, 169, 177, 153, 162, 175, 167, 170, 169, 161, 153, 181, 178, 191, 170, 163}));
        // Each state change is logged whether or not debug mode is on, unlike the argument dump
        // above.
        if (status == 1) {
            adCore.play();
            LogUtils.info(TAG, decrypt_string.decrypt(new int[]{29517, 30, 37, 34, 58, 12, 61, 61, 9, 40, 57, 44, 36, 33, 2, 63, 29, 63, 36, 59, 44, 46, 52, 9, 36, 44, 33, 34, 42, 0, 40, 57, 37, 34, 41, 109, 62, 37, 34, 58, 12, 61, 61, 9, 40, 57, 44, 36, 33, 9, 36, 44, 33, 34, 42, 109}));
        } else if (status == 2) {
            adCore.pause();
            LogUtils.info(TAG, decrypt_string.decrypt(new int[]{2327, 68, 127, 120, 96, 86, 103, 103, 83, 114, 99, 118, 126, 123, 88, 101, 71, 101, 126, 97, 118, 116, 110, 83, 126, 118, 123, 120, 112, 90, 114, 99, 127, 120, 115, 55, 100, 127, 120, 96, 86, 103, 103, 71, 101, 126, 97, 118, 116, 110, 83, 126, 118, 123, 120, 112, 55}));
        }
    }

    @Override
    protected void onCancel() {

    }
}
