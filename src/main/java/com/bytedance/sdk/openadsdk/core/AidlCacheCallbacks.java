package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder callbacks of the delegate actions: a callback registered under an action's key in
 * the process that holds the SDK's binders hears the action's outcome.
 */
public final class AidlCacheCallbacks {
    private AidlCacheCallbacks() {
    }

    /** One action's callback: started, succeeded or failed. */
    public abstract static class ICacheCallback extends Binder implements IInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public abstract void onActionStart() throws RemoteException;

        public abstract void onActionSuccess() throws RemoteException;

        public abstract void onActionFail() throws RemoteException;
    }
}
