package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import java.io.File;

/**
 * The host's side of a plugin update: ask for the newest plugin, download it, hear the result.
 */
public interface InstallRequest {
    void checkUpdate(int type, CheckCallback callback);

    File downloadPlugin(Context context, DownloadTask2 task, DownloadCallback callback);

    void onCheckComplete(DownloadTask2 task);
}
