/*
 * Reads the title, landing url and report url of a reward video ad from data with optString, so
 * absent keys leave empty strings rather than null.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class RewardVideoFieldParser {

    static void fillRewardFields(RewardVideoAdInfo ad, JSONObject data) {
        ad.title = data.optString(decrypt_string.decrypt(new int[]{7536,21,30,20,19,17,2,20}));
        ad.url = data.optString(decrypt_string.decrypt(new int[]{34771,191,178,189,183,186,189,180,140,163,178,180,182}));
        ad.reportUrl = data.optString(decrypt_string.decrypt(new int[]{4192,18,5,23,1,18,4,63,20,24,20}));
    }
}
