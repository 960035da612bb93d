package com.ss.android.socialbase.downloader.utils;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadEventListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Calls the listener method that belongs to a status on each listener of a set.
 */
public class ListenerDispatcher {

    public static void dispatch(int status, SparseArray<IDownloadListener> listeners, boolean enabled,
                                DownloadInfo info, BaseException e) {
        if (!enabled || listeners == null || listeners.size() == 0) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            IDownloadListener listener = listeners.valueAt(i);
            if (listener != null) {
                notifyOne(status, listener, info, e);
            }
        }
    }

    private static void notifyOne(int status, IDownloadListener listener, DownloadInfo info, BaseException e) {
        switch (status) {
            case 1 -> listener.onPrepare(info);
            case 2 -> listener.onStart(info);
            case 6 -> listener.onFirstStart(info);
            case 4 -> listener.onProgress(info);
            case -2 -> listener.onPause(info);
            case -3 -> listener.onSuccessed(info);
            case -6 -> listener.onFirstSuccess(info);
            case -1 -> listener.onFailed(info, e);
            case -4 -> listener.onCanceled(info);
            case 5 -> listener.onRetry(info, e);
            case 7 -> listener.onRetryDelay(info, e);
            case -7 -> listener.onIntercept(info);
            case 11 -> {
                if (listener instanceof IDownloadEventListener) {
                    ((IDownloadEventListener) listener).onDownloadEvent(info);
                }
            }
            default -> {
            }
        }
    }
}
