/*
 * Collects static helpers for the plugin manager: finding and caching the current process name,
 * deriving a per-process name from it, and unpacking the bundled plugin from the app assets into a
 * file along with its info file. getProcessName fills a shared volatile cache under the class
 * lock, and buildSignedName reads that same cache, so it returns its input unchanged until
 * getProcessName has succeeded once. copyAssetPlugin writes the info file from the built-in plugin
 * version and a signature, copies the plugin, optionally transforming it with a key, and throws on
 * any failure.
 */
package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

class PluginUtils {

    /**
     * Only a non-empty value counts as cached, so a lookup that yielded null is retried on the
     * next call.
     */
    private static volatile String processName;

    /**
     * 获取当前进程name
     */
    public static String getProcessName(Context context) {
        synchronized (PluginUtils.class) {
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // From Android P the platform reports the process name directly, so no system service
            // lookup is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
                return processName;
            }
            // On older versions the own pid is matched against the running processes. The method
            // returns null, leaving the cache empty, when the list is null or no entry matches.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager =
                    (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{22191, 206, 204, 219, 198, 217, 198, 219, 214}));
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos =
                    mActivityManager.getRunningAppProcesses();
            if (runningAppProcessInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
                try {
                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        return processName;
                    }
                } catch (Exception exception) {
                    // skip entries that cannot be read
                }
            }
            return null;
        }
    }

    public static String buildSignedName(String ssoName) {
        synchronized (PluginUtils.class) {
            // Null or empty input is returned as is.
            if (TextUtils.isEmpty(ssoName)) {
                return ssoName;
            }
            String currentProcess = processName;
            if (TextUtils.isEmpty(currentProcess)) {
                return ssoName;
            }
            // The separator placed between the name and the digest depends on how the process name
            // ends.
            String infix = currentProcess.endsWith(decrypt_string.decrypt(new int[]{1450, 245}))
                    ? decrypt_string.decrypt(new int[]{54354})
                    : decrypt_string.decrypt(new int[]{14903, 104});
            // The result is the input, then the separator, then the encoded digest of the process
            // name, so the same input yields a different name in each process.
            return ssoName + infix + digestOf(currentProcess);
        }
    }

    // Returns the encoded digest of the key, or the key itself when hashing fails.
    private static String digestOf(String key) {
        // Because result starts as the key, any failure in lookup, encoding or hashing returns the
        // plain key.
        String result = key;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{24755, 254, 247, 134}));
            result = NibbleEncoder.encode(messagedigest.digest(result.getBytes(decrypt_string.decrypt(new int[]{33994, 159, 158, 140, 231, 242}))));
        } catch (Exception e) {
        }
        return result;
    }

    static void copyAssetPlugin(Context context, File file, File infoFile) throws Throwable {
        InputStream is = null;
        OutputStream os = null;
        Throwable throwable = null;
        String assetName = decrypt_string.decrypt(new int[]{1204, 211, 208, 192, 213, 208, 194, 134, 154, 222, 213, 198});
        String assetsPath = decrypt_string.decrypt(new int[]{48570, 221, 222, 206, 229, 202, 214, 207, 221, 211, 212});
        AssetManager assetManager = context.getAssets();
        String infoName;
        boolean copyResult = true;
        try {
            FileUtil.prepare();
            String assetPath;
            String[] list = assetManager.list(assetsPath);
            // The plugin asset must appear in the listed folder. Otherwise a message naming the
            // folder contents, or a fixed text when it is empty, is logged and the copy aborts.
            if (Arrays.binarySearch(list, assetName) >= 0) {
                assetPath = assetsPath + File.separator + assetName;
            } else {
                String listString = list == null || list.length <= 0 ? decrypt_string.decrypt(new int[]{45363, 93, 92, 19, 82, 64, 64, 86, 71}) : TextUtils
                        .join(decrypt_string.decrypt(new int[]{15617, 45}), list);
                String message = decrypt_string.decrypt(new int[]{20428, 141, 191, 191, 169, 184, 236, 137, 190, 190, 163, 190, 236}) +
                        listString;
                GDTLogger.e(message);
                throw new Exception(message);
            }

            // A null signature constant is replaced by a fixed value before the info line is
            // written.
            infoName = Sig.ASSET_PLUGIN_SIG == null ? decrypt_string.decrypt(new int[]{36151}) : Sig.ASSET_PLUGIN_SIG;
            FileUtil.prepareWithContext(context);
            FileUtil.writeString(SDKStatus.getBuildInPluginVersion() + decrypt_string.decrypt(new int[]{63140, 135, 135, 135, 135, 135}) + infoName,
                    infoFile);
            // With no key configured the asset is copied byte for byte. Otherwise it is streamed
            // by hand so that its bytes can be transformed.
            if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                copyResult = FileUtil.copyStream(assetManager.open(assetPath), file);
            } else {
                is = assetManager.open(assetPath);
                // A target left read-only, as PluginInfo.loadInfo can do, is made writable again
                // before it is opened for output.
                if (!file.canWrite()) {
                    file.setWritable(true);
                }
                os = new FileOutputStream(file);
                int read = 0, count = 0, length = 0, assetFileXorKeyLen = 0;
                byte[] buff = new byte[1024];
                byte[] assetFileXorKey = CustomPkgConstants.getAssetPluginXorKey().getBytes(Charset.forName(decrypt_string.decrypt(new int[]{28998, 19, 18, 0, 107, 126})));
                assetFileXorKeyLen = assetFileXorKey.length;
                while ((read = is.read(buff)) > 0) {
                    // bytes after the first 64 are XOR-ed with the key
                    for (int i = 0; i < read; i++) {
                        // count runs across all chunks, so the first 64 bytes of the whole file
                        // stay untouched whatever the buffer size. length then walks the key
                        // cyclically: with a 3-byte key, bytes 64, 65, 66 and 67 use key indexes
                        // 0, 1, 2 and 0.
                        if (count >= 64) {
                            buff[i] = (byte) (assetFileXorKey[length % assetFileXorKeyLen] ^ buff[i]);
                            length++;
                        }
                        count++;
                    }
                    os.write(buff, 0, read);
                }
            }
            // The copy must also pass FileUtil.checkFile, and a false result from the plain stream
            // copy skips that check.
            copyResult = copyResult && FileUtil.checkFile(file, context);

            // Streams are closed here on success and again in finally, which covers the exception
            // path as well.
            closeQuietly(is);
            closeQuietly(os);
        } catch (Throwable e) {
            // The failure is logged and the original throwable is rethrown unchanged.
            throwable = e;
            GDTLogger.e(
                    decrypt_string.decrypt(new int[]{44873, 117915, 123327, 130537, 73780, 128632, 74348}),
                    throwable);
            throw throwable;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
        // A copy or check that failed without an exception is turned into one, so callers see a
        // single failure path.
        if (!copyResult) {
            throw new Exception(decrypt_string.decrypt(new int[]{1723, 235, 215, 206, 220, 210, 213, 155, 203, 201, 222, 203, 218, 201, 222, 155, 221, 218, 210, 215, 222, 223}));
        }
    }

    /**
     * Null is ignored, and any IOException from close is discarded.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
}
