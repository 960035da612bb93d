package com.valtevio.rhsdk.verify.interfaces;

/**
 * Told when the pay page (WebViewActivity) goes away; set with WebViewActivity.setGoPay.
 */
public interface IPayStateByGone {
}
