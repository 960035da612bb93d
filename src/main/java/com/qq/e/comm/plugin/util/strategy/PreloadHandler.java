package com.qq.e.comm.plugin.util.strategy;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;

/**
 * Follows one ad's video while it plays and preloads (AdLoadTracker; NoopTracker follows nothing):
 * the player's progress, state and error, how much should be preloaded, and the play reports.
 */
public interface PreloadHandler {

    /** The ad whose video is followed. */
    AdInfo2 getAdData();

    /** The play position and the video's length in ms, and the percent loaded. */
    void onProgress(int currentMs, int totalMs, int loadPercent);

    /** The player changed state at the given position. */
    void onStateChanged(int currentMs, PlayState state);

    /** The player failed; the tracker reports and stops following. */
    void onError(ErrorInfo info);

    /** The share of the video (0 to 1) that should be preloaded now. */
    double getProgressRatio();

    /** Reports that the video's code is valid. */
    void reportCodeValid();

    /** The key its preload is cached under. */
    String getCacheKey();

    /** Whether it still follows a playing video. */
    boolean isActive();

    /** Reports the play's summary. */
    void reportSummary();

    /** Reports the play's completion. */
    void reportComplete();
}
