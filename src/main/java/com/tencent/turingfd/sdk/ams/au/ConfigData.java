package com.tencent.turingfd.sdk.ams.au;

import java.util.HashMap;
import java.util.Map;

/** The SDK's config as Grape keeps it on disk: a name, a version and the named values. */
public class ConfigData extends Eridanus {
    private static final Map<String, String> PROTOTYPE = Map.of("", "");
    public String name = "";
    public int version = 0;
    public Map<String, String> values = new HashMap<>();

    @Override
    public void writeTo(Draco out) {
        out.writeString(name, 0);
        out.writeInt(version, 1);
        out.writeMap(values, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(Dorado in) {
        name = in.readString(0, true);
        version = in.read(version, 1, true);
        values = (Map<String, String>) in.read((Object) PROTOTYPE, 2, true);
    }
}
