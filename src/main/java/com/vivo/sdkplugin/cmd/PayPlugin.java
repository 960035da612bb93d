package com.vivo.sdkplugin.cmd;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Waits for the order that the service app builds for buying the game (PayCallback, 50203); null when none could be built. */
public interface PayPlugin {

    void onPayInfo(VivoPayInfo payInfo);

    default void dispatchPay(VivoPayInfo payInfo) {
        onPayInfo(payInfo);
    }
}
