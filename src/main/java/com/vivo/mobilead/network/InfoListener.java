package com.vivo.mobilead.network;

import com.vivo.ad.model.AdInfo;

/**
 * Result of an ad lookup by uuid.
 */
public interface InfoListener {
    void onSuccess(AdInfo ad);

    void onFailed(int code, String message);
}
