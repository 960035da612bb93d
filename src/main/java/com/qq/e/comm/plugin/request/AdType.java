package com.qq.e.comm.plugin.request;

/**
 * The kinds of ad a placement serves; the id is the code that config keys and reports use.
 */
public enum AdType {
    SPLASH(1),
    BANNER(2),
    INTERSTITIAL(3),
    NATIVE(4),
    UNIFIED_BANNER(5),
    UNIFIED_INTERSTITIAL(6),
    UNIFIED_INTERSTITIAL_FULLSCREEN(7),
    REWARDVIDEOAD(8);

    private final int id;

    AdType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
