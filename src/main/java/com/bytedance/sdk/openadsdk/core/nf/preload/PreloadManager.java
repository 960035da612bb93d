/*
 * Downloads and installs preloadable resources described by a JSON array, and reports a numeric
 * result code for each item. preload parses the array into PreloadItem records on a background
 * task. downloadAll then takes an exclusive file lock in the cache directory, runs processItem for
 * every item as a separate executor task and waits on a latch until all of them finish. After that
 * it closes the lock stream and empties the cache directory. processItem applies the network
 * policy and calls fetchItem, which decides whether to skip, reuse or download the file, verifies
 * the checksum and writes a JSON descriptor; the code then goes to EventReporter2 and, through
 * reportItemEvent or recordResult, to the optional EventListener.
 */
package com.bytedance.sdk.openadsdk.core.nf.preload;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.sdk.proto.impl.builder.ResultBuilder;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.download.FileDownloader;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.nf.abi.AbiResolver;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadManager {
    /**
     * Each directory suffix starts with File.separator and is resolved under getBaseDir, so the
     * cache, temp and resource directories are siblings inside one private app directory.
     */
    private static final String tempDirSuffix = File.separator + decrypt_string.decrypt(new int[]{2394, 52, 63, 34, 46});
    private static final String cacheDirSuffix = File.separator + decrypt_string.decrypt(new int[]{60544, 244, 237, 240});
    private static final String resourceDirSuffix = File.separator + decrypt_string.decrypt(new int[]{56558, 141, 129, 128, 136});
    /**
     * Eager singleton; the lock stream and listener are instance state, but the file-name map and
     * timing fields are static.
     */
    private static final PreloadManager INSTANCE = new PreloadManager();
    /**
     * Maps an item key to the temp-file name the listener accepted in reportItemEvent. fetchItem
     * checks it so that an accepted file name yields code 21 instead of a new download.
     */
    private static final HashMap<String, String> fileNameMap = new HashMap<>();
    /**
     * Set by fetchItem immediately before and after the download call; processItem reports end
     * minus start as the duration. These fields are static, so every item task reads and writes
     * the same pair.
     */
    private static long downloadStartTime;
    private static long downloadEndTime;
    /**
     * Receives result events from reportItemEvent and recordResult; both methods do nothing while
     * it is null.
     */
    private EventListener eventListener;
    /**
     * Opened by acquireLock and kept open for the whole batch, because closing it in clearOldFiles
     * is what releases the FileLock.
     */
    private FileOutputStream lockStream;

    /**
     * Private so that getInstance's single instance is the only one.
     */
    private PreloadManager() {
    }

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 预加载
     */
    public void preload(final JSONArray jSONArray) {
        // A null or empty array schedules no work at all, so no lock is taken and the cache
        // directory is not cleared.
        if (jSONArray == null || jSONArray.length() == 0) {
            return;
        }

        // Resolved on the caller's thread, so the background task does not depend on the context
        // that preload was called with.
        final Context applicationContext = AdSdkContext.getContext().getApplicationContext();
        // Parsing and downloading run on the executor, so preload returns immediately; this outer
        // task then blocks inside downloadAll until every item task has counted down.
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{26630, 115, 118, 98, 103, 114, 99, 86, 106, 115, 97, 111, 104})) {
            @Override
            public void run() {
                try {
                    downloadAll(applicationContext, parseItems(jSONArray));
                } catch (Throwable th) {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{4179, 3, 63, 38, 52, 58, 61, 6, 35, 55, 50, 39, 54, 33}), decrypt_string.decrypt(new int[]{46845, 168, 147, 152, 133, 141, 152, 158, 137, 152, 153, 221, 152, 143, 143, 146, 143, 221, 138, 149, 152, 147, 221, 136, 141, 153, 156, 137, 152, 199, 221}) + th);
                }
            }
        });
    }

    /**
     * Returns true when the item may download on the current network. A requested type of -1 means
     * use the configured type for this key. Types 1, 2 and 3 are kept, and 4 and 5 reject at once.
     * Any other value, such as the default -2 from parseItems, falls back to the configured type,
     * with configured 3 turned into 1.
     */
    private boolean checkNetworkAllowed(Context context, int i, String str) {
        int configType = AdSdkManager.getInstance().getPreloadConfig().getNetworkType(str);
        int i2 = i;
        if (i2 == -1) {
            i2 = configType;
        } else if (i2 != 1 && i2 != 2 && i2 != 3) {
            if (i2 == 4 || i2 == 5) {
                return false;
            }
            // Example: requested -2 with configured 3 becomes 1, so the item downloads only on
            // Wi-Fi. Requested 3 stays 3 and is refused by the final check.
            i2 = configType == 3 ? 1 : configType;
        }
        // Type 1 depends on the live Wi-Fi state; every other type is decided by its value alone.
        if (i2 == 1) {
            return NetworkUtils.isWifi(context);
        }
        // A configured 3, 4 or 5 can also reach this line through the -1 path and is refused here.
        // Any other value, such as 2, allows the download.
        return i2 != 3 && i2 != 4 && i2 != 5;
    }

    /**
     * Runs on the preload task and blocks until every item has been processed, or returns early
     * when another holder owns the lock file.
     */
    private void downloadAll(final Context context, List<PreloadItem> list) {
        LogUtils.debug(decrypt_string.decrypt(new int[]{33814, 70, 122, 99, 113, 127, 120, 67, 102, 114, 119, 98, 115, 100}), decrypt_string.decrypt(new int[]{10027, 123, 89, 78, 91, 74, 89, 78, 11, 95, 68, 11, 79, 68, 92, 69, 71, 68, 74, 79}));
        // A string literal is interned, so every call in this process synchronizes on the same
        // monitor, and a second batch waits here until the first finishes.
        synchronized (decrypt_string.decrypt(new int[]{32526, 81, 81, 122, 122, 81, 126, 98, 81, 123, 126, 81, 98, 97, 109, 101, 81, 81})) {
            boolean locked = false;
            try {
                // Only the process holding the file lock downloads.
                locked = acquireLock(context);
                if (locked) {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{47449, 9, 53, 44, 62, 48, 55, 12, 41, 61, 56, 45, 60, 43}), decrypt_string.decrypt(new int[]{61197, 94, 121, 108, 127, 121, 45, 105, 98, 122, 99, 97, 98, 108, 105, 55, 45}) + list.size());
                    // The count equals the number of items, so await returns only after each item
                    // task has finished. For an empty list it returns at once.
                    final CountDownLatch countDownLatch = new CountDownLatch(list.size());
                    for (final PreloadItem preloadItem : list) {
                        // Items are processed in parallel, each in its own task, and they share
                        // the static timing fields and fileNameMap.
                        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{24280, 168, 180, 248, 188, 183, 175, 182, 180, 183, 185, 188})) {
                            @Override
                            public void run() {
                                try {
                                    PreloadManager.this.processItem(context, preloadItem);
                                } finally {
                                    // Counted down even when processItem throws, so await
                                    // always returns.
                                    countDownLatch.countDown();
                                }
                            }
                        });
                    }
                    // If this wait is interrupted, the InterruptedException lands in the catch
                    // below, is reported with code 14 and the finally still clears the cache.
                    countDownLatch.await();
                    LogUtils.debug(decrypt_string.decrypt(new int[]{33734, 150, 170, 179, 161, 175, 168, 147, 182, 162, 167, 178, 163, 180}), decrypt_string.decrypt(new int[]{5576, 141, 166, 172, 232, 172, 167, 191, 166, 164, 167, 169, 172}));
                } else {
                    // When the lock is held elsewhere, nothing is downloaded and the cache
                    // directory is left alone, because its contents belong to the lock holder.
                    LogUtils.debug(decrypt_string.decrypt(new int[]{25057, 177, 141, 148, 134, 136, 143, 180, 145, 133, 128, 149, 132, 147}), decrypt_string.decrypt(new int[]{14060, 168, 131, 155, 130, 128, 131, 141, 136, 204, 157, 153, 133, 152, 192, 204, 129, 141, 149, 142, 137, 204, 131, 152, 132, 137, 158, 204, 156, 158, 131, 143, 137, 159, 159, 204, 133, 159, 204, 136, 131, 155, 130, 128, 131, 141, 136, 133, 130, 139}));
                }
            } catch (Exception e) {
                // Failures of the whole batch are reported once with code 14 and the exception
                // message, under a fixed key instead of an item key.
                EventReporter2.getInstance().reportDetailed(decrypt_string.decrypt(new int[]{27312}), 6466, 0, decrypt_string.decrypt(new int[]{44825}), 14, e.getMessage(), 0L);
                LogUtils.error(decrypt_string.decrypt(new int[]{59608, 136, 180, 173, 191, 177, 182, 141, 168, 188, 185, 172, 189, 170}), decrypt_string.decrypt(new int[]{19759, 103, 78, 65, 75, 67, 74, 15, 73, 70, 67, 74, 15, 74, 93, 93, 64, 93, 21, 15}) + e);
            } finally {
                // Runs whenever the lock was acquired, including interruption. It closes the lock
                // stream, which releases the file lock, and empties the cache directory.
                if (locked) {
                    clearOldFiles(context);
                }
            }
        }
    }

    /**
     * Creates the cache directory and lock file when missing, then tries a non-blocking exclusive
     * lock on the file. It returns true only when a valid lock is obtained, and in that case
     * leaves lockStream open so that the lock persists.
     */
    private boolean acquireLock(Context context) {
        String decrypt = decrypt_string.decrypt(new int[]{60457, 121, 69, 92, 78, 64, 71, 124, 89, 77, 72, 93, 76, 91});
        try {
            File cacheDir = getCacheDir(context);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File file = new File(cacheDir, decrypt_string.decrypt(new int[]{51230, 107, 110, 122, 127, 106, 123, 48, 114, 113, 125, 117}));
            if (!file.exists()) {
                LogUtils.debug(decrypt, decrypt_string.decrypt(new int[]{14137, 90, 75, 92, 88, 77, 92, 25, 85, 86, 90, 82, 25, 95, 80, 85, 92}));
                file.createNewFile();
            }
            if (file.exists()) {
                // Opening a FileOutputStream truncates the file, which does not matter because
                // only the lock on it is used, never its contents.
                this.lockStream = new FileOutputStream(file);
                FileLock tryLock = this.lockStream.getChannel().tryLock();
                // tryLock returns null when another program holds the lock. The stream is closed
                // before returning so that no file handle stays open.
                if (tryLock == null || !tryLock.isValid()) {
                    LogUtils.error(decrypt, decrypt_string.decrypt(new int[]{34235, 250, 216, 202, 206, 210, 201, 222, 155, 221, 210, 215, 222, 155, 215, 212, 216, 208, 155, 221, 218, 210, 215, 222, 223}));
                    this.lockStream.close();
                    return false;
                }
                return true;
            }
            // Reached only when createNewFile did not actually produce the file.
            LogUtils.error(decrypt, decrypt_string.decrypt(new int[]{50308, 231, 246, 225, 229, 240, 225, 164, 232, 235, 231, 239, 164, 226, 237, 232, 225, 164, 226, 229, 237, 232, 225, 224}));
            return false;
        } catch (Throwable th) {
            // Any exception from the directory, file or channel calls, including
            // OverlappingFileLockException, ends here, and the stream opened so far is closed.
            FileOutputStream fileOutputStream = this.lockStream;
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused) {
                }
            }
            LogUtils.error(decrypt, decrypt_string.decrypt(new int[]{56192, 212, 242, 249, 160, 231, 229, 244, 160, 230, 233, 236, 229, 160, 236, 239, 227, 235, 160, 230, 225, 233, 236, 229, 228, 186}) + th);
            return false;
        }
    }

    /**
     * Called only after a successful acquireLock. Closing lockStream first releases the lock, and
     * then every entry of the cache directory is deleted except one whose name equals the constant
     * compared below. Downloads that were moved into the temp directory are unaffected; what
     * remains here are failed or unrenamed downloads.
     */
    private void clearOldFiles(Context context) {
        FileOutputStream fileOutputStream = this.lockStream;
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // File.delete removes a directory only if it is empty, so only plain files and empty
        // subdirectories disappear here.
        File cacheDir = getCacheDir(context);
        if (cacheDir.exists()) {
            File[] listFiles = cacheDir.listFiles();
            for (File file : listFiles) {
                try {
                    if (!decrypt_string.decrypt(new int[]{45399, 34, 39, 51, 54, 35, 50, 121, 59, 56, 52, 60}).equals(file.getName())) {
                        file.delete();
                    }
                } catch (Exception e2) {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{34207, 207, 243, 234, 248, 246, 241, 202, 239, 251, 254, 235, 250, 237}), decrypt_string.decrypt(new int[]{9241, 125, 124, 117, 124, 109, 124, 57, 127, 112, 117, 124, 57, 127, 120, 112, 117, 124, 125, 35, 57}) + e2);
                }
            }
        }
    }

    /**
     * Context.getDir with mode 0 (private) creates the directory when it is missing, so the
     * subdirectories built on it always have an existing parent.
     */
    private static File getBaseDir(Context context) {
        return context.getDir(decrypt_string.decrypt(new int[]{25496, 236, 236, 199, 232, 249, 246, 255, 244, 253, 199, 250, 225, 243, 238, 199, 254, 241, 244, 253}), 0);
    }

    private static File getCacheDir(Context context) {
        return new File(getBaseDir(context), cacheDirSuffix);
    }

    private static File getTempDir(Context context) {
        return new File(getBaseDir(context), tempDirSuffix);
    }

    private static File getResourceDir(Context context) {
        return new File(getBaseDir(context), resourceDirSuffix);
    }

    /**
     * Compares the key with one fixed key. Items with that key are versioned against
     * SdkConstants.version and the constant 6466 instead of the per-key version config.
     */
    private static boolean isKeyMatched(PreloadItem preloadItem) {
        return decrypt_string.decrypt(new int[]{23967, 252, 240, 242, 177, 253, 230, 235, 250, 251, 177, 239, 254, 241, 248, 243, 250}).equals(preloadItem.key);
    }

    /**
     * Computes one result code per item and always sends it to EventReporter2. If the network is
     * not allowed, it reports code 20 with the config and requested type in the message and skips
     * fetchItem and the listener. Otherwise the fetchItem code goes to reportItemEvent. A
     * PreloadException contributes its own code and message and also makes recordResult send 1004
     * to the listener.
     */
    private void processItem(Context context, PreloadItem preloadItem) {
        int fetchItem;
        String message;
        try {
            if (!checkNetworkAllowed(context, preloadItem.networkType, preloadItem.key)) {
                fetchItem = 20;
                StringBuilder sb = new StringBuilder();
                // The message records the whole preload config followed by the item's requested
                // network type, so a refusal can be traced to its cause.
                sb.append(AdSdkManager.getInstance().getPreloadConfig());
                message = sb.append(decrypt_string.decrypt(new int[]{21575, 125})).append(preloadItem.networkType).toString();
            } else {
                fetchItem = fetchItem(context, getCacheDir(context), preloadItem);
                message = decrypt_string.decrypt(new int[]{7759});
                reportItemEvent(preloadItem, fetchItem);
            }
        } catch (PreloadException e) {
            fetchItem = e.getCode();
            message = e.getMessage();
            recordResult(preloadItem.key, 1004);
        }
        LogUtils.debug(decrypt_string.decrypt(new int[]{27360, 176, 140, 149, 135, 137, 142, 181, 144, 132, 129, 148, 133, 146}), decrypt_string.decrypt(new int[]{33044, 80, 123, 99, 122, 120, 123, 117, 112, 52, 60}) + preloadItem.key + decrypt_string.decrypt(new int[]{26865, 221}) + preloadItem.version + decrypt_string.decrypt(new int[]{34542, 199, 212, 206}) + fetchItem + decrypt_string.decrypt(new int[]{34432, 172, 160}) + message);
        // The duration comes from the shared static timestamps; for items that did not download in
        // this call it reflects the most recent download, or 0 before any.
        EventReporter2.getInstance().reportDetailed(preloadItem.key, isKeyMatched(preloadItem) ? 6466 : 0, preloadItem.version, preloadItem.url, fetchItem, message, downloadEndTime - downloadStartTime);
    }

    /**
     * Sends a listener event for the fetchItem code unless shouldNotify suppresses it. Codes 6, 10
     * and 16 count as success with code 0; all others are failures with 1004. Value slot 2 carries
     * the item's JSON and slot 3 its key. If the listener answers with boolean slot 4 set, the
     * temp-file name is remembered and the label saved.
     */
    private void reportItemEvent(PreloadItem preloadItem, int i) {
        EventListener eventListener = this.eventListener;
        String decrypt = decrypt_string.decrypt(new int[]{37259, 219, 231, 254, 236, 226, 229, 222, 251, 239, 234, 255, 238, 249});
        if (eventListener != null && shouldNotify(preloadItem, i)) {
            Result result = ResultBuilder.create().setSuccess(i == 6 || i == 10 || i == 16).setCode(i == 6 || i == 10 || i == 16 ? 0 : 1004).setValues(BridgeCallFactory.create().put(2, preloadItem.toString()).put(3, preloadItem.key).build()).build();
            try {
                ValueSet onEvent = this.eventListener.onEvent(1, result);
                // Only codes 6, 15 and 16 set localPath. A success with code 10 therefore never
                // records a file name or saves a label, even when the listener accepts it.
                if (onEvent != null && onEvent.booleanValue(4) && preloadItem.localPath != null) {
                    fileNameMap.put(preloadItem.key, new File(preloadItem.localPath).getName());
                    recordValue(preloadItem.key, preloadItem.label);
                    LogUtils.debug(decrypt, decrypt_string.decrypt(new int[]{25956, 37, 0, 0, 68, 13, 10, 23, 16, 5, 8, 8, 1, 0, 68, 20, 15, 3, 94, 68}) + fileNameMap.values());
                }
            } catch (Exception e) {
                // A listener exception is logged as a warning and does not change the reported
                // code.
                LogUtils.warn(decrypt, decrypt_string.decrypt(new int[]{29595, 223, 244, 236, 245, 247, 244, 250, 255, 187, 235, 247, 187, 255, 244, 245, 254, 183, 187, 249, 238, 239, 187, 242, 245, 232, 239, 250, 247, 247, 187, 254, 233, 233, 244, 233, 161}) + e.getMessage());
            }
        } else {
            LogUtils.debug(decrypt, decrypt_string.decrypt(new int[]{46705, 24, 31, 2, 5, 16, 29, 29, 33, 29, 4, 22, 24, 31, 75, 81, 23, 16, 24, 29, 20, 21, 81, 31, 30, 81, 31, 30, 5, 24, 23, 8}));
        }
    }

    /**
     * Suppresses listener events for codes 21 (file already present or accepted) and 18 (version
     * already current); every other code is forwarded.
     */
    private boolean shouldNotify(PreloadItem preloadItem, int i) {
        isKeyMatched(preloadItem);
        return i != 21 && i != 18;
    }

    /**
     * A null key is ignored; otherwise the label, which may be empty, is stored under the key.
     */
    private static void recordValue(String str, String str2) {
        if (str == null) {
            return;
        }
        AdSdkManager.getInstance().saveLabel(str, str2);
    }

    /**
     * Returns a result code, checking in this order. 2 means no URL, 12 no key, 17 an unmatched
     * key with no version-config entry, 18 an item version that is already current, 21 a version
     * file already present, and 19 a current version outside the item's range. 10 is a matched key
     * with an SDK at least as new, 1 a missing checksum, and 16 or 21 a temp file that already
     * exists or was accepted. Otherwise it downloads and returns 6, 5, 13 or 15, or throws code 9.
     * Any other exception becomes PreloadException 14.
     */
    private static int fetchItem(Context context, File file, final PreloadItem preloadItem) throws PreloadException {
        try {
            if (preloadItem == null || TextUtils.isEmpty(preloadItem.url)) {
                return 2;
            }
            if (TextUtils.isEmpty(preloadItem.key)) {
                return 12;
            }
            if (!isKeyMatched(preloadItem) && !AdSdkManager.getInstance().getVersionConfig().has(preloadItem.key)) {
                return 17;
            }
            if (isVersionMatch(preloadItem)) {
                return 18;
            }
            if (isFilePresent(preloadItem.version)) {
                return 21;
            }
            if (!isVersionInRange(preloadItem)) {
                return 19;
            }
            File resourceDir = getResourceDir(context);
            if (!resourceDir.exists()) {
                resourceDir.mkdirs();
            }
            String decrypt = decrypt_string.decrypt(new int[]{55365, 107, 38, 42, 43, 35});
            String decrypt2 = decrypt_string.decrypt(new int[]{9077, 88});
            // Nothing is downloaded here: with SDK version 500 and item version 480, the item is
            // rewritten with min = max = 500, marked up to date and stored as a descriptor under
            // those version numbers, giving code 10.
            if (isKeyMatched(preloadItem) && SdkConstants.version >= preloadItem.version) {
                preloadItem.maxVersion = SdkConstants.version;
                preloadItem.minVersion = SdkConstants.version;
                preloadItem.isUpToDate = true;
                writeItemFile(new File(resourceDir, decrypt2 + Md5Utils.getMd5(preloadItem.key) + decrypt2 + SdkConstants.version + decrypt2 + SdkConstants.version + decrypt), preloadItem);
                return 10;
            }
            if (!TextUtils.isEmpty(preloadItem.checksum)) {
                String keyHash = Md5Utils.getMd5(preloadItem.key);
                // The name combines the checksum hash, key hash, minVersion and maxVersion. A new
                // checksum or range gives a new name, while the shared key hash lets
                // deleteMatchingFiles find every older file for the key.
                String str = Md5Utils.getMd5(preloadItem.checksum) + decrypt2 + keyHash + decrypt2 + preloadItem.minVersion + decrypt2 + preloadItem.maxVersion;
                File tempDir = getTempDir(context);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                File file2 = new File(tempDir, str + decrypt_string.decrypt(new int[]{3723, 165, 234, 251, 224}));
                // An existing temp file counts as already downloaded; its hash and path are filled
                // in without checking the checksum again, giving code 16.
                if (file2.exists()) {
                    preloadItem.fileHash = Md5Utils.getFileMd5(file2);
                    preloadItem.localPath = file2.getAbsolutePath();
                    return 16;
                } else if (file2.getName().equals(fileNameMap.get(preloadItem.key))) {
                    return 21;
                } else {
                    // Code 7 marks the start of a download and is sent with an empty message and
                    // zero duration before the request is made.
                    EventReporter2.getInstance().reportDetailed(preloadItem.key, isKeyMatched(preloadItem) ? 6466 : 0, preloadItem.version, preloadItem.url, 7, "", 0L);
                    File file3 = new File(file, str);
                    FileDownloader downloader = RequestManager.getInstance().getLoader().newFileDownloader();
                    downloader.setUrl(preloadItem.url);
                    // The downloader writes into the cache directory passed as file, under the
                    // bare name str, which is exactly file3.
                    downloader.initPaths(file.getAbsolutePath(), str);
                    downloadStartTime = System.currentTimeMillis();
                    AdResponseData response = downloader.execute();
                    if (response != null && response.isSuccess()) {
                        downloadEndTime = System.currentTimeMillis();
                        if (file3.exists()) {
                            String downloadedHash = Md5Utils.getFileMd5(file3);
                            // The hash is compared case-insensitively with the trimmed checksum. A
                            // mismatch deletes the download and throws code 9, which processItem
                            // also forwards as 1004.
                            if (downloadedHash == null || !downloadedHash.equalsIgnoreCase(preloadItem.checksum.trim())) {
                                file3.delete();
                                throw new PreloadException(9, "checksum mismatch");
                            }
                            // Older files of the same key are removed from both directories before
                            // the move. file2 cannot be among them, because its absence was
                            // checked above.
                            deleteMatchingFiles(tempDir, keyHash);
                            deleteMatchingFiles(resourceDir, keyHash);
                            // renameTo moves the verified file from the cache into the temp
                            // directory. When it fails, code 5 is returned and the leftover is
                            // later removed by clearOldFiles.
                            if (file3.renameTo(file2)) {
                                File file4 = new File(resourceDir, file3.getName() + decrypt);
                                preloadItem.fileHash = Md5Utils.getFileMd5(file2);
                                preloadItem.localPath = file2.getAbsolutePath();
                                // Marked up to date only when the item is older than the current
                                // version from getItemVersion; for example, item version 3 with
                                // current version 5 gives true.
                                preloadItem.isUpToDate = preloadItem.version < getItemVersion(preloadItem);
                                return writeItemFile(file4, preloadItem) ? 6 : 15;
                            }
                            return 5;
                        }
                        return 13;
                    }
                    // A failed response yields code 9 with the response code and message joined by
                    // a separator, or a fixed text when no response came back.
                    throw new PreloadException(9, response != null ? response.getCode() + decrypt_string.decrypt(new int[]{16713, 105, 115, 105}) + response.getMessage() : decrypt_string.decrypt(new int[]{61567, 17, 16, 95, 13, 26, 12, 15, 16, 17, 12, 26}));
                }
            } else {
                return 1;
            }
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{14177, 49, 13, 20, 6, 8, 15, 52, 17, 5, 0, 21, 4, 19}), decrypt_string.decrypt(new int[]{17745, 21, 62, 38, 63, 61, 62, 48, 53, 113, 55, 56, 61, 52, 113, 52, 35, 35, 62, 35, 107, 113}) + e);
            // Codes set deliberately above pass through unchanged; any other exception is wrapped
            // as code 14.
            if (e instanceof PreloadException) {
                throw ((PreloadException) e);
            }
            throw new PreloadException(14, e.getMessage());
        }
    }

    /**
     * The current version is SdkConstants.version for the matched key, otherwise the parsed config
     * version, or 0 without an entry. Both bounds are inclusive: with min 100 and max 200, current
     * versions 100 and 200 pass and 201 fails.
     */
    private static boolean isVersionInRange(PreloadItem preloadItem) {
        int i = 0;
        if (isKeyMatched(preloadItem)) {
            i = SdkConstants.version;
        } else if (AdSdkManager.getInstance().getVersionConfig().has(preloadItem.key)) {
            JSONObject optJSONObject = AdSdkManager.getInstance().getVersionConfig().optJSONObject(preloadItem.key);
            if (optJSONObject != null) {
                i = parseVersion(optJSONObject.optString(decrypt_string.decrypt(new int[]{53785, 106, 125, 114, 70, 111, 124, 107, 106, 112, 118, 119})));
            }
        }
        return i >= preloadItem.minVersion && i <= preloadItem.maxVersion;
    }

    /**
     * True when the item's version equals the current one. An item with no version-config entry is
     * compared with 0, so an item whose version field is missing (optInt gives 0) matches and gets
     * code 18.
     */
    private static boolean isVersionMatch(PreloadItem preloadItem) {
        boolean matched = false;
        if (isKeyMatched(preloadItem)) {
            return 6466 == preloadItem.version;
        }
        JSONObject optJSONObject = AdSdkManager.getInstance().getVersionConfig().optJSONObject(preloadItem.key);
        if (preloadItem.version == (optJSONObject != null ? parseVersion(optJSONObject.optString(decrypt_string.decrypt(new int[]{24819, 131, 159, 134, 148, 154, 157, 172, 133, 150, 129, 128, 154, 156, 157}))) : 0)) {
            matched = true;
        }
        return matched;
    }

    /**
     * Builds a path under the parent of the app's files directory from fixed segments with the
     * version number appended. It only checks whether that path exists and returns false when the
     * files directory is unavailable.
     */
    private static boolean isFilePresent(int i) {
        File filesDir = AdSdkContext.getContext().getFilesDir();
        if (filesDir == null) {
            return false;
        }
        return new File(filesDir.getParent() + decrypt_string.decrypt(new int[]{41234, 61, 98, 115, 124, 117, 126, 119, 77, 98, 61}) + decrypt_string.decrypt(new int[]{38233, 58, 54, 52, 119, 59, 32, 45, 60, 61, 119, 41, 56, 55, 62, 53, 60}) + decrypt_string.decrypt(new int[]{22608, 127, 38, 53, 34, 35, 57, 63, 62, 125}) + i).exists();
    }

    /**
     * Uses the same config source as isVersionInRange, but for the matched key it returns the
     * constant 6466 instead of SdkConstants.version.
     */
    private static int getItemVersion(PreloadItem preloadItem) {
        int i;
        if (isKeyMatched(preloadItem)) {
            i = 6466;
        } else {
            i = 0;
            if (AdSdkManager.getInstance().getVersionConfig().has(preloadItem.key)) {
                JSONObject optJSONObject = AdSdkManager.getInstance().getVersionConfig().optJSONObject(preloadItem.key);
                if (optJSONObject != null) {
                    i = parseVersion(optJSONObject.optString(decrypt_string.decrypt(new int[]{318, 78, 82, 75, 89, 87, 80, 97, 72, 91, 76, 77, 87, 81, 80})));
                }
            }
        }
        return i;
    }

    /**
     * Writes the item's JSON form to the file, replacing any previous content. It returns false on
     * an IOException, which fetchItem turns into code 15.
     */
    private static boolean writeItemFile(File file, PreloadItem preloadItem) {
        try {
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(preloadItem.toString());
            fileWriter.close();
            return true;
        } catch (IOException unused) {
            LogUtils.error(decrypt_string.decrypt(new int[]{65213, 237, 209, 200, 218, 212, 211, 232, 205, 217, 220, 201, 216, 207}), decrypt_string.decrypt(new int[]{46753, 246, 211, 200, 213, 196, 129, 194, 206, 207, 199, 200, 198, 129, 199, 192, 200, 205, 196, 197, 154}));
            return false;
        }
    }

    /**
     * Uses the filename filter only for its side effect: every entry whose name contains str is
     * deleted while the directory is listed. The filter always answers false, so the returned
     * array is empty and is ignored.
     */
    private static void deleteMatchingFiles(File file, final String str) {
        file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file2, String str2) {
                if (str2 != null && str2.contains(str)) {
                    new File(file2, str2).delete();
                    LogUtils.error(decrypt_string.decrypt(new int[]{34571, 91, 103, 126, 108, 98, 101, 94, 123, 111, 106, 127, 110, 121}), decrypt_string.decrypt(new int[]{31867, 63, 30, 23, 30, 15, 30, 91, 29, 18, 23, 30, 65, 91}) + str2);
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Entries that are not JSON objects are skipped. Missing string fields become empty strings,
     * missing integers become 0, and networkType defaults to -2, which checkNetworkAllowed treats
     * as an unknown type.
     */
    private static List<PreloadItem> parseItems(JSONArray jSONArray) {
        ArrayList<PreloadItem> arrayList = new ArrayList<>();
        if (jSONArray == null) {
            return arrayList;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                PreloadItem preloadItem = new PreloadItem();
                // Keys are normalized first, so that all later lookups, hashes and events use the
                // canonical key.
                preloadItem.key = normalizeNetwork(optJSONObject.optString(decrypt_string.decrypt(new int[]{50616, 200, 217, 219, 211, 217, 223, 221, 231, 214, 217, 213, 221})));
                preloadItem.version = optJSONObject.optInt(decrypt_string.decrypt(new int[]{17038, 248, 235, 252, 253, 231, 225, 224, 209, 237, 225, 234, 235}));
                preloadItem.label = optJSONObject.optString(decrypt_string.decrypt(new int[]{7206, 80, 67, 84, 85, 79, 73, 72, 121, 72, 71, 75, 67}));
                preloadItem.url = optJSONObject.optString(decrypt_string.decrypt(new int[]{3630, 74, 65, 89, 64, 66, 65, 79, 74, 113, 91, 92, 66}));
                preloadItem.checksum = optJSONObject.optString(decrypt_string.decrypt(new int[]{52582, 21, 15, 1, 8}));
                preloadItem.minVersion = parseVersion(optJSONObject.optString(decrypt_string.decrypt(new int[]{9774, 67, 71, 64, 113, 88, 75, 92, 93, 71, 65, 64})));
                preloadItem.maxVersion = parseVersion(optJSONObject.optString(decrypt_string.decrypt(new int[]{36671, 82, 94, 71, 96, 73, 90, 77, 76, 86, 80, 81})));
                preloadItem.networkType = optJSONObject.optInt(decrypt_string.decrypt(new int[]{55778, 146, 142, 151, 133, 139, 140, 189, 151, 146, 134, 131, 150, 135, 189, 140, 135, 150, 149, 141, 144, 137}), -2);
                arrayList.add(preloadItem);
            }
        }
        return arrayList;
    }

    /**
     * Returns a fixed prefix followed by a suffix chosen by comparing AbiResolver.getAbi() with
     * three fixed values, with a default suffix for any other ABI.
     */
    public static String getNetworkType() {
        String abi = AbiResolver.getAbi();
        return decrypt_string.decrypt(new int[]{50211, 64, 76, 78, 13, 65, 90, 87, 70, 71, 13, 79, 74, 85, 70, 13, 79, 74, 87, 70}) + (decrypt_string.decrypt(new int[]{40329, 232, 251, 228, 191, 189, 164, 255, 177, 232}).equals(abi) ? decrypt_string.decrypt(new int[]{50046, 62, 72, 74}) : decrypt_string.decrypt(new int[]{8120, 217, 202, 213, 221, 217, 218, 209, 149, 206, 143, 217}).equals(abi) ? decrypt_string.decrypt(new int[]{23594, 106, 25, 24}) : decrypt_string.decrypt(new int[]{8751, 78, 93, 66, 74, 78, 77, 70}).equals(abi) ? decrypt_string.decrypt(new int[]{15147, 107, 74, 89, 70, 78, 74, 73, 66}) : decrypt_string.decrypt(new int[]{38577}));
    }

    /**
     * Maps exactly three fixed strings to one canonical string. Any other input, including null,
     * is returned unchanged, because equals with null is false.
     */
    public static String normalizeNetwork(String str) {
        if (!decrypt_string.decrypt(new int[]{51696, 147, 159, 157, 222, 146, 137, 132, 149, 148, 222, 156, 153, 134, 149, 222, 156, 153, 132, 149, 176, 198, 196}).equals(str) && !decrypt_string.decrypt(new int[]{60439, 116, 120, 122, 57, 117, 110, 99, 114, 115, 57, 123, 126, 97, 114, 57, 123, 126, 99, 114, 87, 36, 37}).equals(str) && !decrypt_string.decrypt(new int[]{56066, 97, 109, 111, 44, 96, 123, 118, 103, 102, 44, 110, 107, 116, 103, 44, 110, 107, 118, 103, 66, 99, 112, 111, 103, 99, 96, 107}).equals(str)) {
            return str;
        }
        return decrypt_string.decrypt(new int[]{25445, 6, 10, 8, 75, 7, 28, 17, 0, 1, 75, 9, 12, 19, 0, 75, 9, 12, 17, 0});
    }

    /**
     * Removes every occurrence of one fixed substring and parses the rest as a decimal int. Null,
     * an empty string (what optString gives for a missing field) or any leftover non-digit yields
     * 0.
     */
    private static int parseVersion(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.replace(decrypt_string.decrypt(new int[]{28313, 183}), decrypt_string.decrypt(new int[]{19736})));
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Sends a failure event carrying only the key in slot 3 and the given code; it does nothing
     * when no listener is set.
     */
    public void recordResult(String str, int i) {
        if (this.eventListener == null) {
            return;
        }
        this.eventListener.onEvent(1, ResultBuilder.create().setSuccess(false).setCode(i).setValues(BridgeCallFactory.create().put(3, str).build()).build());
    }

    /**
     * Lets fetchItem abort with a specific result code, which processItem reads back with getCode.
     */
    private static final class PreloadException extends Exception {
        private int code;

        public PreloadException(int i, String str) {
            super(str);
            this.code = i;
        }

        int getCode() {
            return this.code;
        }
    }

    /**
     * Per-item state created by parseItems. fetchItem later fills in fileHash, localPath and
     * isUpToDate, and sometimes overwrites the version range. Each record is used by a single item
     * task.
     */
    private static final class PreloadItem {
        public String checksum;
        public String fileHash;
        public String key;
        public String label;
        public String localPath;
        public int maxVersion;
        public int minVersion;
        public int networkType;
        public String url;
        public int version;
        public boolean isUpToDate;

        private PreloadItem() {
        }

        /**
         * Serializes key, version, checksum, both range bounds, isUpToDate, label and localPath,
         * but not url, networkType or fileHash. JSONObject.put drops a null string value, so an
         * unset localPath is omitted. A JSONException yields a fixed fallback string.
         */
        @Override
        public String toString() {
            try {
                return new JSONObject().put(decrypt_string.decrypt(new int[]{46052, 148, 133, 135, 143, 133, 131, 129, 187, 138, 133, 137, 129}), this.key).put(decrypt_string.decrypt(new int[]{62558, 40, 59, 44, 45, 55, 49, 48, 1, 61, 49, 58, 59}), this.version).put(decrypt_string.decrypt(new int[]{23004, 175, 181, 187, 178}), this.checksum).put(decrypt_string.decrypt(new int[]{21236, 153, 149, 140, 171, 130, 145, 134, 135, 157, 155, 154}), this.maxVersion).put(decrypt_string.decrypt(new int[]{13859, 78, 74, 77, 124, 85, 70, 81, 80, 74, 76, 77}), this.minVersion).put(decrypt_string.decrypt(new int[]{14091, 98, 120, 84, 121, 110, 125, 110, 121, 127}), this.isUpToDate).put(decrypt_string.decrypt(new int[]{23273, 132, 141, 220}), this.label).put(decrypt_string.decrypt(new int[]{37004, 252, 224, 249, 235, 229, 226, 211, 234, 229, 224, 233}), this.localPath).toString();
            } catch (JSONException unused) {
                return decrypt_string.decrypt(new int[]{48121});
            }
        }
    }
}
