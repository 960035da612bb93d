package com.bytedance.sdk.openadsdk.core.action;

import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;

/**
 * A renderer that downloads the ad's app. It is its own download controller: getController()
 * gives the object whose setEnabled turns the download on or off.
 */
public abstract class DownloadRenderer implements AdRenderer2 {
    public DownloadRenderer getController() {
        return this;
    }

    public abstract void setEnabled(boolean enabled);

    /** Whether the download was started from a locally held page. */
    public void setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
    }

    private boolean fromLocal;
}
