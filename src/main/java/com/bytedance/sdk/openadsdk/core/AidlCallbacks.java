package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A reward video's listener held across processes: the process that shows the video tells it of
 * the video's events under the ad's key.
 */
public interface AidlCallbacks extends IInterface {
    void onDestroy() throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdClick() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onVideoError() throws RemoteException;

    void onSkippedVideo() throws RemoteException;

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) throws RemoteException;

    void onRewardVerify(boolean rewardVerify, int rewardAmount, Bundle bundle) throws RemoteException;

    /** The local side of the listener, a Binder that the router holds. */
    abstract class IRewardCallback extends Binder implements AidlCallbacks {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
