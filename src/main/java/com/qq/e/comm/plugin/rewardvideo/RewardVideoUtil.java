package com.qq.e.comm.plugin.rewardvideo;

import android.util.Pair;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.LabelValue;

import java.util.List;

/**
 * Texts of the reward video's countdown.
 */
public class RewardVideoUtil {
    /** The ad's first label and its value; empty texts when the ad has none. */
    public static Pair<String, String> getLabelInfo(AdInfo2 ad) {
        List<LabelValue> labels = ad == null ? null : ad.getLabelValues();
        if (labels == null || labels.isEmpty()) {
            return new Pair<>("", "");
        }
        LabelValue first = labels.get(0);
        return new Pair<>(first.getLabel(), first.getValue());
    }
}
