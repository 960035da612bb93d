package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Looks up a host's addresses.
 */
public interface IDownloadDns {
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
