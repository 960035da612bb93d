package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;

/**
 * The reward id of a reward video ad: the order of its reward template when the SDK supports that
 * order (RewardVideoHelper.isSupported), else 0.
 */
public class RewardIdResolver {
    public static int resolve(AdInfo2 ad) {
        AdSpec spec = ad.getProduct();
        if (spec != null && RewardVideoHelper.isSupported(spec.getOrder())) {
            return spec.getOrder();
        }
        return 0;
    }
}
