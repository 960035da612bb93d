package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.common.decrypt_string;

public final class RateLimiter {
    private final int capacity;
    private int tokens;
    private long lastTickTime = -1;

    public RateLimiter(int capacity) {
        this.capacity = capacity;
        this.tokens = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    // Returns true when no token is left; tokens refill at "capacity" per minute
    public boolean tryConsume() {
        long currentTick = lastTickTime;
        long newTick = SystemClock.elapsedRealtime() ;

        if(currentTick == -1) {
            lastTickTime = newTick;
            return false;
        }

        // Example: capacity 60 with 30000 ms elapsed adds 60/60000*30000 = 30 tokens.
        double delta = (capacity / 60000.0D) * (newTick - currentTick);
        Logger2.logArgs(String.valueOf(decrypt_string.decrypt(new int[]{53410, 214, 202, 208, 205, 214, 214, 206, 203, 204, 197, 130, 205, 206, 198, 152}) + tokens + decrypt_string.decrypt(new int[]{1037, 45, 100, 99, 110, 127, 104, 108, 126, 104, 55}) + delta), new Object[0]);
        // Only whole tokens are added; the tick advances by their time alone, so fractions
        // carry over to the next call.
        int gained = (int)delta;
        lastTickTime = currentTick + (long)(gained * 60000.0D / capacity);
        tokens = tokens + gained;
        if(tokens > capacity) {
            tokens = capacity;
        }

        if(tokens < 1) {
            return true;
        }

        --tokens;

        return false;
    }
}
