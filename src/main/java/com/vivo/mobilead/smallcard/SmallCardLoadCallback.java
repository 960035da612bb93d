package com.vivo.mobilead.smallcard;

import com.vivo.ad.model.AdInfo;

/**
 * The result of one small-card load: the rendered card with its ad, or a failure.
 */
public interface SmallCardLoadCallback {

    void onLoadSuccess(SmallCardView cardView, AdInfo adInfo);

    void onLoadFailed();
}
