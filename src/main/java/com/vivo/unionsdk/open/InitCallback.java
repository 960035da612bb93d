package com.vivo.unionsdk.open;

/** The game's answer to the SDK's init: whether the user passed the privacy agreement, asked when init runs. */
public interface InitCallback {
    void onInitResult(boolean success);
}
