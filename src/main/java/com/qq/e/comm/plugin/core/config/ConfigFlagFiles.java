/*
 * Records a boolean flag as the presence or absence of a marker file in a private app directory,
 * so the flag survives process restarts. The directory name is built once when the class loads and
 * is reused by every call. setMarker touches the disk only when the file's current state differs
 * from the requested one, and it logs any exception instead of throwing it.
 */
package com.qq.e.comm.plugin.core.config;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;

public class ConfigFlagFiles {

    private static final String dirName;

    static {
        String baseName = decrypt_string.decrypt(new int[]{27210, 47, 21, 59, 59, 21, 41, 37, 39, 21, 58, 38, 63, 45, 35, 36});
        dirName = CacheFileUtil.appendDefaultSuffix(baseName);
        CacheFileUtil.appendSuffix(baseName, PluginManager.getInstance().getAppContext().getPackageName());
    }

    private static File getDir(Context context) {
        // Context.getDir creates the directory when it does not exist yet, so callers never need
        // to create it first.
        return context.getDir(dirName, Context.MODE_PRIVATE);
    }

    public static void setMarker(Context context, boolean set) {
        File marker = new File(getDir(context), decrypt_string.decrypt(new int[]{17105, 181, 184, 162, 181, 190, 176, 165}));
        try {
            // Creating an existing file or deleting a missing one is skipped, so repeated calls
            // with the same value do no file work.
            if (set && !marker.exists()) {
                marker.createNewFile();
            } else if (!set && marker.exists()) {
                marker.delete();
            }
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
        }
    }

}
