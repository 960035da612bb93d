package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The numbered feature switches, read from Grape's config: a comma-separated list of the ids that
 * are on. With no config every switch is off.
 */
public final class Grapefruit {
    public static final Grapefruit INSTANCE = new Grapefruit();
    private volatile String switches;
    private volatile Set<Integer> enabled = Collections.emptySet();

    private Grapefruit() {
    }

    public void loadConfig(Context context) {
        switches = Grape.INSTANCE.getValue(StringTable.get(StringTable.SWITCHES_ID));
    }

    public void applyConfig() {
        Set<Integer> ids = new HashSet<>();
        if (!TextUtils.isEmpty(switches)) {
            for (String id : switches.split(",")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        enabled = ids;
    }

    public boolean isEnabled(int id) {
        return enabled.contains(id);
    }

    /** When the config file was last written, in ms; 0 when there is none. */
    public long lastUpdateTime(Context context) {
        return new File(Grape.INSTANCE.getFilePath()).lastModified();
    }

    /** The version of the config in force, or an empty text. */
    public String getVersionInfo() {
        ConfigRecord record = Grape.INSTANCE.getRecord();
        return record == null ? "" : String.valueOf(record.value);
    }
}
