package com.tencent.turingfd.sdk.ams.au;

/** Which config is in force: its name and version. */
public class ConfigRecord {
    public final String name;
    public final int value;

    public ConfigRecord(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
