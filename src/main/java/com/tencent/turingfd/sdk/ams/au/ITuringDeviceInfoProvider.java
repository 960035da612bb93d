package com.tencent.turingfd.sdk.ams.au;

/** A device id that the host app knows and hands to the risk request. */
public interface ITuringDeviceInfoProvider {
    String getDeviceId();
}
