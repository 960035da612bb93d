package com.vivo.unionsdk.manifest;

/** A meta-data entry (name and value) that the SDK requires in the game's manifest. */
public class MetaData extends ComponentEntry {

    private final String value;

    public MetaData(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
