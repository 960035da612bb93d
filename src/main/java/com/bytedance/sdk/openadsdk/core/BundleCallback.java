package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Answers a keyed request with a Bundle. */
public interface BundleCallback extends IInterface {
    Bundle requestBundle(int type) throws RemoteException;
}
