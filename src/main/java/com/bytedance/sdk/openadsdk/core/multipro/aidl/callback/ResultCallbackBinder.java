package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Binder;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.BroadcastCallback;
import com.bytedance.sdk.openadsdk.core.util.CallbackDispatcher;

/**
 * Holds a dispatcher callback in the broadcast registry: a broadcast without a message is its
 * success, one with a message its result.
 */
public class ResultCallbackBinder extends Binder implements BroadcastCallback {
    private final CallbackDispatcher.ResultCallback callback;

    public ResultCallbackBinder(CallbackDispatcher.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBroadcast() {
        callback.onSuccess();
    }

    @Override
    public void onBroadcastMessage(String message) {
        callback.onResult(message);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
