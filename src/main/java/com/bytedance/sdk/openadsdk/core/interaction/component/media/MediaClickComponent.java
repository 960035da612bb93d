package com.bytedance.sdk.openadsdk.core.interaction.component.media;

import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;

/** The part of an express ad's click handler that takes the ad's media presenter (the renderer its clicks go through). */
public class MediaClickComponent {
    private final BaseAdHandler adHandler;

    public MediaClickComponent(BaseAdHandler adHandler) {
        this.adHandler = adHandler;
    }

    /** A renderer is handed to the click handler's ad handler; anything else is not a presenter and is left. */
    public void use(Object presenter) {
        if (presenter instanceof AdRenderer2 && adHandler != null) {
            adHandler.setListener((AdRenderer2) presenter);
        }
    }
}
