/*
 * Runs the ExtendedInterceptors for a download, passing along a CancelListener that the
 * three-argument DownloadHandler chain lacks. dispatch resolves the downloader record by task key
 * or URL, then falls back to Downloader's lookup by download source. A fresh
 * RecentDownloadInterceptor gets the first chance, and then PrimaryInterceptor, DelegateHandler
 * and ProgressInterceptor are tried in order. The first one returning true owns the callback, and
 * in every other case dispatch calls proceed itself.
 */
package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadlib.addownload.install.CancelListener;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class InterceptorChain {


    private static InterceptorChain INSTANCE;

    private List<ExtendedInterceptor> handlers = new ArrayList<>();

    public static InterceptorChain getInstance() {
        if (INSTANCE == null) {
            // Locks on HandlerChain.class, the same monitor HandlerChain's getInstance uses.
            synchronized (HandlerChain.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InterceptorChain();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * PrimaryInterceptor comes before DelegateHandler, so it is tried first whenever both would
     * accept.
     */
    private InterceptorChain() {
        handlers.add(new PrimaryInterceptor());
        handlers.add(new DelegateHandler());
        handlers.add(new ProgressInterceptor());

    }

    public void dispatch(AdDownloadInfo info, int mode, ActionCallback actionCallback, CancelListener cancelListener) {

        if (handlers == null || handlers.size() == 0 || info == null) {
            actionCallback.proceed(info);
            return;
        }

        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(info.getTaskKey())) {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfo(info.getTaskKey(), null, true);
        } else {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfoByPackage(info.getDownloadUrl());
        }

        // Fall back to the downloader's own records.
        if (downloadInfo == null) {
            downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(info.getDownloadSource());
        }

        if (downloadInfo != null) {
            String mimeType = downloadInfo.getMimeType();
            if (decrypt_string.decrypt(new int[] { 59877, 132, 149, 149, 137, 140, 134, 132, 145, 140, 138, 139, 202, 147, 139, 129, 203, 132, 139, 129, 151, 138, 140, 129, 203, 149, 132, 134, 142, 132, 130, 128, 200, 132, 151, 134, 141, 140, 147, 128 }).equals(mimeType)) {
                // Created anew on each dispatch and called with only three arguments, so a hit
                // here ends dispatch without seeing the cancel listener.
                if (new RecentDownloadInterceptor().handle(info, mode, actionCallback)) return;
                for (ExtendedInterceptor handler : handlers) {
                    // DelegateHandler wraps this cancel listener in its static delete listener, so
                    // it may be called after dispatch has returned.
                    boolean hit = handler.handle(info, mode, actionCallback, cancelListener);
                    if (hit) return;
                }
                actionCallback.proceed(info);
            } else {
                actionCallback.proceed(info);
            }
        } else {
            actionCallback.proceed(info);
        }

    }

}
