package com.vivo.mobilead.unified.exitFloat;

/**
 * The exit float ad: whether the server has one to show.
 */
public class UnifiedVivoExitFloadAdManager {

    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    private volatile boolean hasAd = true;
    private volatile boolean preloadRequested;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * Asks for the exit float ad ahead of the app's exit, as long as the server has not said that
     * there is none.
     */
    public void loadAd() {
        if (hasAd) {
            preloadRequested = true;
        }
    }
}
