package com.bytedance.sdk.openadsdk.core.ad.control;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.landing.route.LandingRouter;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;

import java.util.Map;

/**
 * Shows an ad's page after a click that no other step took: the landing router picks the page (the
 * video page for a click on the ad's video) and opens it with the click's values.
 */
public class AdShowController {
    private final Context context;
    private AdModel adModel;
    private boolean playable;

    public AdShowController(Context context, AdModel adModel) {
        this.context = context;
        this.adModel = adModel;
    }

    /** The ad the click is for, and whether it opens as a playable page (its playable material). */
    public void updatePlayableInfo(AdModel adModel, Map<String, Object> extra) {
        this.adModel = adModel;
        this.playable = AdPolicy.isPlayableMaterial(adModel);
    }

    /**
     * Opens the ad's page under the source given (the view's tag for the ad's own click, isAd, else
     * its type name); the flags say the click hit the video, the video page may be opened without a play
     * state, and the ad's values go with the page.
     */
    public boolean tryShowAd(Map<String, Object> extra, boolean isAd, String source, boolean videoClicked,
            boolean videoFallback, boolean fillParams) {
        if (adModel == null) {
            return false;
        }
        LandingRouter router = new LandingRouter(adModel, context, source,
                source == null ? 1 : AdPolicy.mapStringToType(source));
        router.setPlayable(playable);
        router.setVideoClicked(videoClicked);
        router.setVideoFallback(videoFallback);
        router.setFillParams(fillParams);
        router.setExtras(extra);
        return router.handle(extra);
    }
}
