package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

import java.util.List;

/**
 * The result of an ad request, on the main thread.
 */
public interface AdRequestCallback {
    void onSuccess(List<AdInfo> adInfos, long timeout);

    void onFailed(AdError error);
}
