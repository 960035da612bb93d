package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdItem;

/**
 * Told the result of an ad load, for the mediation layer that picks among the SDKs.
 */
public interface ResponseListener {
    void onAdResult(AdItem item);
}
