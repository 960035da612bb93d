/*
 * Decides, for a downloaded APK, whether the caller's CleanupCallback should fire, using up to two
 * checks chosen by checkApk. The delayed check fires once after timeoutMillis if the file still
 * exists, the app is in the foreground and the package is not installed. The foreground check adds
 * a listener and runs its check when the app returns to the foreground. Both paths share
 * lastCheckTime as a throttle and record a cleanReason in the group's report stats.
 * ApkStrategyConfig can switch either path off.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.event.ApkReportBase;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Singleton that decides when a downloaded APK file should be cleaned up and signals it through
 * CleanupCallback. All checks run on ThreadPools.sharedScheduledPool, never on the caller's thread.
 */
public class ApkFileCleaner {
    interface CleanupCallback {
        void onDone();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the fields below read
     * PluginManager at construction, so PluginManager must be ready before that call.
     */
    private final static class SingletonHolder {
        private final static ApkFileCleaner INSTANCE = new ApkFileCleaner();
    }

    static ApkFileCleaner getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApkFileCleaner() {
    }

    private final Context context = PluginManager.getInstance().getAppContext();
    /**
     * Read once with default 60 and multiplied by 1000L, so the default delay is 60000 ms; the
     * long multiply keeps large cached values from overflowing int.
     */
    private final long timeoutMillis = PluginManager.getInstance().getDataCache()
            .getInt(decrypt_string.decrypt(new int[]{18022, 20, 18, 15, 7, 2}), 60) * 1000L;
    /**
     * Starts at zero, so the first check on either path never hits the throttle; it is set only
     * when a check fires the callback.
     */
    private long lastCheckTime;

    // mode 1
    // 延时固定时间后检测，文件仍存在、处于前台且未安装时回调
    private void scheduleDelayedCheck(final File file, final String groupId, final CleanupCallback callback) {
        if (!ApkStrategyConfig.shouldUseMode1()) {
            Logger2.log(decrypt_string.decrypt(new int[]{45976, 217,232,243,202,253,241,246,235,236,249,244,244,213,249,246,249,255,253,234}), decrypt_string.decrypt(new int[]{47144, 124638,79863,76261,78845,124712,125275,122626,121467,124712}));
            return;
        }
        ThreadPools.sharedScheduledPool.schedule(new Runnable() {
            @Override
            public void run() {
                String tag = decrypt_string.decrypt(new int[]{26625, 64,113,106,83,100,104,111,114,117,96,109,109,76,96,111,96,102,100,115});
                // The throttle window is one fifth of the delay. With the default 60000 ms, a
                // check within 12000 ms of the last successful one from either path returns
                // without calling back.
                if (System.currentTimeMillis() - lastCheckTime < timeoutMillis / 5) {
                    Logger2.log(tag, decrypt_string.decrypt(new int[]{17900, 72474,117299,119841,118329,113376,116785,80983,68582,77517,119841,118329,73317,118057,73754,118808,72163,68450}) + timeoutMillis / 1000/5 + decrypt_string.decrypt(new int[]{60482, 103824,70478,107087,97679,92055}));
                    return;
                }
                // All three conditions must hold. In the background or with the package installed,
                // only a log line is written, and this path does not reschedule.
                if (file.exists() && AppForegroundTracker.getInstance().isForeground() && !ApkPackageUtil.isPackageInstalled(context, groupId)) {
                    // Setting this before the callback also blocks the foreground path for its
                    // 2000 ms window.
                    lastCheckTime = System.currentTimeMillis();
                    // 6 marks a cleanup decided by the delayed path; the foreground path uses 7.
                    ApkReportBase.getStat(groupId).cleanReason = 6;
                    Logger2.log(tag, decrypt_string.decrypt(new int[]{23666, 66418,67001,66180,119725,118207,120743}));
                    callback.onDone();
                } else {
                    Logger2.log(tag, decrypt_string.decrypt(new int[]{11946, 94300,106869,114535,107903,119206,94270,88962,90279,96642,97511,97626,85180,95064,95523,108143,119206,90279,114535,107903}));
                }
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    // mode2
    // 回到前台后检测，距上次检测超过2秒、文件仍存在且未安装时回调
    private void submitAsyncCheck(final File file, final String groupId, final CleanupCallback callback) {
        if(!ApkStrategyConfig.shouldUseMode2()) {
            Logger2.log(decrypt_string.decrypt(new int[]{39530, 43,26,1,56,15,3,4,25,30,11,6,6,39,11,4,11,13,15,24}), decrypt_string.decrypt(new int[]{10139, 95702,95339,112214,109646,96411,95976,82097,83400,96411}));
            return;
        }
        // A new listener is added on each call, so several background checkApk calls leave several
        // listeners, each checking its own file.
        AppForegroundTracker.getInstance().addListener(new AppForegroundTracker.ForegroundListener() {

            @Override
            public boolean onForeground() {
                ThreadPools.sharedScheduledPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Example: if the delayed check fired 1500 ms ago, this returns; at 2500
                        // ms it proceeds.
                        if (System.currentTimeMillis() - lastCheckTime < 2000) {
                            Logger2.log(decrypt_string.decrypt(new int[]{53024, 97,80,75,114,69,73,78,83,84,65,76,76,109,65,78,65,71,69,82}), decrypt_string.decrypt(new int[]{17493, 71192,71589,120216,118656,113497,117128,81390,68191,77684,120216,118656,73692,117904,74147,119201,71770,68315,103,38,113497,68184,120216,118656}));
                            return;
                        }
                        // No foreground test is needed here because this runs on the return to the
                        // foreground. A missing file or an installed package leaves the callback
                        // uncalled.
                        if (file.exists() && !ApkPackageUtil.isPackageInstalled(context, groupId)) {
                            lastCheckTime = System.currentTimeMillis();
                            ApkReportBase.getStat(groupId).cleanReason = 7;
                            Logger2.log(decrypt_string.decrypt(new int[]{53024, 97,80,75,114,69,73,78,83,84,65,76,76,109,65,78,65,71,69,82}), decrypt_string.decrypt(new int[]{16110, 90606,91941,93347,93470,110371,111931,91495,112171}));
                            callback.onDone();
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean onBackground() {
                return false;
            }


        });
    }

    /**
     * The foreground state is captured before anything is scheduled. A background caller always
     * gets the foreground check, plus the delayed one when needDelay is true. A foreground caller
     * with needDelay false gets no check, and a null callback skips both.
     */
    void checkApk(File file, String groupId, boolean needDelay, final CleanupCallback callback) {
        if (callback == null) {
            return;
        }
        boolean isFront = AppForegroundTracker.getInstance().isForeground();

        if (needDelay) {
            scheduleDelayedCheck(file, groupId, callback);
        }
        if (!isFront) {
            submitAsyncCheck(file, groupId, callback);
        }
    }
}
