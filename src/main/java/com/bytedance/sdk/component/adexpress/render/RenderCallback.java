package com.bytedance.sdk.component.adexpress.render;

/**
 * A renderer in the host's chain: it renders a session and is destroyed with the ad.
 */
public interface RenderCallback {

    boolean render(Session session);

    void onDestroy();
}
