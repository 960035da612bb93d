package com.tencent.turingfd.sdk.ams.au;

public final class Equuleus {

    private Equuleus() {
    }

    public static boolean equal(int a, int b) {
        return a == b;
    }
}
