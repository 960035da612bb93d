package com.vivo.unionsdk;

import java.util.HashSet;
import java.util.Set;

/** Which forced jumps (package and jump code) are under way, so that a second one isn't started. */
public class JumpStateManager {

    private static final JumpStateManager INSTANCE = new JumpStateManager();
    private final Set<String> jumping = new HashSet<>();

    public static JumpStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isJumping(String packageName, int code) {
        return jumping.contains(packageName + "#" + code);
    }

    public synchronized void setJumping(String packageName, int code, boolean on) {
        if (on) {
            jumping.add(packageName + "#" + code);
        } else {
            jumping.remove(packageName + "#" + code);
        }
    }
}
