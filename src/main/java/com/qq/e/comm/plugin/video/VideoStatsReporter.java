package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad videos' playback record that the SDK keeps for the process: whether a video has played
 * and been counted (once), and the last playback error's code.
 */
public class VideoStatsReporter {
    private static final VideoStatsReporter INSTANCE = new VideoStatsReporter();

    private volatile boolean reported;
    private volatile int lastErrorCode;

    public static VideoStatsReporter getInstance() {
        return INSTANCE;
    }

    public boolean isReported() {
        return reported;
    }

    /** Counts a video that has played. */
    public void report() {
        reported = true;
    }

    public void reportError(int code) {
        lastErrorCode = code;
    }

    /** The record as a request carries it: whether a video has played, and the last error's code. */
    public JSONObject collect(PluginManager pluginManager) {
        JSONObject record = new JSONObject();
        try {
            record.put("reported", reported ? 1 : 0);
            record.put("error_code", lastErrorCode);
        } catch (JSONException e) {
            // plain keys and numbers are always taken
        }
        return record;
    }
}
