package com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast;

import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.AidlCacheCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * The binder of the delegate actions' callbacks (AidlServiceProvider code 2): keeps one callback
 * per action key and hands it the action's outcome once (1 success, 2 fail, any other code
 * cancel, which the callback hears as its third method).
 */
public class ActionCallbackRouter extends BaseAidlStub {
    private static volatile ActionCallbackRouter instance;
    private final Map<String, AidlCacheCallbacks.ICacheCallback> callbacks = new HashMap<>();

    public static ActionCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (ActionCallbackRouter.class) {
                if (instance == null) {
                    instance = new ActionCallbackRouter();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerCallback(String key, AidlCacheCallbacks.ICacheCallback callback) throws RemoteException {
        if (key == null || callback == null) {
            return;
        }
        synchronized (callbacks) {
            callbacks.put(key, callback);
        }
    }

    @Override
    public void dispatchCallback(String key, int type) throws RemoteException {
        AidlCacheCallbacks.ICacheCallback callback;
        synchronized (callbacks) {
            callback = callbacks.remove(key);
        }
        if (callback == null) {
            return;
        }
        if (type == 1) {
            callback.onActionSuccess();
        } else if (type == 2) {
            callback.onActionFail();
        } else {
            callback.onActionStart();
        }
    }
}
