/*
 * Runs a fixed, ordered list of DownloadHandlers for a download and lets the first one that
 * returns true take it over. dispatch looks up the downloader record and checks its MIME type
 * against a constant. Only then are handlers tried, and otherwise the ActionCallback is called at
 * once. When no handler takes over, dispatch calls proceed itself, so the chain itself calls the
 * callback only when no handler accepted.
 */
package com.ss.android.downloadlib.addownload.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class HandlerChain {


    private static HandlerChain INSTANCE;

    private List<DownloadHandler> handlers = new ArrayList<>();

    /**
     * Creates the single shared instance lazily, with a second null check under a class lock so
     * concurrent first calls build only one.
     */
    public static HandlerChain getInstance() {
        if (INSTANCE == null) {
            synchronized (HandlerChain.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HandlerChain();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Order matters because dispatch stops at the first handler that returns true.
     */
    private HandlerChain() {
        handlers.add(new RecentDownloadInterceptor());
        handlers.add(new PromptHandler());
        handlers.add(new ActionHandler());
        handlers.add(new SizeLimitInterceptor());
    }

    public void dispatch(AdDownloadInfo info, int mode, ActionCallback actionCallback) {

        // Even with null info the callback is still invoked, with null.
        if (handlers == null || handlers.size() == 0 || info == null) {
            actionCallback.proceed(info);
            return;
        }

        boolean avail = false;

        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(info.getTaskKey())) {
         downloadInfo = DownloadSdk.getInstance((Context) null).getDownloadInfo(info.getTaskKey(), null, true);
        } else {
            downloadInfo = DownloadSdk.getInstance((Context) null).getDownloadInfoByPackage(info.getDownloadUrl());
        }

        if (downloadInfo != null) {
            String mimeType = downloadInfo.getMimeType();

            // Only downloads whose MIME type equals this constant go through the handlers. Any
            // other type, or a missing record, proceeds directly.
            if (decrypt_string.decrypt(new int[] { 9055, 62, 47, 47, 51, 54, 60, 62, 43, 54, 48, 49, 112, 41, 49, 59, 113, 62, 49, 59, 45, 48, 54, 59, 113, 47, 62, 60, 52, 62, 56, 58, 114, 62, 45, 60, 55, 54, 41, 58 }).equals(mimeType)) {
                // The switch is read per download source and defaults to 0, so by default only
                // PromptHandler is consulted.
                avail = DownloadSettings.getSettingsById(info.getDownloadSource()).getIntOrDefault(decrypt_string.decrypt(new int[] { 25601, 113, 96, 116, 114, 100, 94, 110, 113, 117, 104, 108, 104, 114, 100, 94, 114, 118, 104, 117, 98, 105 }), 0) == 1;
                for (DownloadHandler handler : handlers) {
                    // Unless the setting is on, only the PromptHandler may take over.
                    if (!avail && !(handler instanceof PromptHandler)) {
                        continue;
                    }
                    // A handler that returns true becomes responsible for calling the callback
                    // later, as ActionHandler does from onProceed.
                    boolean hit = handler.handle(info, mode, actionCallback);
                    if (hit) return;
                }
                actionCallback.proceed(info);
                return;
            }
        }
        actionCallback.proceed(info);

    }


}
