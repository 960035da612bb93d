package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

/**
 * The result of fetching an ad's materials, on the main thread.
 */
public interface MaterialLoadCallback {
    void onMaterialSuccess(AdInfo adInfo);

    void onMaterialFailed(AdError adError);
}
