package com.vivo.mobilead.manager;

/**
 * Whether the app is in front, as the activity tracker tells it on each resume and pause.
 */
public class AdStateManager {

    private static final AdStateManager INSTANCE = new AdStateManager();

    private volatile boolean foreground;

    public static AdStateManager getInstance() {
        return INSTANCE;
    }

    public void onResumed() {
        foreground = true;
    }

    public void onPaused() {
        foreground = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
