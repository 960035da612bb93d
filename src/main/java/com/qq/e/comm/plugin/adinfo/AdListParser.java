/*
 * Turns an ad list array inside a JSON object into one AdListParser entry per element, and checks
 * whether an AdInfo2 carries any rewards.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListParser {

    /**
     * jo must not be null. Each element is cast to JSONObject and then read, so each must be a
     * non-null object. A missing or empty array gives an empty list, never null.
     */
    public static List<AdListParser> parseList(JSONObject jo) {
        List<AdListParser> subADInfoList = new ArrayList<AdListParser>(4);

        JSONArray adList = jo.optJSONArray(decrypt_string.decrypt(new int[]{58306, 167, 174, 167, 175, 167, 172, 182, 157, 177, 182, 176, 183, 161, 182,
                183, 176, 167, 157, 161, 173, 172, 182, 167, 172, 182}));
        if (adList != null && adList.length() > 0) {
            int len = adList.length();
            for (int i = 0; i < len; i++) {
                AdListParser subItem = new AdListParser();
                JSONObject jsonItem = (JSONObject) adList.opt(i);
                jsonItem.optString(decrypt_string.decrypt(new int[]{32465, 178, 190, 191, 165, 180, 191, 165}));
                jsonItem.optString(decrypt_string.decrypt(new int[]{14822, 143, 133, 137, 136, 185, 147, 148, 138}));
                subADInfoList.add(subItem);
            }
        }
        return subADInfoList;
    }

    /**
     * False for a null AdInfo2, a null reward list or an empty one; the null check short-circuits
     * before getRewardList is called.
     */
    public static boolean hasAds(AdInfo2 adInfo2) {
        return adInfo2 != null && adInfo2.getRewardList() != null && adInfo2.getRewardList().size() > 0;
    }
}
