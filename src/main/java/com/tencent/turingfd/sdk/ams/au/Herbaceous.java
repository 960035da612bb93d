package com.tencent.turingfd.sdk.ams.au;

/** Whether the user agreed that the SDK reads device data; the host app sets it. */
public final class Herbaceous {
    public static final Herbaceous INSTANCE = new Herbaceous();
    public volatile State state = State.ENABLED;

    public enum State {
        ENABLED, DISABLED;

        public boolean isEnabled() {
            return this == ENABLED;
        }
    }

    private Herbaceous() {
    }

    public State getState() {
        return state;
    }
}
