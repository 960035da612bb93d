package com.bytedance.sdk.openadsdk.core.oe.prerequisite;

/**
 * A precheck that AdInteractionHandler also tells whether the ad is forced to load, is preloaded,
 * and the mode it shows in, before each run.
 */
public abstract class ExtendedPrecheck extends AdPrecheck {
    protected boolean forceLoad;
    protected boolean preloaded;
    protected int mode;

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
