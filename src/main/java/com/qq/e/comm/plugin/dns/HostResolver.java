package com.qq.e.comm.plugin.dns;

import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Mode 3 of the DNS layer: resolves the configured hosts in the background and keeps their
 * addresses in the page cache (state 2, resolved here) for the configured interval.
 */
class HostResolver {
    private static final HostResolver instance = new HostResolver();

    static HostResolver getInstance() {
        return instance;
    }

    /** An urgent request resolves on the calling thread. */
    void resolve(List<String> hosts, boolean urgent) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        Runnable work = () -> {
            for (String host : hosts) {
                List<String> ips = lookup(host);
                if (!ips.isEmpty()) {
                    PageCache.getInstance().savePages(host, ips, NetworkDetector.getInstance().getIntervalSeconds(), 2);
                }
            }
        };
        if (urgent) {
            work.run();
        } else {
            ThreadPools.sharedCachedPool.execute(work);
        }
    }

    static List<String> lookup(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (Exception e) {
            // an unresolvable host keeps no addresses
        }
        return ips;
    }
}
