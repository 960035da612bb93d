package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * The events of one native ad shown by the app.
 */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
