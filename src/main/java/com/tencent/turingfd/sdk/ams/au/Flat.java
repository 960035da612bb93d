package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.Callable;

/** The remote service query that requestDew runs once per process. */
public class Flat implements Callable<RemoteApi.RemoteResult> {
    private final Ginkgo ginkgo;

    public Flat(Ginkgo ginkgo) {
        this.ginkgo = ginkgo;
    }

    @Override
    public RemoteApi.RemoteResult call() {
        return RemoteApi.query(ginkgo.config.getContext());
    }
}
