/*
 * Schedules and runs delayed retries of failed downloads through Android's JobScheduler.
 * scheduleRetryJob builds one job per download, using the download id as the job id, with a
 * network requirement and a delay chosen from the status. The system later starts this service,
 * and onStartJob hands the job id back to DownloadRetryManager. Downloads that wait for Wi-Fi also
 * report reserve-Wi-Fi status changes before and after scheduling.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * JobScheduler服务
 *
 */
public class RetryJobSchedulerService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        // The system can start this service in a fresh process, so the context is stored before
        // any job runs. DownloadEnvironment lookups depend on it.
        DownloadEnvironment.setContext(this);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule a job that is stopped early.
        return false;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params != null) {
            // This works because scheduleRetryJob uses the download id as the job id.
            int jobId = params.getJobId();
            Logger.info(decrypt_string.decrypt(new int[] { 26518, 196, 243, 226, 228, 239, 197, 245, 254, 243, 242, 227, 250, 243, 228, 197, 243, 228, 224, 255, 245, 243 }), decrypt_string.decrypt(new int[] { 36490, 229, 228, 217, 254, 235, 248, 254, 192, 229, 232, 166, 170, 227, 238, 170, 183, 170 }) + jobId);
            DownloadRetryManager.getInstance().retryDownloadTask(jobId);
        }
        // false tells JobScheduler the job is finished. Any continued download work belongs to
        // DownloadRetryManager, not to this job.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);

        // When downloading is enabled, the service is not restarted after the process is killed.
        // Otherwise the superclass's start mode is kept.
        if (DownloadEnvironment.isDownloadEnabled()){
            return START_NOT_STICKY;
        }
        return result;
    }
    
    static void scheduleRetryJob(DownloadInfo info, long delayMillis, boolean isWifiRequired, int status) {
        // A non-positive delay schedules nothing, even for a status that would use the fixed 1000
        // ms latency.
        if (info == null || delayMillis <= 0) {
            return;
        }
        
        Context context = DownloadEnvironment.getContext();
        if (context == null) {
            return;
        }
        // 如果是预约wifi下载，这里要触发状态回调
        if (info.isPauseReserveOnWifi()) {
            ReserveWifiStatusListener wifiStatusListener = Downloader.getInstance(DownloadEnvironment.getContext()).getReserveWifiStatusListener();
            if (wifiStatusListener != null) {
                // The arguments 2 and 3 are reported before any scheduling is tried, so the
                // listener hears this even if scheduling later fails.
                wifiStatusListener.onStatusChanged(info, 2, 3);
            }
        }

        try {
            String service = decrypt_string.decrypt(new int[] { 48643, 105, 108, 97, 112, 96, 107, 102, 103, 118, 111, 102, 113 });
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(service);
            if (jobScheduler == null) {
                return;
            }
            try {
                // Cancelling first leaves each download at most one pending retry job, since the
                // job id is the download id. A failed cancel is ignored.
                jobScheduler.cancel(info.getId());
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
            long maxLatencyMillis = 0;
            JobInfo.Builder builder;
            // Status 0, or a Wi-Fi requirement with any status other than 2, gives a short fixed
            // wait and no deadline, so the job runs only once the network constraint is met.
            if (status == 0 || (isWifiRequired && status != 2)) {
                builder = new JobInfo.Builder(info.getId(), new ComponentName(context.getPackageName(), RetryJobSchedulerService.class.getName()))
                        .setMinimumLatency(1000)
                        .setRequiredNetworkType(isWifiRequired ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresCharging(false)
                        .setRequiresDeviceIdle(false);
            } else {
                // In the timed case the deadline is 60 seconds after the minimum latency. For
                // example, delayMillis 30000 gives a run no earlier than 30 s and no later than 90
                // s, and at the deadline JobScheduler runs the job even if the network constraint
                // is unmet.
                maxLatencyMillis = delayMillis + 60000;
                builder = new JobInfo.Builder(info.getId(), new ComponentName(context.getPackageName(), RetryJobSchedulerService.class.getName()))
                        .setMinimumLatency(delayMillis)
                        .setRequiredNetworkType(isWifiRequired ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresCharging(false)
                        .setRequiresDeviceIdle(false);
            }
            if (maxLatencyMillis > 0) {
                builder.setOverrideDeadline(maxLatencyMillis);
            }
            // schedule returns a positive result on success and 0 on failure.
            int result = jobScheduler.schedule(builder.build());
            // 调用schedule成功后也要触发状态回调
            if (result > 0 && info.isPauseReserveOnWifi()) {
                ReserveWifiStatusListener wifiStatusListener = Downloader.getInstance(DownloadEnvironment.getContext()).getReserveWifiStatusListener();
                if (wifiStatusListener != null) {
                    // This callback fires only when scheduling succeeded, with the arguments 3 and
                    // 3.
                    wifiStatusListener.onStatusChanged(info, 3, 3);
                }
            }
            if (result <= 0) {
                Logger.warn(decrypt_string.decrypt(new int[] { 49238, 4, 51, 34, 36, 47, 5, 53, 62, 51, 50, 35, 58, 51, 36, 5, 51, 36, 32, 63, 53, 51 }), decrypt_string.decrypt(new int[] { 5921, 82, 66, 73, 68, 69, 84, 77, 68, 1, 68, 83, 83, 1, 68, 83, 83, 98, 78, 69, 68, 1, 28, 1 }) + result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
