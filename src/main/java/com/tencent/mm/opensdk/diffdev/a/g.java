package com.tencent.mm.opensdk.diffdev.a;

/** The poll statuses that f acts on: y the code was scanned, z the login was confirmed, A still waiting. */
enum g {
    y(404),
    z(405),
    A(408);

    private final int code;

    g(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
