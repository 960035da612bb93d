package com.bytedance.sdk.openadsdk.core.oe.f;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * An ad's download controller as the express view and the reward flow hold it: told whether its
 * video plays, handed the ad's download info, and released.
 */
public interface ExpressDownloadController {
    void setVideoPlaying(boolean playing);

    void setDownloadInfo(AdModel.DownloadInfo downloadInfo);

    void release();
}
