/*
 * Holds a mutable state code and a mode, and isReady reports whether the state equals STATE_READY.
 * Both setters return this so calls can be chained.
 */
package com.ss.android.downloadlib.addownload.store;

import com.common.decrypt_string;

import org.json.JSONObject;

public class StateHolder {
    /**
     * States are plain ints, and setState stores any value it is given, not only these three.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_READY = 1;
    public static int STATE_DONE = 2;

    private int state = STATE_IDLE;

    private long startTime = 0;

    private JSONObject extra = null;

    private int mode = 0;

    private String tag = decrypt_string.decrypt(new int[] { 36014 });

    /**
     * Initialised from tag when the object is created.
     */
    private String label = tag;

    public boolean isReady() {
        return state == STATE_READY;
    }

    public int getMode() {
        return mode;
    }

    public StateHolder setState(int state) {
        this.state = state;
        return this;
    }

    public StateHolder setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
