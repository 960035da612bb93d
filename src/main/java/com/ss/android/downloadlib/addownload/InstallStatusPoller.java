/*
 * Polls in the background to see whether the app behind an AdDownloadInfo has been installed.
 * startPolling hands a PollTask to the core executor, and the task runs pollForInstall while the
 * info is marked silent. pollForInstall picks one of two plans from settings. One is
 * waitForInstall, which derives a poll count from a period in seconds and may run a second round
 * with count and interval taken from settings. The other is a fixed 15 checks 20000 ms apart.
 * Every round goes through pollUntilInstalled, which blocks its thread with SystemClock.sleep and
 * passes the package name to AppDownloadManager.handleInstalled once the app is found.
 */
package com.ss.android.downloadlib.addownload;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AppDownloadManager;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.StepLogger;

import org.json.JSONObject;

public class InstallStatusPoller {
    private static final String TAG = "xz";
    private InstallStatusPoller() {}
    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static InstallStatusPoller INSTANCE = new InstallStatusPoller();
    }
    public static InstallStatusPoller getInstance(){
        return SingletonHolder.INSTANCE;
    }
    public void startPolling(final AdDownloadInfo adDownloadInfo) {
        // 开启异步线程，轮询apk的安装状态
        StepLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{56582, 114, 116, 127, 74, 111, 117, 114, 99, 104, 79, 104, 117, 114, 103, 106, 106, 64, 111, 104, 111, 117, 110}), decrypt_string.decrypt(new int[]{12029, 94717, 96054, 114407, 106810, 106899, 107807, 86082, 87286, 88108, 96977, 95604, 108088, 95601, 85229, 90230, 90123}));
        // PollTask marks the info silent while the polling runs.
        DownloadExecutors.getInstance().executeCore(new PollTask(adDownloadInfo));

    }

    private void pollForInstall(AdDownloadInfo adDownloadInfo) {
        JSONObject jsonObject = new JSONObject();

        // These three settings are read up front but only used on the waitForInstall path, for its
        // second round.
        int maxRetries = DownloadSettings.getCountLimit(adDownloadInfo);
        int timeout = DownloadSettings.getWaitMillis(adDownloadInfo);
        boolean shouldUseTryDownload = DownloadSettings.isOptionEnabled(adDownloadInfo);
        String tag = decrypt_string.decrypt(new int[]{33596, 72, 78, 69, 112, 85, 79, 72, 89, 82, 117, 82, 79, 72, 93, 80, 80, 122, 85, 82, 85, 79, 84, 121, 74, 89, 82, 72});
        // The settings-driven plan needs both isOptionEnabled and isFeatureEnabled to be true;
        // otherwise the fixed plan runs.
        if (shouldUseTryDownload && DownloadSettings.isFeatureEnabled(adDownloadInfo)) {
            StepLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{39655, 120045, 116389, 115828, 116199, 118472, 119915, 123968, 123992, 123116, 71049, 69893, 127527, 128940, 123313, 126850}));
            waitForInstall(adDownloadInfo, maxRetries, timeout, jsonObject);
        } else {
            StepLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{13868, 108523, 82692, 91571, 86309, 108788, 114056, 112962, 114126, 85370, 82761}));
            // Because pollUntilInstalled sleeps before each check, 15 checks at 20000 ms take
            // about 300 seconds when the app never appears.
            int maxPollCount = 15;
            int pollInterval = 20000;
            pollUntilInstalled(adDownloadInfo, maxPollCount, pollInterval, jsonObject);
        }
    }

    private void waitForInstall(AdDownloadInfo adDownloadInfo, int maxRetries, int timeout, JSONObject jsonObject) {
        int maxPollCount;

        // A max retry value of exactly 4 takes the period from the extra JSON (default 600); any
        // other value uses DownloadSettings.getPeriod.
        if (adDownloadInfo.getMaxRetry() == 4) {
            JSONObject extraJson = DownloadGlobals.getExtraJson();
            maxPollCount = extraJson.optInt(decrypt_string.decrypt(new int[]{4273, 220, 208, 195, 218, 212, 197, 238, 216, 223, 194, 197, 208, 221, 221, 238, 215, 216, 223, 216, 194, 217, 238, 210, 217, 212, 210, 218, 238, 197, 216, 220, 212}), 600);
        } else {
            maxPollCount = DownloadSettings.getPeriod(adDownloadInfo);
        }
        // 计算轮询次数
        int pollInterval = 20000;
        // maxPollCount is treated as seconds and turned into a count of 20-second checks, plus
        // one. For example, 600 gives 1000*600/20000 + 1 = 31 checks.
        int pollTimes = 1000 * maxPollCount / pollInterval + 1;
        StepLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{11186, 192, 215, 211, 222, 254, 219, 193, 198, 215, 220, 251, 220, 193, 198, 211, 222, 222, 244, 219, 220, 219, 193, 218, 247, 196, 215, 220, 198, 253, 194, 198}), decrypt_string.decrypt(new int[]{57931, 109643, 105708, 93477, 92585, 100714, 100155, 73031, 110904, 113716, 100070, 104276, 100099, 99668, 111566, 103631, 93477, 92585, 100714, 100155, 109681, 113}) + pollTimes);

        // 轮询指定次数
        if (!pollUntilInstalled(adDownloadInfo, pollTimes, pollInterval, jsonObject)) {
            // 轮询失败后的处理
            long waitTimeout = DownloadSettings.getDurationMillis(adDownloadInfo);
            // The long literal makes the multiplication 64-bit before the result is compared with
            // the duration from settings. For example, 600 gives 600000.
            long millis = maxPollCount * 1000L;
            String tag = decrypt_string.decrypt(new int[]{30590, 10, 12, 7, 50, 23, 13, 10, 27, 16, 55, 16, 13, 10, 31, 18, 18, 56, 23, 16, 23, 13, 22, 59, 8, 27, 16, 10, 49, 14, 10});

            // A second round, using the settings count and interval, runs only when the first
            // round's span is shorter than that duration; otherwise only a log line is written.
            if (millis < waitTimeout) {
                // 延迟时间足够，但轮询失败
                StepLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{17365, 73130, 75640, 79562, 75421, 75299, 120353, 72387, 113881, 69077, 81266, 117947, 116791, 71769, 74181, 69057, 77684, 74972, 76565, 77470, 70117, 71772, 117520, 71769, 74181, 68958, 68899, 113881, 72917, 72222, 68953, 81266, 76565, 77470}));
                if (!pollUntilInstalled(adDownloadInfo, maxRetries, timeout, jsonObject)) {
                    StepLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{4345, 91688, 83157, 95503, 99597, 93738, 96166, 213, 89956, 90575, 97368, 96240, 91688, 83157, 82633, 84848, 104508, 84853, 94953, 89714, 89615}));
                }
            } else {
                // 延迟超时
                StepLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{32669, 78237, 65850, 127219, 128127, 72299, 125545, 74642, 78099, 74210, 72496, 67916, 76721, 72299, 125545, 177, 78217, 71863, 67916, 76721, 77229, 74772, 128856, 74769, 73101, 78102, 78187}));
            }
        }
    }
    /**
     * Sleeps one interval before every check, so detection is never immediate. It returns true at
     * the first check that finds the app and false after maxRetries failed checks. For example, 3
     * gives sleep, check, sleep, check, sleep, check, then false, with no sleep after the last
     * check.
     */
    private boolean pollUntilInstalled(AdDownloadInfo adDownloadInfo, int maxRetries, int timeout, JSONObject jsonObject) {
        String tag = decrypt_string.decrypt(new int[]{39662, 156, 139, 143, 130, 162, 135, 157, 154, 139, 128, 167, 128, 157, 154, 143, 130, 130, 168, 135, 128, 135, 157, 134, 171, 152, 139, 128, 154});
        StepLogger.getInstance().logDebug("xz",
                tag,
                decrypt_string.decrypt(new int[]{46570, 125674, 125985, 80516, 81416, 122154, 120993, 198, 80516, 81416, 118812, 73758, 73758, 74622, 130000}) + timeout + decrypt_string.decrypt(new int[]{47925, 25, 78939, 78039, 118804, 122437, 128271}) + maxRetries);

        // SystemClock.sleep blocks and does not throw InterruptedException, so this must run off
        // the main thread, as PollTask does.
        SystemClock.sleep(timeout);
        while (maxRetries > 0) {
            boolean isAppInstalled = DownloadUtils.isAppInstalled(adDownloadInfo);
            if (isAppInstalled) {
                AppDownloadManager instance = AppDownloadManager.getInstance();
                instance.handleInstalled(adDownloadInfo.getPackageName());
                StepLogger.getInstance().logDebug("xz", tag, decrypt_string.decrypt(new int[]{26407, 69607, 68204, 79127, 81070, 126946, 66871, 79288, 104491, 79988, 79210, 79182, 75902, 70051, 125001, 126149, 68614, 66135, 76061}) + maxRetries);
                return true;
            }

            maxRetries--;
            // Returning here skips a useless sleep after the final failed check.
            if (maxRetries == 0) {
                return false;
            }

            SystemClock.sleep(timeout);
        }
        // Reached only when maxRetries starts at zero or below: one sleep, then no check at all.
        return false;
    }

    /**
     * Wraps one info so that pollForInstall runs on an executor thread.
     */
    private class PollTask implements Runnable {
        private final AdDownloadInfo adModel;

        PollTask(AdDownloadInfo adDownloadInfo) {
            adModel = adDownloadInfo;
        }

        /**
         * The silent flag is cleared in finally, so it is reset even when pollForInstall throws.
         */
        @Override
        public void run() {
            try {
                // The flag is set before polling starts, so it stays true for the whole wait.
                adModel.setSilent(true);
                pollForInstall(adModel);
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                adModel.setSilent(false);
            }
        }
    }
}
