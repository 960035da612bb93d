/*
 * Adds two entries to the show map, a fixed true flag and the result of AdPolicy.openMarket for
 * the ad's package, then returns false.
 */
package com.bytedance.sdk.openadsdk.core.ad.control;

import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.util.Map;

public class EndCardReporter extends BaseAdHandler {

    @Override
    public boolean interceptShow(Map<String, Object> map) {
        // Without a cached view there is no context for openMarket, so this returns true and
        // leaves the map untouched.
        if (cachedToken == null) {
            return true;
        }
        boolean isInstalled = AdPolicy.openMarket(cachedToken.getContext(), startTime.getPackageName());
        map.put(decrypt_string.decrypt(new int[]{61057, 232, 242, 222, 239, 228, 228, 229, 222, 243, 228, 241, 238, 243, 245, 222, 226, 237, 232, 226, 234, 222, 226, 224, 237, 237}), true);
        map.put(decrypt_string.decrypt(new int[]{34376, 43, 39, 38, 62, 45, 58, 60, 23, 58, 45, 59}), isInstalled);
        return false;
    }
}
