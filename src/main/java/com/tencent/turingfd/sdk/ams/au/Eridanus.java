package com.tencent.turingfd.sdk.ams.au;

/** A struct that Draco writes and Dorado reads, field by field under tag numbers. */
public abstract class Eridanus implements Cloneable {

    public abstract void writeTo(Draco out);

    public abstract void readFrom(Dorado in);
}
