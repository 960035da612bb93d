package com.bytedance.sdk.openadsdk.core.interact;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The interactive part of a playable reward page for its ad: enabled when the page's controller
 * is built, then paused, resumed (with the interactions counted so far) and finished with the
 * page.
 */
public class ComponentInfo {
    private final AdModel adModel;
    private boolean enabled;
    private boolean paused;
    private boolean finished;
    private int interactionCount;

    public ComponentInfo(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void pause() {
        paused = true;
    }

    public void resume(int interactionCount) {
        this.interactionCount = interactionCount;
        paused = false;
    }

    /** The page is done; a finished part takes no more steps. */
    public void finish() {
        finished = true;
        enabled = false;
    }
}
