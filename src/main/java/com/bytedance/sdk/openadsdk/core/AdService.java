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

    /** Adds a download listener under an ad's key; several may share a key. */
    void register(String key, AdEventListener listener) throws RemoteException;

    /** Drops the download listeners under key. */
    void unregister(String key, AdEventListener listener) throws RemoteException;

    /** Tells the download listeners under key of a download event, with its sizes and names. */
    void notifyEvent(String key, String event, long totalBytes, long curBytes, String fileName, String appName) throws RemoteException;

    /** Puts a reward video's listener under an ad's key, in place of an earlier one. */
    void registerAidlCallbacks(String key, AidlCallbacks callbacks) throws RemoteException;

    /** Tells the reward video listener under key of an event; bundle carries its values. */
    void dispatchEvent(String key, String event, Bundle bundle) throws RemoteException;
}
