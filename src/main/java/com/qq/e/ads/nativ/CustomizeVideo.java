package com.qq.e.ads.nativ;

/**
 * A native ad's video when the app plays it in its own player.
 */
public interface CustomizeVideo {
}
