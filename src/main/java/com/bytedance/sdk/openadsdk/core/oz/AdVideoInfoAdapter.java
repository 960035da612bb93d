/*
 * Exposes the video info of an AdModel through the accessors overridden from z. The constructor
 * reads adContext.getVideoInfo() once into u, and each accessor forwards to the matching
 * AdVideoInfo2 getter. When u is null, u(), f(), z() and it() return a value from
 * decrypt_string.decrypt, while ci(), ln(), x() and lb() return null.
 */
package com.bytedance.sdk.openadsdk.core.oz;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.bytedance.sdk.openadsdk.m.f.f.z;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 取值来自 r.xx()，为空时返回默认值或 null
 */
public class AdVideoInfoAdapter extends z {

    /**
     * Stays null when the constructor got a null AdModel or getVideoInfo() returned null, and
     * every accessor checks it before use.
     */
    private AdVideoInfo2 u;

    public AdVideoInfoAdapter(AdModel adContext) {
        // A null adContext leaves u unset rather than throwing.
        if (adContext == null) {
            return;
        }
        this.u = adContext.getVideoInfo();
    }

    @Override
    public String u() {
        if (this.u == null) {
            return decrypt_string.decrypt(new int[]{4292});
        }
        return this.u.getId();
    }

    @Override
    public String f() {
        if (this.u == null) {
            return decrypt_string.decrypt(new int[]{56815});
        }
        return this.u.getType();
    }

    @Override
    public String z() {
        if (this.u == null) {
            return decrypt_string.decrypt(new int[]{30280});
        }
        return this.u.getCover();
    }

    @Override
    public String it() {
        if (this.u == null) {
            return decrypt_string.decrypt(new int[]{57248});
        }
        return this.u.getLabel();
    }

    @Override
    public Map<String, String> ci() {
        if (this.u == null) {
            return null;
        }
        return this.u.getExtrasMap();
    }

    @Override
    public String ln() {
        if (this.u == null) {
            return null;
        }
        return this.u.getUrl();
    }

    @Override
    public String x() {
        if (this.u == null) {
            return null;
        }
        return this.u.getCachedData();
    }

    @Override
    public String lb() {
        if (this.u == null) {
            return null;
        }
        return this.u.getFileHash();
    }

}
