package com.qq.e.comm.plugin.dynamiclayout;

/**
 * The built-in layout configs of the ad types that AdTypeSupport supports; like
 * DefaultConfigSource, it holds no templates of its own.
 */
class AdConfigManager extends DefaultConfigSource {
}
