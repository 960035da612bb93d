package com.bytedance.sdk.openadsdk.core;

import android.os.IInterface;
import android.os.RemoteException;

/** Told once when a broadcast for its key arrives, with or without a message. */
public interface BroadcastCallback extends IInterface {
    void onBroadcast() throws RemoteException;

    void onBroadcastMessage(String message) throws RemoteException;
}
