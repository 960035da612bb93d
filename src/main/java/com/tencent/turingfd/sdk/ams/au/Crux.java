package com.tencent.turingfd.sdk.ams.au;

/** A value that Draco cannot write or Dorado cannot read. */
public class Crux extends RuntimeException {

    public Crux(String message) {
        super(message);
    }
}
