package com.bytedance.sdk.openadsdk.core.oe.f;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * An ad's download controller as the express view and the reward flow hold it: told whether its
 * video plays (it(boolean)), handed the ad's download info, and released (ln()).
 */
public interface z {
    void it(boolean playing);

    void u(AdModel.DownloadInfo downloadInfo);

    void ln();
}
