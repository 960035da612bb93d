/*
 * Forwards reward-video ad events from the IRewardCallback stub to an IRewardAdListener, posting
 * each one to the main looper. Each runnable reads the listener into a local and calls it only
 * when it is non-null, so events after onDestroy are silently dropped. onDestroy calls release(),
 * which clears both the listener and the handler, and getMainHandler recreates the handler when
 * the next event arrives. The Bundle form of onRewardVerify is gated by a version check and
 * guarded against listeners that lack that method.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AidlCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.common.decrypt_string;

public class RewardCallbackStub extends AidlCallbacks.IRewardCallback {
    private IRewardAdListener listener;

    // 用于主线程执行
    private Handler mainHandler;

    public RewardCallbackStub(IRewardAdListener cb) {
        mainHandler = new Handler(Looper.getMainLooper());
        listener = cb;
    }

    /**
     * Private, so it is reached only through onDestroy. Nulling the handler field does not remove
     * runnables already queued on the looper; they run later and find the null listener.
     */
    private void release() {
        listener = null;
        mainHandler = null;
    }

    /**
     * Rebuilds the handler after release(), so a late event never posts through a null field.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void onDestroy() throws RemoteException {
        release();
    }

    @Override
    public void onAdShow() throws RemoteException {
        // Posting keeps listener calls on the main looper, in the order they are posted, whatever
        // thread delivers the event.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                if (itemCacheListener != null) {
                    itemCacheListener.onAdShow();
                }
            }
        });
    }

    @Override
    public void onAdClick() throws RemoteException {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                if (itemCacheListener != null) {
                    itemCacheListener.onAdClick();
                }
            }
        });
    }

    @Override
    public void onAdClose() throws RemoteException {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                if (itemCacheListener != null) {
                    itemCacheListener.onAdClose();
                }
            }
        });
    }

    @Override
    public void onVideoComplete() throws RemoteException {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                // Same null guard as the other events, written without braces, so only the next
                // statement is conditional.
                if (itemCacheListener != null)
                    itemCacheListener.onVideoComplete();

            }
        });
    }

    @Override
    public void onVideoError() throws RemoteException {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                if (itemCacheListener != null) {
                    itemCacheListener.onVideoError();
                }
            }
        });
    }

    @Override
    public void onSkippedVideo() throws RemoteException {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                if (itemCacheListener != null) {
                    itemCacheListener.onSkippedVideo();
                }
            }
        });
    }

    @Override
    public void onRewardVerify(final boolean rewardVerify, final int rewardAmount, final String rewardName, final int code, final String msg) throws RemoteException {
        // Reward flag, amount, name, code and message are captured as finals and passed through
        // unchanged; no check on the values is made here.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                if (itemCacheListener != null) {
                    itemCacheListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, msg);
                }
            }
        });
    }

    @Override
    public void onRewardVerify(final boolean rewardVerify, final int rewardAmount, final Bundle bundle) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IRewardAdListener itemCacheListener = listener;
                // 低版本的监听器可能未实现该方法
                if (itemCacheListener != null && SdkConstants.version >= 4400) {
                    try {
                        // A listener class built against an interface that lacks this overload
                        // throws AbstractMethodError only at call time. Catching it here keeps the
                        // main looper running; the event is logged and lost.
                        itemCacheListener.onRewardVerify(rewardVerify, rewardAmount, bundle);
                    } catch (AbstractMethodError e2) {
                        Log.e(decrypt_string.decrypt(new int[]{63548, 110, 89, 75, 93, 78, 88, 106, 85, 88, 89, 83, 112, 85, 79, 72, 89, 82, 89, 78, 117, 81, 76, 80}), decrypt_string.decrypt(new int[]{20725,
                                154, 155, 167, 144, 130, 148, 135, 145, 180, 135, 135, 156, 131, 144, 145, 213, 79839, 68459, 74565, 110580}));
                    }
                }
            }
        });
    }
}
