package com.vivo.unionsdk.manifest;

/** A component named in a manifest (service, activity, meta-data), with its launch mode where it has one. */
public class ComponentEntry {

    private final String name;
    private int mode;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return name;
    }
}
