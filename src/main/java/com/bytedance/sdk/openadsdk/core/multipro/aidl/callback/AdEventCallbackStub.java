/*
 * Receives download and install events through the IAdEventCallback stub and replays each one on
 * the main looper to a DownloadListener2. Each event method first skips posting when the listener
 * is already gone. The posted runnable then reads the volatile listener again, because release()
 * may clear it between posting and running. release() also drops the handler, and getMainHandler
 * builds a new one on demand, so events that arrive after release are still accepted and then
 * dropped by the null check.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.common.decrypt_string;

public class AdEventCallbackStub extends AdEventListener.IAdEventCallback {
    /**
     * Volatile so that a release() on one thread is seen both by the calling thread's checks and
     * by the main-looper runnables.
     */
    private volatile DownloadListener2 listener;

    // 用于主线程执行
    private Handler mainHandler;

    public AdEventCallbackStub(DownloadListener2 listener) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    /**
     * Lazily recreates the main-looper handler after release() has set it to null.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void onDownloadStart() throws RemoteException {
        if (listener == null) {
            return;
        }

        // The runnable copies the field into a local, so the null check and the call use the same
        // reference even if release() runs in between.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener2 itemCacheListener = listener;
                if (!isListenerSet(itemCacheListener)) {
                    return;
                }
                itemCacheListener.onDownloadStart();
            }
        });
    }

    @Override
    public void onDownloadProgress(final long totalBytes, final long curBytes, final String fileName, final String appName) throws RemoteException {
        if (listener == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener2 itemCacheListener = listener;
                if (!isListenerSet(itemCacheListener)) {
                    return;
                }
                itemCacheListener.onDownloadProgress(totalBytes, curBytes, fileName, appName);
            }
        });
    }

    @Override
    public void onDownloadPaused(final long totalBytes, final long curBytes, final String fileName, final String appName) throws RemoteException {
        if (listener == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener2 itemCacheListener = listener;
                if (!isListenerSet(itemCacheListener)) {
                    return;
                }
                itemCacheListener.onDownloadPaused(totalBytes, curBytes, fileName, appName);
            }
        });
    }

    @Override
    public void onDownloadFailed(final long totalBytes, final long curBytes, final String fileName, final String appName) throws RemoteException {
        if (listener == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener2 itemCacheListener = listener;
                if (!isListenerSet(itemCacheListener)) {
                    return;
                }
                itemCacheListener.onDownloadFailed(totalBytes, curBytes, fileName, appName);
            }
        });
    }

    @Override
    public void onDownloadFinished(final long totalBytes, final String fileName, final String appName) throws RemoteException {
        if (listener == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener2 itemCacheListener = listener;
                if (!isListenerSet(itemCacheListener)) {
                    return;
                }
                itemCacheListener.onDownloadFinished(totalBytes, fileName, appName);
            }
        });
    }

    @Override
    public void onInstalled(final String fileName, final String appName) throws RemoteException {
        if (listener == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener2 itemCacheListener = listener;
                if (!isListenerSet(itemCacheListener)) {
                    return;
                }
                // 为空时使用默认值
                String fallback = decrypt_string.decrypt(new int[]{21737});
                // Null names are replaced by one fixed fallback string, so the listener never
                // receives null here. The other event methods pass names through as they are.
                String safeFileName = fileName != null ? fileName : fallback;
                String safeAppName = appName != null ? appName : fallback;
                itemCacheListener.onInstalled(safeFileName, safeAppName);
            }
        });
    }

    /**
     * After this, runnables already queued find a null listener and return, and new events are
     * dropped before posting.
     */
    public void release() {
        listener = null;
        mainHandler = null;
    }

    private boolean isListenerSet(DownloadListener2 itemCacheListener) {
        return itemCacheListener != null;
    }
}
