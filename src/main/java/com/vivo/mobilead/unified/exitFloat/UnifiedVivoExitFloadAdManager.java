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
     * An ad load's request to have the exit float ad ready ahead of the app's exit: noted unless
     * the server said there is none. Nothing is fetched here; the exit float ad unit loads it.
     */
    public void loadAd() {
        if (hasAd) {
            preloadRequested = true;
        }
    }
}
