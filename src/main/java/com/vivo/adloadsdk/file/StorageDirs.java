package com.vivo.adloadsdk.file;

import android.content.Context;

import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import java.io.File;

/**
 * Where a plugin's files live in the app's private storage: one folder per plugin id, with its
 * APK, its optimised code (the folder itself) and its unpacked files (a sub-folder).
 */
public class StorageDirs {

    public static String getPluginDir(Context context, DownloadTask2 task) {
        File dir = new File(context.getDir("ad_plugins", Context.MODE_PRIVATE), String.valueOf(task.id));
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getPluginFilePath(Context context, DownloadTask2 task) {
        return getPluginDir(context, task);
    }

    public static String getPluginSubPath(Context context, DownloadTask2 task) {
        File dir = new File(getPluginDir(context, task), "files");
        dir.mkdirs();
        return dir.getPath();
    }
}
