package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface that the SDK's processes share: keyed callbacks are registered in the
 * process that holds the binder, and events for a key are sent to them from any process.
 */
public interface AdService extends IInterface {
    void registerBroadcastCallback(String key, BroadcastCallback callback) throws RemoteException;

    void broadcast(String key, String message) throws RemoteException;

    void registerBundleCallback(String key, BundleCallback callback) throws RemoteException;

    Bundle dispatchForBundle(String key, String event, Bundle bundle) throws RemoteException;

    void register(String key, AdRegistryListener listener) throws RemoteException;

    void notifyEvent(String key, String event) throws RemoteException;

    void registerCallback(String key, AidlCacheCallbacks.ICacheCallback callback) throws RemoteException;

    /** Hands an action's outcome to the callback under key: 1 success, 2 fail, 3 cancel. */
    void dispatchCallback(String key, int type) throws RemoteException;
}
