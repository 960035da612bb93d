package com.vivo.mobilead.model;

/**
 * Addresses of the ad server. The host comes from the system property "vivo.ad.server" (for
 * example http://127.0.0.1:8080), read when this class is first used; without it the addresses
 * are relative and every request fails as unreachable.
 */
public class RequestMethod {

    public static final String SERVER = System.getProperty("vivo.ad.server", "");

    public static final String AD_LIST_URL = SERVER + "/adlist";

    public static final String AD_INFO_URL = SERVER + "/adinfo";

    public static final String PLUGIN_UPDATE = SERVER + "/pluginupdate";

    public static final String REPORT_URL = SERVER + "/report";

    /**
     * Which parts of an ad take a click: CLICK_ALL, the whole ad; LANDING_PAGE, the ad's landing
     * page over it.
     */
    public enum ClickConfig {
        CLICK_ALL,
        LANDING_PAGE
    }
}
