/*
 * Gives an ad a random server tag when its strategy calls for one. ensureAdIdsInList applies
 * ensureAdId to each item of a list.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.List;
import java.util.UUID;

/**
 * 广告 UUID 生成规则：
 * 按以下优先级生成，任一条件满足即生成：
 * 1. timeout 或 maxtimes 不为 0
 * 2. strategyAdLimit 为 3 / 4 / 5
 * 3. bidFloor 为 1
 */
public class AdIdGenerator {

    public static String generateUuid() {
        // Returns a random UUID with every occurrence of a fixed substring replaced.
        return UUID.randomUUID().toString().replace(decrypt_string.decrypt(new int[]{2729, 132}), decrypt_string.decrypt(new int[]{54648}));
    }

    /**
     * 检查单个广告是否需要生成 adId
     */
    public static void ensureAdId(AdInfo adInfo) {
        // Ads without a strategy are left untouched.
        if (adInfo == null || adInfo.getStrategy() == null) return;

        AdConfig reqInfo = adInfo.getStrategy();
        int timeout = reqInfo.getLoadTimeout();
        int maxtimes = reqInfo.getMaxRetry();

        // This check overwrites any existing server tag. The two checks below only fill a tag that
        // is still empty.
        if (timeout != 0 || maxtimes != 0) {
            adInfo.setServerTag(generateUuid());
        }
        if (TextUtils.isEmpty(adInfo.getServerTag())) {
            int strategyAdLimit = adInfo.getStrategyAdLimit();
            if (strategyAdLimit == 3 || strategyAdLimit == 4 || strategyAdLimit == 5) {
                adInfo.setServerTag(generateUuid());
            }
        }

        if (TextUtils.isEmpty(adInfo.getServerTag()) && reqInfo.getBidFloor() == 1) {
            adInfo.setServerTag(generateUuid());
        }
    }

    /**
     * 对列表中的每个广告检查是否需要生成 adId
     */
    public static void ensureAdIdsInList(List<AdInfo> adInfos) {
        // Null or empty lists are ignored, and null items are skipped inside ensureAdId.
        if (adInfos == null || adInfos.isEmpty()) return;

        for (AdInfo adInfo : adInfos) {
           ensureAdId(adInfo);
        }
    }
}
