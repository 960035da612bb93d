package com.qq.e.comm.plugin.install;

import java.util.Arrays;

/** A route made of the given steps, in their order. */
class HandlerChain extends RouteChain {
    HandlerChain(Class<? extends ShowHandler>[] steps) {
        handlers.addAll(Arrays.asList(steps));
    }
}
