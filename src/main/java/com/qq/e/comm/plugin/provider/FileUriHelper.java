package com.qq.e.comm.plugin.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The address under which another app (the system installer) reads a file of the plugin: on
 * Android 7.0 and later a content address of the manifest's FileProvider (authority: the package
 * name followed by ".fileprovider"), since a raw file address may not leave the app there; before
 * that, the file's own address.
 */
public class FileUriHelper {
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
