package com.vivo.unionsdk.open;

import java.util.List;

/** Receives orders that were paid but whose result the game never got. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
