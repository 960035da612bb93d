/*
 * Builds URL requests for an ad by joining a fixed base string with a per-position URL read from
 * the plugin data cache, and derives a cache key for an ad. buildUrl and getAdKey each branch on
 * whether the ad uses a template, and createRequest wraps the joined URL in a UrlRequestImpl.
 */
package com.qq.e.comm.plugin.request2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.DisplayUtil;

public class PluginUrlFactory {
    /**
     * Computed when the class is first loaded, so PluginManager must already have an app context
     * then; it holds 35 dp converted to pixels.
     */
    static final int defaultSize = DisplayUtil.dpToPx(PluginManager.getInstance().getAppContext(), 35);

    public static UrlRequest createRequest(Context context, AdInfo2 adInfo) {
        // A null context or ad info yields null rather than a request.
        if (context == null || adInfo == null) {
            return null;
        }
        String base = decrypt_string.decrypt(new int[]{34099, 128394, 120008});
        String url = buildUrl(adInfo);
        return new UrlRequestImpl(context, base + url);
    }

    public static String getAdKey(AdInfo2 adInfo) {
        // A non-empty cache key from the ad wins; otherwise format ads get one fixed key, and the
        // rest are split by template use.
        if (!TextUtils.isEmpty(adInfo.getCacheKey())) {
            return adInfo.getCacheKey();
        }
        if (adInfo.isFormatAd()) {
            return decrypt_string.decrypt(new int[]{30491, 74912, 75957, 80122, 65552, 65552});
        }
        return adInfo.shouldUseTemplate() ? decrypt_string.decrypt(new int[]{43426, 121115, 129113, 124841, 75487, 117684, 74833, 75470, 119438, 124843, 117787, 128822, 121994}) :
                decrypt_string.decrypt(new int[]{38801, 124712, 116330, 72290, 71933, 72823, 128852, 128391, 126141, 121240, 127528, 116997, 123577});
    }

    public static String buildUrl(AdInfo2 adInfo) {
        // Template and non-template ads read different cache entries keyed by position id, each
        // with its own default when nothing is stored.
        if (adInfo.shouldUseTemplate()) {
            return PluginManager.getInstance().getDataCache().getStringOrDefault(decrypt_string.decrypt(new int[]{21003, 120, 121, 106, 127}), adInfo.getPosId(), decrypt_string.decrypt(new int[]{32662, 78237, 127211, 73088, 127589, 127226, 66746, 78239, 72239, 73986, 68286}));
        } else {
            return PluginManager.getInstance().getDataCache().getStringOrDefault(decrypt_string.decrypt(new int[]{63392, 211, 210, 204, 212}), adInfo.getPosId(), decrypt_string.decrypt(new int[]{34252, 67647, 68256, 69162, 124169, 124890, 130784, 117701, 122997, 121688, 127204}));
        }
    }

}
