package com.vivo.mobilead.network;

/**
 * A request that can be run once or retried; a plain task does nothing and yields no result.
 */
public class BaseRequestTask {

    public Object execute() throws RequestException {
        return null;
    }

    public Object executeWithRetry(int num) throws RequestException {
        return execute();
    }
}
