package com.bytedance.sdk.openadsdk.core.live;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

/**
 * Tests on an ad's live state.
 */
public final class LiveStateUtils {
    private LiveStateUtils() {
    }

    /**
     * Whether a slot's live rules let its ads load: a slot without rules always loads; one with
     * rules loads while the live plugin's status is one of them.
     */
    public static boolean isAllowedRuleArray(int[] rules) {
        if (rules == null || rules.length == 0) {
            return true;
        }
        int status = LiveManager.getInstance().getStatus();
        for (int rule : rules) {
            if (rule == status) {
                return true;
            }
        }
        return false;
    }

    /** Whether an ad's live link info points at a live room. */
    public static final class LiveUrlChecker {
        private LiveUrlChecker() {
        }

        /**
         * A live room's link starts with one of the two live-link prefixes that the live action
         * handler parses its room id from (LiveActionHandler.getUrlParam).
         */
        public static boolean isLiveUrl(AdInfo adInfo) {
            String url = adInfo == null ? null : adInfo.getFormattedTitle();
            return !TextUtils.isEmpty(url)
                    && (url.startsWith(decrypt_string.decrypt(new int[]{41654, 197, 216, 197, 197, 210, 221, 132, 133, 132, 143}))
                    || url.startsWith(decrypt_string.decrypt(new int[]{45139, 32, 61, 32, 32, 55, 56, 98, 98, 97, 107})));
        }

        /** An ad's click asks for a live room: its link is a live link. */
        public static boolean isLiveRequest(AdModel adModel) {
            return adModel != null && isLiveUrl(adModel.getAdInfo());
        }
    }
}
