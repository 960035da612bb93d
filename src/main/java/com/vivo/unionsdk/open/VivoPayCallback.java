package com.vivo.unionsdk.open;

/** The result of a payment: a code (0 paid, -1 cancelled, other codes failed) and the order. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
