package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * Reports what an ad's own page tells (a track action with its extra data) to the report address,
 * under the scene it came from.
 */
public class ThirdPartyReporter {

    public static void report(AdInfo ad, int scene, String posId, String action, String ext, String clickX,
            String clickY) {
        ReportUtil.send("track", ad, "scene", scene, "pos", posId, "action", action, "ext", ext, "x", clickX,
                "y", clickY);
    }
}
