/*
 * Sends an ad's playback events to either RewardVideoReporter or AdReportHelper. getSourceType
 * maps the ad's runtime class to one of three fixed tags, and each public method compares that tag
 * with fixed strings to decide which reporter runs, or whether any does. reportPlayback measures
 * load duration, exposure delay, click offsets and end interval from the ad's stored timestamps.
 * reportClose stamps the current time and sends a CLOSED state through reportExposure.
 */
package com.qq.e.comm.plugin.fs.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.InterstitialAd;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.AdReportHelper;
import com.qq.e.comm.plugin.video.PlayState;

import java.util.List;

public class PlaybackReporter {
    /**
     * Tag for the warning logged by reportPlayback.
     */
    public static final String TAG = "e";

    private static String getSourceType(AdInfo2 adinfo) {
        // RewardVideoAdInfo is checked before InterstitialAd; every other class gets the third
        // tag.
        if (adinfo instanceof RewardVideoAdInfo) {
            return decrypt_string.decrypt(new int[]{55501, 159, 168, 186, 172, 191, 169});
        } else if (adinfo instanceof InterstitialAd) {
            return decrypt_string.decrypt(new int[]{62806, 31, 56, 34, 51, 36, 37, 34, 63, 34, 63, 55, 58});
        } else {
            return decrypt_string.decrypt(new int[]{57572});
        }
    }

    public static void reportProgress(AdInfo2 adInfo, int second) {
        // Passes the fixed event code 1403018 with the given second.
        ReportManager.report(1403018, ReportParams.from(adInfo), second);
    }

    public static void reportFlag(AdInfo2 adInfo, boolean isOpen) {
        String originSourceType = getSourceType(adInfo);
        // The switch state is reported only when the tag differs from this fixed string.
        if (!originSourceType.equals(decrypt_string.decrypt(new int[]{49761, 51, 4, 22, 0, 19, 5}))) {
            AdReportHelper.reportSwitchState(isOpen, ReportParams.from(adInfo));
        }
    }

    public static void reportExposure(PlayState playState, AdInfo2 adInfo, long startDisplayTime, long time,
                                      long winStartTime) {
        String originSourceType = getSourceType(adInfo);
        String checkedSourceType = decrypt_string.decrypt(new int[]{56717, 223, 232, 250, 236, 255, 233});
        // A tag matching either string gets a play-state report; winStartTime is narrowed to int
        // for buildPlayInfo.
        if (originSourceType.equals(checkedSourceType) || originSourceType.equals(decrypt_string.decrypt(
                new int[]{13741, 228, 195, 217, 200, 223, 222, 217, 196, 217, 196, 204, 193}))) {
            ReportExtras reportExtra = RewardVideoReporter.buildPlayInfo(startDisplayTime, time, (int) winStartTime,
                    null, null);
            RewardVideoReporter.reportPlayState(playState, ReportParams.from(adInfo), reportExtra);
        }
        // A tag that matches the second string, or neither, also reports a close through
        // AdReportHelper when the state is CLOSED.
        if (!checkedSourceType.equals(originSourceType)) {
            if (playState == PlayState.CLOSED) {
                AdReportHelper.reportClose(ReportParams.from(adInfo));
            }
        }
    }

    // Reports every timing relative to the loaded time.
    private static void reportTimings(AdInfo2 adInfo) {
        // Start 1000 and loaded 1800 give 800.
        AdReportHelper.reportDuration(ReportParams.from(adInfo), adInfo.getLoadedTime() - adInfo.getStartTime());
        // An exposure time of 0 means no exposure was recorded, so no delay is sent.
        if (adInfo.getExposureTime() > 0) {
            AdReportHelper.reportDelay(ReportParams.from(adInfo), adInfo.getExposureTime() - adInfo.getLoadedTime());
        }
        List<Long> cpLoadTimes = adInfo.getClickTimes();
        // Each click time becomes its own report; a null or empty list sends none.
        if (cpLoadTimes != null && cpLoadTimes.size() > 0) {
            for (Long time : cpLoadTimes) {
                AdReportHelper.reportTimeout(ReportParams.from(adInfo), time - adInfo.getLoadedTime());
            }
        }
        List<Long> playDurations = adInfo.getExposureTimes();
        if (playDurations != null && playDurations.size() > 0) {
            // Each exposure timestamp is reported with the video duration, measured from the
            // loaded time.
            for (Long milliseconds : playDurations) {
                AdReportHelper.reportDurationRange(ReportParams.from(adInfo), adInfo.getVideoDuration(),
                        milliseconds - adInfo.getLoadedTime());
            }
        }
        if (adInfo.getEndTime() > 0) {
            AdReportHelper.reportInterval(ReportParams.from(adInfo), adInfo.getEndTime() - adInfo.getLoadedTime());
        }
    }

    public static void reportPlayback(AdInfo2 adInfo) {
        // A null ad or a start time of 0 only logs a warning and reports nothing.
        if (adInfo != null && adInfo.getStartTime() != 0) {
            String originSourceType = getSourceType(adInfo);
            if (originSourceType.equals(decrypt_string.decrypt(new int[]{60891, 137, 190, 172, 186, 169, 191}))) {
                reportPlaybackDetails(adInfo);
            } else {
                reportTimings(adInfo);
            }
        } else {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{54150, 242, 244, 231, 229, 227, 214, 227, 244, 224,
                    233, 244, 235, 231, 232, 229, 227, 170, 166, 227, 244, 244, 233, 244}));
        }
    }

    /**
     * Mirrors reportTimings through RewardVideoReporter, building ReportParams once and sending no
     * exposure-times ranges.
     */
    private static void reportPlaybackDetails(AdInfo2 adInfo) {
        ReportParams reportParams = ReportParams.from(adInfo);
        RewardVideoReporter.reportDuration(reportParams, adInfo.getLoadedTime() - adInfo.getStartTime());
        if (adInfo.getExposureTime() > 0) {
            RewardVideoReporter.reportDelay(reportParams, adInfo.getExposureTime() - adInfo.getLoadedTime());
        }
        List<Long> cpLoadTimes = adInfo.getClickTimes();
        if (cpLoadTimes != null && cpLoadTimes.size() > 0) {
            for (Long time : cpLoadTimes) {
                RewardVideoReporter.reportTimeout(reportParams, time - adInfo.getLoadedTime());
            }
        }
        if (adInfo.getEndTime() > 0) {
            RewardVideoReporter.reportInterval(reportParams, adInfo.getEndTime() - adInfo.getLoadedTime());
        }
    }

    /**
     * The ad's page closes, through its close button (true) or left through a click (false): its
     * play state CLOSED, shown from its exposure until now; the button's close is also stamped as
     * the ad's end.
     */
    public static void reportClose(AdInfo2 adInfo, boolean byCloseButton) {
        // One timestamp serves both as the end time and as the end of the shown span.
        long now = System.currentTimeMillis();
        if (byCloseButton) {
            adInfo.setEndTime(now);
        }
        // The exposure time marks when display began, and the ad's start time goes in the
        // window-start slot.
        reportExposure(PlayState.CLOSED, adInfo, adInfo.getExposureTime(), now, adInfo.getStartTime());
    }

    public static void reportEnd(AdInfo2 adInfo) {
        // Only a tag equal to this fixed string gets an end report; any other tag sends nothing.
        String originSourceType = getSourceType(adInfo);
        if (originSourceType.equals(decrypt_string.decrypt(new int[]{35876, 118, 65, 83, 69, 86, 64}))) {
            RewardVideoReporter.reportEnd(ReportParams.from(adInfo));
        }
    }
}
