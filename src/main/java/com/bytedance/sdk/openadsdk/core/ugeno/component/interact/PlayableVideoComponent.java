package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * Video playable variant: the feed variant's page over the ad's video, driven by the ad's slot
 * config instead of its tip config. It plays while the slot is enabled, takes only an anchor of
 * the size the slot allows, and tags its reports with type 1.
 */
public class PlayableVideoComponent extends PlayableFeedComponent {

    public PlayableVideoComponent(AdModel adModel, PlayableClickListener playableClickListener, InteractEventReporter interactEventReporter) {
        super(adModel, playableClickListener, interactEventReporter);
    }

    @Override
    public boolean z() {
        return AdConfig2.getSlot(this.adModel) != null && AdConfig2.getSlot(this.adModel).isEnabled();
    }

    @Override
    public boolean u(int width, int height) {
        return AdConfig2.getSlot(this.adModel).isSizeAllowed(width, height);
    }

    @Override
    protected int u() {
        return 1;
    }
}
