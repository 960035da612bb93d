package com.valtevio.rhsdk;

/**
 * The channel's pay plugin (plugin type 2), driven by YDPay.
 */
public interface IPay {
    void pay(YDPayParams params);

    String prepareOrder(YDPayParams params);

    boolean isSupportMethod(String methodName);
}
