package com.bytedance.sdk.openadsdk.core.multipro.aidl;

import android.content.Context;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.ActionCallbackRouter;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.CallbackBroadcaster;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.EventCallbackRegistry;

/**
 * Hands out the SDK's binders by code. The binders live in this process: code 2 is the delegate
 * actions' callback binder, code 3 the download listeners' registry, code 4 the broadcast binder;
 * a code that no binder serves gives null.
 */
public class AidlServiceProvider {
    private static volatile AidlServiceProvider instance;
    private AidlServiceProvider() {
    }

    public static AidlServiceProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (AidlServiceProvider.class) {
                if (instance == null) {
                    instance = new AidlServiceProvider();
                }
            }
        }
        return instance;
    }

    public IBinder getBinder(int code) {
        switch (code) {
            case 2:
                return ActionCallbackRouter.getInstance();
            case 3:
                return EventCallbackRegistry.getInstance();
            case 4:
                return CallbackBroadcaster.getInstance();
            default:
                return null;
        }
    }
}
