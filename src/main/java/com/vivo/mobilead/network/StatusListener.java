package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/**
 * Result of a material download.
 */
public interface StatusListener {
    void onSuccess();

    void onFailed(AdError error);
}
