package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's ad request (a third-party SDK): its ad position.
 */
public class KsScene {

    private final long posId;

    public KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }
}
