package com.qq.e.ads.nativ;

/**
 * The video events of a native ad's media view.
 */
public interface NativeADMediaListener {
}
