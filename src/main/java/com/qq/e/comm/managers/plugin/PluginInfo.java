/*
 * Pairs a plugin file with the small info file that describes it, and exposes the version and hash
 * read from that info file once they have been checked. loadInfo has to run first. It reads the
 * info text and splits it into a version and a hash, and it stores them only when
 * SignatureVerifier accepts the hash for the plugin file's contents. Until then getHash returns
 * null and getVersion returns 0. isUpToDate copies both files to other locations when those
 * locations differ from the stored ones.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

class PluginInfo {

    private final File pluginFile;
    private final File infoFile;

    private int version;
    private String hash;
    private String infoContent;

    public PluginInfo(File pluginFile, File infoFile) {
        this.pluginFile = pluginFile;
        this.infoFile = infoFile;
    }

    String getHash() {
        return hash;
    }

    boolean loadInfo(Context context, boolean setReadOnly) {
        try {
            if (infoFile.exists() && pluginFile.exists()) {
                this.infoContent = FileUtil.readString(infoFile);
                if (TextUtils.isEmpty(infoContent)) {
                    return false;
                }
                // Exactly two parts are required, version first and hash second; any other count
                // rejects the info.
                String[] info = infoContent.split( decrypt_string.decrypt(new int[]{33992, 235, 235, 235, 235, 235}) );
                if (info.length != 2) {
                    return false;
                }
                final String hash = info[1];
                final String versionStr = info[0];
                // A version that fails to parse stays 0 and does not fail the load.
                int version = 0;
                try {
                    version = Integer.parseInt(versionStr);
                } catch (Throwable t) {
                }

                // hash and version are assigned only after verification passes, so a rejected file
                // leaves them unchanged, while infoContent has already been overwritten.
                if (SignatureVerifier.SingletonHolder.INSTANCE.verifyFileSignature(hash, pluginFile)) { // 文件校验通过
                    this.hash = hash;
                    this.version = version;
                    // On API 34 and above, with a target SDK of 34 or more and setReadOnly
                    // requested, success also depends on the file permissions: a writable or
                    // executable file must be made read-only, and a file that is already read-only
                    // must still be readable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                            context != null && context.getApplicationInfo() != null &&
                            context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                            setReadOnly) {
                        // make the plugin file read-only for apps targeting Android 14 and above
                        return pluginFile.canWrite() || pluginFile.canExecute() ? pluginFile.setReadOnly() : pluginFile.canRead();
                    }
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            GDTLogger.d( decrypt_string.decrypt(new int[]{62508, 105, 84, 79, 73, 92, 88, 69, 67, 66, 12, 91, 68, 69, 64, 73, 12, 79, 68, 73, 79, 71, 69, 66, 75, 12, 92, 64, 89, 75, 69, 66}) );
        }
        return false;
    }

    boolean isUpToDate(File file, File info, Context context) {
        // A target is copied only when it is a different File from the stored one. Because of the
        // short-circuit &&, the info file is not copied if the plugin copy fails.
        return (file.equals(pluginFile) || FileUtil.copyFile(pluginFile, file, context, true))
                && (info.equals(infoFile) || FileUtil.copyFile(infoFile, info, context, false));
    }

    int getVersion() {
        return version;
    }

    public String getInfoContent() {
        return infoContent;
    }

}
