package com.ss.android.socialbase.downloader.network.headers;

import com.ss.android.socialbase.downloader.model.NameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the latest header connections by url, at most a given number, so that a download can
 * reuse the headers fetched ahead of it while they are fresh and were fetched with the same
 * request headers.
 */
public class ConnectionCache {
    private static final ConnectionCache INSTANCE = new ConnectionCache();
    private int maxSize = 3;
    private final LinkedHashMap<String, CachedConnection> connections = new LinkedHashMap<String, CachedConnection>(4, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CachedConnection> eldest) {
            return size() > maxSize;
        }
    };

    public static ConnectionCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized boolean containsConnection(String url) {
        return connections.containsKey(url);
    }

    /** The cached connection for the url when it is fresh and asked with the same headers, else null. */
    public synchronized CachedConnection getConnection(String url, List<NameValuePair> headers) {
        CachedConnection connection = connections.get(url);
        if (connection == null) {
            return null;
        }
        if (!connection.isFresh() || !sameHeaders(connection.getChunks(), headers)) {
            connections.remove(url);
            return null;
        }
        return connection;
    }

    public synchronized void putConnection(String url, CachedConnection connection) {
        connections.put(url, connection);
    }

    private static boolean sameHeaders(List<NameValuePair> a, List<NameValuePair> b) {
        if (a == null || b == null) {
            return a == b || (a == null ? b.isEmpty() : a.isEmpty());
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getName().equals(b.get(i).getName()) || !String.valueOf(a.get(i).getValue()).equals(String.valueOf(b.get(i).getValue()))) {
                return false;
            }
        }
        return true;
    }
}
