package com.bytedance.sdk.openadsdk.core;

import android.os.IInterface;
import android.os.RemoteException;

/** The ad listener of one ad, told of its events from the process that shows the ad. */
public interface AdRegistryListener extends IInterface {
    void onShown() throws RemoteException;

    void onClicked() throws RemoteException;

    void onClosed() throws RemoteException;

    void onCompleted() throws RemoteException;

    void onFailed() throws RemoteException;

    void onReleased() throws RemoteException;
}
