package com.qq.e.comm.plugin.dns;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 4 of the DNS layer: resolves only the hosts that the page cache has no addresses for yet.
 */
class HostPreloader {
    private static final HostPreloader instance = new HostPreloader();

    static HostPreloader getInstance() {
        return instance;
    }

    void preload(List<String> hosts, boolean urgent) {
        if (hosts == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String host : hosts) {
            if (PageCache.getInstance().getCachedPages(host) == null) {
                missing.add(host);
            }
        }
        HostResolver.getInstance().resolve(missing, urgent);
    }
}
