package com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.AdRegistryListener;
import com.bytedance.sdk.openadsdk.core.AidlCallbacks;
import com.bytedance.sdk.openadsdk.core.AidlCacheCallbacks;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.BroadcastCallback;
import com.bytedance.sdk.openadsdk.core.BundleCallback;

/**
 * The local side of AdService: a Binder that answers for its own process. Each stub overrides the
 * calls it serves; the rest do nothing. asInterface hands back the stub behind a binder of this
 * process, and null for any other binder, as no cross-process proxy is built.
 */
public abstract class BaseAidlStub extends Binder implements AdService {
    private static final String DESCRIPTOR = AdService.class.getName();

    protected BaseAidlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AdService ? (AdService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerBroadcastCallback(String key, BroadcastCallback callback) throws RemoteException {
    }

    @Override
    public void broadcast(String key, String message) throws RemoteException {
    }

    @Override
    public void registerBundleCallback(String key, BundleCallback callback) throws RemoteException {
    }

    @Override
    public Bundle dispatchForBundle(String key, String event, Bundle bundle) throws RemoteException {
        return null;
    }

    @Override
    public void register(String key, AdRegistryListener listener) throws RemoteException {
    }

    @Override
    public void notifyEvent(String key, String event) throws RemoteException {
    }

    @Override
    public void registerCallback(String key, AidlCacheCallbacks.ICacheCallback callback) throws RemoteException {
    }

    @Override
    public void dispatchCallback(String key, int type) throws RemoteException {
    }

    @Override
    public void register(String key, AdEventListener listener) throws RemoteException {
    }

    @Override
    public void unregister(String key, AdEventListener listener) throws RemoteException {
    }

    @Override
    public void notifyEvent(String key, String event, long totalBytes, long curBytes, String fileName, String appName) throws RemoteException {
    }

    @Override
    public void registerAidlCallbacks(String key, AidlCallbacks callbacks) throws RemoteException {
    }

    @Override
    public void dispatchEvent(String key, String event, Bundle bundle) throws RemoteException {
    }
}
