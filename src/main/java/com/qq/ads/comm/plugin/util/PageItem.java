package com.qq.ads.comm.plugin.util;

/**
 * One address kept for a host in the DNS page cache.
 */
public class PageItem {
    public final String address;

    public PageItem(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return address;
    }
}
