package com.tencent.turingfd.sdk.ams.au;

import java.util.LinkedList;

/** The times of the latest requests, oldest first, at most capacity of them. */
public class Gemini {
    public final int capacity;
    public final LinkedList<Long> timestamps = new LinkedList<>();

    public Gemini(int capacity) {
        this.capacity = capacity;
    }

    public void add(long time) {
        timestamps.addLast(time);
        while (timestamps.size() > capacity) {
            timestamps.removeFirst();
        }
    }
}
