package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A download listener of one ad held across processes: the process that downloads tells it of the
 * download's progress under the ad's key.
 */
public interface AdEventListener extends IInterface {
    void onDownloadStart() throws RemoteException;

    void onDownloadProgress(long totalBytes, long curBytes, String fileName, String appName) throws RemoteException;

    void onDownloadPaused(long totalBytes, long curBytes, String fileName, String appName) throws RemoteException;

    void onDownloadFailed(long totalBytes, long curBytes, String fileName, String appName) throws RemoteException;

    void onDownloadFinished(long totalBytes, String fileName, String appName) throws RemoteException;

    void onInstalled(String fileName, String appName) throws RemoteException;

    /** The local side of the listener, a Binder that the registry holds. */
    abstract class IAdEventCallback extends Binder implements AdEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
