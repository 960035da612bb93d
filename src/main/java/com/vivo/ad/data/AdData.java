package com.vivo.ad.data;

/**
 * One ad's data, of which the exposure checks read its config.
 */
public class AdData {

    private AdConfig adConfig;

    public AdConfig getAdConfig() {
        return adConfig;
    }
}
