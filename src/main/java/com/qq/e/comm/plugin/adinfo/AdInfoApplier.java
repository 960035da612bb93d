package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;

/**
 * Overrides the trace id and source tag of an {@link AdInfo2} with non-empty values
 * from JSON, creating a default {@link AdInfo2} when none is given.
 */
public class AdInfoApplier {

    /**
     * Never returns null. With a null jo the given or newly created info comes back untouched, and
     * empty values in jo never overwrite an existing trace id or source tag.
     */
    public static AdInfo2 applyTo(AdInfo2 adInfo2, JSONObject jo) {
        if (adInfo2 == null) {
            adInfo2 = new AdInfo2(PluginManager.getInstance().getLoader().getAppId(), null, null, null, AdType.UNKNOWN, null, RequestType.DEFAULT);
        }
        if (jo == null) {
            return adInfo2;
        }
        String traceId = jo.optString(decrypt_string.decrypt(new int[]{33213, 220, 217, 244, 217}));
        if (!TextUtils.isEmpty(traceId)) {
            adInfo2.traceId = traceId;
        }
        String sourceTag = jo.optString(decrypt_string.decrypt(new int[]{24680, 24, 26, 7, 12, 29, 11, 28, 33, 12}));
        if (!TextUtils.isEmpty(sourceTag)) {
            adInfo2.sourceTag = sourceTag;
        }
        return adInfo2;
    }
}
