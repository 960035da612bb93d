package com.qq.e.comm.plugin.dynamiclayout;

/**
 * The layout configs built into the SDK, per ad type: a JSON object of template texts by name.
 * Each type's object is empty: templates come from the offline cache and the host's assets.
 */
class DefaultConfigSource implements ConfigCache.ConfigSource {
    private static final String EMPTY = "{}";

    @Override
    public String getNativeConfig() {
        return EMPTY;
    }

    @Override
    public String getSplashConfig() {
        return EMPTY;
    }

    @Override
    public String getFeedConfig() {
        return EMPTY;
    }

    @Override
    public String getBannerConfig() {
        return EMPTY;
    }

    @Override
    public String getInterstitialConfig() {
        return EMPTY;
    }

    @Override
    public String getRewardVideoConfig() {
        return EMPTY;
    }

    @Override
    public String getDrawConfig() {
        return EMPTY;
    }
}
