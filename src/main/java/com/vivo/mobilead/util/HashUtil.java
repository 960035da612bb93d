package com.vivo.mobilead.util;

/**
 * The link reports of an ad load: which stage of the load an ad reached (reportLink) or where it
 * failed (reportFailLink), sent through ReportUtil.
 */
public class HashUtil {

    public static void reportFailLink(String slotId, String linkId, String adType, String isNewApp, String uuid,
            String materialId, String code, String renderType, String uiVersion, String adStyle) {
        ReportUtil.send("failLink", null, "pos", slotId, "link", linkId, "adType", adType, "newApp", isNewApp,
                "uuid", uuid, "material", materialId, "code", code, "render", renderType, "ui", uiVersion,
                "style", adStyle);
    }

    /**
     * A load refused before its request: the position, the request id, the reason's code and the
     * link's three values.
     */
    public static void reportFailure(String slotId, String requestId, String code, String isNewApp, String renderType,
            String adType) {
        ReportUtil.send("failure", null, "pos", slotId, "uuid", requestId, "code", code, "newApp", isNewApp,
                "render", renderType, "adType", adType);
    }

    public static void reportLink(String slotId, String materialId, String linkId, String adType, String isNewApp,
            String uuid, String materialType, String adId, String code, String renderType, String uiVersion,
            String adStyle) {
        ReportUtil.send("link", null, "pos", slotId, "material", materialId, "link", linkId, "adType", adType,
                "newApp", isNewApp, "uuid", uuid, "materialType", materialType, "adId", adId, "code", code,
                "render", renderType, "ui", uiVersion, "style", adStyle);
    }
}
