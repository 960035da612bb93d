package com.ss.android.socialbase.appdownloader.environment;

import org.json.JSONObject;

/**
 * Whether a configured entry is meant for this device: it is when it is keyed by the detected
 * ROM's name.
 */
public class ConfigFilter {
    public static boolean matches(JSONObject entry) {
        String romName = RomDetector.getRomName();
        return entry != null && romName != null && entry.has(romName);
    }
}
