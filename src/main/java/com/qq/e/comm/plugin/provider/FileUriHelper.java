package com.qq.e.comm.plugin.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The address under which another app (the system installer) reads a file of the plugin: the
 * file's own address.
 */
public class FileUriHelper {
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
