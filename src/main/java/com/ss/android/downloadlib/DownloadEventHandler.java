/*
 * Handles two ad download events, a click and a timeout check, and gates each on per-ad settings
 * switches. A click returns early when the master switch is off, the info is null or the ad is
 * already marked silent. Otherwise the ad may be time-stamped and given a receiver callback that
 * fires after a configured delay, may be handed to the install-status poller, and is then saved to
 * the record store. The timeout path uses that stored stamp to work out how much of the wait
 * remains. Both paths register their callback through scheduleTimeoutCheck, which keeps a single
 * callback on the app download manager, so the latest registration wins.
 */
package com.ss.android.downloadlib;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.InstallStatusPoller;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.StepLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.depend.ReceiverCallback;

import org.json.JSONObject;

/**
 * Singleton; the only instance is built by the nested holder class.
 */
public class DownloadEventHandler {

    /**
     * Passed as the first argument to every StepLogger call in this class.
     */
    private static final String tag = "lb";

    private DownloadEventHandler(){}

    /**
     * Holder idiom: the instance is created on first call, and the JVM's class initialisation
     * makes that creation thread-safe.
     */
    public static DownloadEventHandler getInstance(){
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        private static DownloadEventHandler instance = new DownloadEventHandler();
    }

    /**
     * isSwitchEnabled is called before the null check, so it receives the argument as given. Each
     * early return happens before the save at the end, so a skipped click leaves the record store
     * untouched.
     */
    public void handleAdClick(final DownloadModelBundle bundle, final AdDownloadInfo downloadInfo) {
        boolean enable = DownloadSettings.isSwitchEnabled(downloadInfo);
        // Label for every log line written by this method.
        String methodName = decrypt_string.decrypt(new int[]{60101, 166, 173, 160, 166, 174, 136, 164, 183, 174, 160, 177, 140, 171, 182, 177, 164, 169, 169, 131, 172, 171, 172, 182, 173, 128, 179, 160, 171, 177});
        if (!enable) {
            StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{44710, 127398, 131029, 117132, 127398, 129673, 138, 134, 123051, 123353, 121742, 130062, 118439, 127193, 117259, 120951, 129674, 77403, 130109}));
            return;
        }
        if (downloadInfo == null) {
            StepLogger.getInstance().logError(tag, methodName, decrypt_string.decrypt(new int[]{6830, 192, 207, 218, 199, 216, 203, 234, 193, 217, 192, 194, 193, 207, 202, 227, 193, 202, 203, 194, 87188, 90324, 130, 87203, 90504, 85670, 98858, 97713}));
            return;
        }

        // onSuccess below sets this flag, so an ad whose earlier check succeeded is not processed
        // again until onFailure clears it.
        if (downloadInfo.isSilent()) {
            StepLogger.getInstance().logError(tag, methodName, decrypt_string.decrypt(new int[]{48487, 120324, 125519, 117686, 125259, 127818, 75, 127850, 76970, 124010, 117686, 125259}));
            return;
        }

        // Any exception from the steps below is reported and swallowed, so a failure partway
        // through also skips the later steps, including the save.
        try {
            StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{36543, 72247, 120134, 121849, 118824, 129099, 125994, 118976, 121589, 147, 119231, 120692, 124543, 123892, 120118, 67194, 120115, 126127, 114740, 114761}));

            boolean canCountDownloadTime = DownloadSettings.isOptionEnabled(downloadInfo);
            if (canCountDownloadTime) {
                StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{63337, 108649, 110242, 96434, 98085, 107969, 104296, 108822, 103364, 98744, 107333}));
                JSONObject download = DownloadGlobals.getExtraJson();
                // Timeout in seconds from the extra JSON; optInt returns 600 when the key is
                // missing or not numeric.
                int timeout = download.optInt(decrypt_string.decrypt(new int[]{21955, 174, 162, 177, 168, 166, 183, 156, 170, 173, 176, 183, 162, 175, 175, 156, 165, 170, 173, 170, 176, 171, 156, 160, 171, 166, 160, 168, 156, 183, 170, 174, 166}), 600);
                // Schedules only when the ad was never stamped (0) or its stamp is older than the
                // timeout. With 600 s and a stamp at T, a click at T+300 s takes the else branch,
                // while a click at T+601 s re-stamps and schedules. The 1000L makes the product a
                // long.
                if (downloadInfo.getLastUpdateTime() == 0L || System.currentTimeMillis() - downloadInfo.getLastUpdateTime() > timeout * 1000L) {
                    // Stamped before scheduling, so the callback's elapsed-time log and
                    // handleDownloadTimeout both measure from this moment.
                    downloadInfo.setLastUpdateTime(System.currentTimeMillis());
                    ReceiverCallback callback = new ReceiverCallback() {
                        @Override
                        public void onSuccess() {
                            // Logs the milliseconds elapsed since the stamp set above.
                            StepLogger.getInstance().logInfo(tag, decrypt_string.decrypt(new int[]{37489, 18, 25, 20, 18, 26, 60, 16, 3, 26, 20, 5, 56, 31, 2, 5, 16, 29, 29, 55, 24, 31, 24, 2, 25, 52, 7, 20, 31, 5}), decrypt_string.decrypt(new int[]{2609, 91865, 89021, 87118, 93852, 97504, 89629, 92193, 88238, 29, 91865, 89021, 100902, 94151}) + (System.currentTimeMillis() - downloadInfo.getLastUpdateTime()));
                            // The silent flag is set before the ad goes into DownloadCache, so the
                            // cached copy carries it.
                            downloadInfo.setSilent(true);
                            DownloadCache.getInstance().addAd(downloadInfo);
                        }

                        @Override
                        public void onFailure() {
                            String callbackName = decrypt_string.decrypt(new int[]{7108, 167, 172, 161, 167, 175, 137, 165, 182, 175, 161, 176, 141, 170, 183, 176, 165, 168, 168, 130, 173, 170, 173, 183, 172, 129, 178, 161, 170, 176});
                            StepLogger.getInstance().logInfo(tag, callbackName, decrypt_string.decrypt(new int[]{39119, 116400, 130146, 126494, 117987, 130361, 68923, 124444, 130960, 227, 120564, 117351, 69932, 69291, 120393, 116400, 130146, 126494, 117987}));
                            // The result only chooses whether an extra line is logged; the flag is
                            // cleared either way.
                            boolean isFormFailed = DownloadUtils.checkInstallFailure(downloadInfo);
                            if (!isFormFailed) {
                                StepLogger.getInstance().logInfo(tag, callbackName, decrypt_string.decrypt(new int[]{11010, 89555, 98094, 87505, 85085, 91295, 88628, 83875, 85003, 94350, 84242, 94347, 107463}));
                            }
                            // Clearing the flag lets the next click for this ad pass the silent
                            // check again.
                            downloadInfo.setSilent(false);
                            DownloadCache.getInstance().addAd(downloadInfo);
                        }
                    };
                    // Replaces any callback an earlier call registered, so the retry updates
                    // this ad.
                    scheduleTimeoutCheck(timeout, callback);
                } else {
                    // Still inside the window, so nothing is scheduled, but the feature check and
                    // the save below still run.
                    StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{8014, 92576, 85251, 86403, 84070, 82225, 97251, 92575, 84834, 92618, 92753, 96774, 96337, 85707, 98, 86339, 102549, 104194, 102019, 83523, 95142, 85698}));
                }
            }

            // Checked independently of the timing option above, so either, both or neither may
            // run.
            boolean canStartDownloadTask = DownloadSettings.isFeatureEnabled(downloadInfo);
            if (canStartDownloadTask) {
                StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{41302, 130646, 128377, 77368, 76468, 122857, 121693, 74155, 127949, 122, 126474, 126828, 129775, 119080, 115485, 117475}));
                InstallStatusPoller.getInstance().startPolling(downloadInfo);
            }

            // Reached whenever no exception occurred, whichever options were on.
            AdRecordStore.getInstance().save(downloadInfo);
        } catch (Exception e) {
            // Only the flag and a message are passed; the caught exception itself is not
            // forwarded.
            ExceptionReporter.getInstance().logInfo(false, decrypt_string.decrypt(new int[]{48967, 117142, 125803, 125441, 123344, 125053, 121128, 124110, 79746, 124107, 122199, 127436, 127409, 126102, 117336, 122949, 123263}));
        }
    }


    /**
     * Re-arms the timeout check for an ad whose deadline has not yet passed. The early returns
     * mirror handleAdClick, apart from the silent check.
     */
    public void handleDownloadTimeout(final AdDownloadInfo downloadInfo) {
        boolean enable = DownloadSettings.isSwitchEnabled(downloadInfo);
        String methodName = decrypt_string.decrypt(new int[]{56591, 108, 103, 106, 108, 100, 66, 110, 125, 100, 106, 123, 70, 97, 124, 123, 110, 99, 99, 73, 102, 97, 102, 124, 103, 74, 121, 106, 97, 123, 73, 96, 125, 93, 106, 109, 96, 96, 123});
        if (!enable) {
            StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{3144, 94967, 95811, 99110, 100266, 93299, 86856, 89403, 93026, 86856, 88167, 100, 88744, 91948, 82501, 93743, 99332, 89364, 86749, 105587, 99289}));
            return;
        }
        if (downloadInfo == null) {
            StepLogger.getInstance().logError(tag, methodName, decrypt_string.decrypt(new int[]{39957, 123, 116, 97, 124, 99, 112, 81, 122, 98, 123, 121, 122, 116, 113, 88, 122, 113, 112, 121, 119343, 124527, 57, 119320, 124723, 116765, 66705, 129802}));
            return;
        }

        // An ad already marked install-complete is skipped once its stamp is over 30 s old. With a
        // stamp at T, a call at T+31 s returns here, while a call at T+10 s carries on.
        if (downloadInfo.installComplete.get()) {
            if (System.currentTimeMillis() - downloadInfo.getLastUpdateTime() > 30 * 1000L) {
                StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{13344, 91516, 92853, 113639, 96800, 89857, 96934, 12, 96813, 113659, 113772, 108013, 93485, 91516, 92853}));
                return;
            }
        }

        // With this option off, the method does nothing more.
        boolean canCountDownload = DownloadSettings.isOptionEnabled(downloadInfo);
        if (canCountDownload) {
            JSONObject download = DownloadGlobals.getExtraJson();
            // Wait in seconds from the extra JSON, defaulting to 600.
            int countTime = download.optInt(decrypt_string.decrypt(new int[]{34234, 215, 219, 200, 209, 223, 206, 229, 211, 212, 201, 206, 219, 214, 214, 229, 220, 211, 212, 211, 201, 210, 229, 217, 210, 223, 217, 209, 229, 206, 211, 215, 223}), 600);
            long now = System.currentTimeMillis();
            // Deadline in ms. With a stamp at T and 600 s it is T+600000. A stamp of 0 puts the
            // deadline 600000 ms after the epoch, so the check below returns.
            long shouldCheckTime = downloadInfo.getLastUpdateTime() + countTime * 1000L;
            // At or past the deadline, nothing is scheduled.
            if (now >= shouldCheckTime) {
                StepLogger.getInstance().logInfo(tag, methodName, decrypt_string.decrypt(new int[]{26428, 79983, 79217, 66250, 127688, 125665, 73351, 130730, 68637, 69628, 68215, 66250, 127688, 125625, 79558, 76218, 80195, 66449, 70179, 66164, 65571, 16, 76081, 79537, 66907, 126832, 79456, 80297, 72810, 70233}));
                return;
            }

            ReceiverCallback callback = new ReceiverCallback() {
                @Override
                public void onSuccess() {
                    StepLogger.getInstance().logInfo(tag, decrypt_string.decrypt(new int[]{21824, 35, 40, 37, 35, 43, 13, 33, 50, 43, 37, 52, 9, 46, 51, 52, 33, 44, 44, 6, 41, 46, 41, 51, 40, 5, 54, 37, 46, 52, 6, 47, 50, 18, 37, 34, 47, 47, 52}), decrypt_string.decrypt(new int[]{47529, 79474, 115618, 78082, 122601, 133, 75876, 121881, 120129, 124965, 124886, 122116, 118648, 126341, 121785, 125750, 133, 119498, 124582, 121806, 78309, 124958, 126342, 125173, 124732, 76178, 79416}));
                    // compareAndSet only moves the flag from false to true, so a flag that is
                    // already set stays as it is.
                    downloadInfo.installComplete.compareAndSet(false, true);
                    AdRecordStore.getInstance().save(downloadInfo);
                }

                @Override
                public void onFailure() {
                    String callbackName = decrypt_string.decrypt(new int[]{54036, 119, 124, 113, 119, 127, 89, 117, 102, 127, 113, 96, 93, 122, 103, 96, 117, 120, 120, 82, 125, 122, 125, 103, 124, 81, 98, 113, 122, 96, 82, 123, 102, 70, 113, 118, 123, 123, 96});
                    StepLogger.getInstance().logInfo(tag, callbackName, decrypt_string.decrypt(new int[]{8718, 95058, 97435, 87263, 95778, 82025, 109122, 96642, 84443, 34, 109549, 111722, 97393, 83619, 87263, 95778}));
                    boolean isFormFailed = DownloadUtils.checkInstallFailure(downloadInfo);
                    if (!isFormFailed) {
                        StepLogger.getInstance().logInfo(tag, callbackName, decrypt_string.decrypt(new int[]{24975, 71518, 79267, 73564, 67280, 77330, 69817, 68910, 67206, 80387, 66463, 80390, 125258}));
                    }
                    // Clears the completion flag only if it was set, and also clears silent so the
                    // click path can run again.
                    downloadInfo.installComplete.compareAndSet(true, false);
                    downloadInfo.setSilent(false);
                    AdRecordStore.getInstance().save(downloadInfo);
                }
            };
            // Remaining whole seconds, truncated. With the deadline at T+600000 and now at
            // T+200500, (399500)/1000 gives 399. It can be 0 within the last second before the
            // deadline.
            scheduleTimeoutCheck((int) ((shouldCheckTime - System.currentTimeMillis()) / 1000L), callback);
        }
    }

    /**
     * Registers the callback in place of any earlier one, then schedules a receiver retry after
     * the given seconds.
     */
    public void scheduleTimeoutCheck(int seconds, ReceiverCallback callback) {
        // Logs the delay in seconds.
        StepLogger.getInstance().logInfo(tag, decrypt_string.decrypt(new int[]{32364, 30, 9, 11, 5, 31, 24, 9, 30, 33, 13, 30, 7, 9, 24, 37, 2, 31, 24, 13, 0, 0, 42, 5, 2, 5, 31, 4, 46, 30, 3, 13, 8, 15, 13, 31, 24}), decrypt_string.decrypt(new int[]{22919, 68399, 80262, 67576, 81194, 77654, 69035, 77571, 80518, 75626, 81009, 117875, 71613, 189}) + seconds);
        // The callback is installed before the retry is scheduled, so that retry reports to this
        // callback.
        AppDownloadManager.getInstance().setReceiverCallback(callback);
        AppDownloadManager.getInstance().scheduleReceiverRetry(seconds);
    }


}
