package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Loads the interstitial-specific fields of an {@link InterstitialAd}.
 * Package-private companion of {@link InterstitialAd}.
 */
final class InterstitialAdLoader {

    /**
     * Runs inside the constructor before the style is selected. Absent keys give empty strings.
     */
    static void load(InterstitialAd ad, JSONObject data) {
        ad.title = data.optString(decrypt_string.decrypt(new int[]{26123, 110, 101, 111, 104, 106, 121, 111}));
        ad.subtitle = data.optString(decrypt_string.decrypt(new int[]{59901, 145, 156, 147, 153, 148, 147, 154, 162, 141, 156, 154, 152}));
    }
}
