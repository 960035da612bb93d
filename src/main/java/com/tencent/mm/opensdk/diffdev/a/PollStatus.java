package com.tencent.mm.opensdk.diffdev.a;

/** The poll statuses that LoginPollTask acts on: y the code was scanned, z the login was confirmed, A still waiting. */
enum PollStatus {
    y(404),
    z(405),
    A(408);

    private final int code;

    PollStatus(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
