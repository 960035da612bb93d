package com.vivo.mobilead.antifraud.report.codes;

/**
 * The two codes the antifraud server returned with the last server id.
 */
public class CodeStore {

    private static final CodeStore INSTANCE = new CodeStore();

    private volatile int first = -1;
    private volatile int second = -1;

    public static CodeStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
