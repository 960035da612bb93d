package com.tencent.turingfd.sdk.ams.au;

/** Makes an instance of T. */
public abstract class Bullace<T> {

    public abstract T create();
}
