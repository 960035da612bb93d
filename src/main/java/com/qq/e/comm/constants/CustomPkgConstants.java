package com.qq.e.comm.constants;

/**
 * Names that a host app may customise: its ad activities, the download service and the key that
 * the bundled plugin asset is XOR-ed with. Each is read from a system property; without one the
 * caller's default applies (null), and the asset is copied as it is (empty key).
 */
public class CustomPkgConstants {
    private static final String PREFIX = "gdt.custom.";

    public static String getADActivityName() {
        return System.getProperty(PREFIX + "adActivity");
    }

    public static String getPortraitADActivityName() {
        return System.getProperty(PREFIX + "portraitAdActivity");
    }

    public static String getLandscapeADActivityName() {
        return System.getProperty(PREFIX + "landscapeAdActivity");
    }

    public static String getDownLoadServiceName() {
        return System.getProperty(PREFIX + "downloadService");
    }

    public static String getAssetPluginXorKey() {
        return System.getProperty(PREFIX + "assetPluginXorKey", "");
    }
}
