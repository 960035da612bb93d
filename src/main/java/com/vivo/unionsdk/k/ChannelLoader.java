/*
 * Reads the app's channel out of its own installed APK on a worker thread and passes the result to
 * a ChannelInfoCallback. readChannel packs the context, its package name and the callback into a
 * ChannelReadTask and schedules it. The task finds the APK path, asks ChannelReaderUtil which
 * reader mode applies, and reads the channel with the matching reader. It answers with the channel
 * it read, or with a fixed default value when the read is rejected or anything throws.
 */
package com.vivo.unionsdk.k;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * 渠道加载器
 * 提供异步的方式获取渠道信息
 *
 */
public class ChannelLoader {
    /**
     * 解渠道
     */
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        // Returns at once; the callback runs on whatever thread ThreadUtils uses for the task, so
        // callers must not assume the main thread.
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }


    /**
     * Holds everything doTask needs, captured at construction, so the task does not depend on the
     * caller once it is scheduled.
     */
    private static class ChannelReadTask extends SafetyTask {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }


        @Override
        public void doTask() {
            String channel ;
            String defaultChannel = decrypt_string.decrypt(new int[]{36942});
            String LOG_TAG =  decrypt_string.decrypt(new int[]{41993, 74, 97, 104, 103, 103, 108, 101, 64, 103, 111, 102, 92, 125, 96, 101, 122});
            // With no callback there is nobody to answer, so the APK is never opened.
            if (callback == null) {
                return;
            }

            try {
                File apkFile;
                // Throws when the package cannot be found; the catch below then answers with the
                // default channel.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                apkFile = new File(appInfo.sourceDir);
                // 获取解渠道模式
                int mode = ChannelReaderUtil.getMode(apkFile, packageName);
                // 提前置结果
                ChannalInfo info = ChannelReaderUtil.readChannel(apkFile, packageName);
                // The generic reader's result is only a fallback: mode 1 replaces it with the V1
                // reader and mode 2 with the V2 reader. Any other mode keeps the generic result,
                // for example mode 0.
                if (mode == 1) {
                    info = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (mode == 2) {
                    info = V2ChannelReader.readChannl(apkFile, packageName);
                }

                // 成功 或者未开启 则返回读取到的渠道
                if (info.isRight() || !ShortcutInitializer.getInstance().isEnabled()) {
                    // A read is accepted when isRight is true or when ShortcutInitializer is
                    // disabled. In the disabled case, whatever getChannel returns is passed on
                    // even if the read failed.
                    channel = info.getChannel();
                    LOG.i(LOG_TAG, decrypt_string.decrypt(new int[]{33598, 93, 86, 95, 80, 80, 91, 82, 119, 80, 88, 81, 109, 74, 76, 30, 3, 30}) + channel);
                    callback.onReadResult(channel);
                } else {
                    // The stored exception is logged with its trace when present. Either branch
                    // then falls back to the default channel.
                    if (info.mException != null) {
                        LOG.i(LOG_TAG, decrypt_string.decrypt(new int[]{9692, 159, 180, 189, 178, 178, 185, 176, 252, 181, 178, 186, 179, 252, 174, 185, 189, 184, 252, 185, 164, 191, 185, 172, 168, 181, 179, 178, 242}), info.mException);
                    } else {
                        LOG.i(LOG_TAG, decrypt_string.decrypt(new int[]{15402, 105, 66, 75, 68, 68, 79, 70, 10, 67, 68, 76, 69, 10, 88, 79, 75, 78, 10, 93, 88, 69, 68, 77, 6, 10, 72, 95, 94, 10, 73, 75, 68, 13, 94, 10, 70, 69, 75, 78, 10, 79, 82, 73, 79, 90, 94, 67, 69, 68, 4}));
                    }
                    callback.onReadResult(defaultChannel);
                }

            } catch (Exception e) {
                // Any failure in the package lookup or in a reader ends here, so the caller still
                // gets an answer: the default channel.
                LOG.e(LOG_TAG, decrypt_string.decrypt(new int[]{36139, 121, 78, 74, 79, 127, 74, 88, 64, 7, 11, 74, 91, 64, 11, 77, 66, 71, 78, 11, 89, 78, 74, 79, 11, 78, 83, 72, 78, 91, 95, 66, 68, 69, 5}), e);
                callback.onReadResult(defaultChannel);
            }


        }

    }




}
